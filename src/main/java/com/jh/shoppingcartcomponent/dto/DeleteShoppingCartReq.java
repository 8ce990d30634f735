/*
 * A request to delete cart rows: the app and user ids plus a list of cart item ids, so several
 * rows can go in one call.
 */
package com.jh.shoppingcartcomponent.dto;

import java.util.List;

public class DeleteShoppingCartReq {

	private String appId;
	private String userId;
	private List<String> shopCartItemIds;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShopCartItemIds(List<String> shopCartItemIds) {
		this.shopCartItemIds = shopCartItemIds;
	}
}
