/*
 * Names one comment in a store and the praise operation to apply to it; every field is a
 * write-only String.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveStoreCommentPraiseSub {

	private String appId;
	private String commentId;
	private String operateType;
	private String shopAppId;
	private String storeId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * operateType is unchecked text, so the caller decides its value.
	 */
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public void setShopAppId(String shopAppId) {
		this.shopAppId = shopAppId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
