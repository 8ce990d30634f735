/*
 * Parameters of a comment list query, all held as Strings and write-only, since the class has
 * setters and no getters.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveCommentLisSubtDto {

	private String appId;
	private String commentType;
	private String pageIndex;
	/**
	 * Paging values are Strings too, so callers pass numbers as text, e.g. String.valueOf(20) for
	 * a page size of 20.
	 */
	private String pageSize;
	private String shopAppId;
	private String storeId;
	private String userId;
	/**
	 * isManageList is likewise a String flag rather than a boolean.
	 */
	private String isManageList;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setShopAppId(String shopAppId) {
		this.shopAppId = shopAppId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setIsManageList(String isManageList) {
		this.isManageList = isManageList;
	}
}
