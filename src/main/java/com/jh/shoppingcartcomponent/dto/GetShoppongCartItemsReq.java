/*
 * A request for a user's cart items in an app; of its fields, only the user id can be read back.
 */
package com.jh.shoppingcartcomponent.dto;

public class GetShoppongCartItemsReq {

	private String appId;
	private String userId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
