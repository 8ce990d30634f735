/*
 * A store application request by app, store and user, with a protocol String; it has setters only,
 * so nothing reads the values back.
 */
package com.jh.live.tasks.dtos.requests;

public class ReqStoreApplyDto {

	private String appId;
	private String storeId;
	private String userId;
	private String protocol;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
}
