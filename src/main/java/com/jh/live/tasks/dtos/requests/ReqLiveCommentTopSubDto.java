/*
 * Identifies one comment in a shop's store and the top operation to apply it with; every field is
 * a write-only String.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveCommentTopSubDto {

	private String appId;
	private String commentId;
	private String shopAppId;
	private String storeId;
	/**
	 * operateType is free text; this class does not limit it to any set of values.
	 */
	private String operateType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setShopAppId(String shopAppId) {
		this.shopAppId = shopAppId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
}
