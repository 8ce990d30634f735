/*
 * A user's praise operation on a whole store rather than a comment, held in four write-only String
 * fields.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqLiveStorePraiseDto {

	private String appId;
	private String storeId;
	private String userId;
	private String operateType;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * operateType is not validated here.
	 */
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
}
