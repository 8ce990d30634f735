/*
 * Body of a number-change request: the app, the user, the cart row and the wanted number. Only the
 * user and row ids have getters, and UpdateShoppingCartNumsTask reads them to key its local store
 * update.
 */
package com.jh.shoppingcartcomponent.dto;

public class UpdateShoppingCartReqChild {

	private String appId;
	private String userId;
	private int number;
	private String shopCartItemId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getShopCartItemId() {
		return shopCartItemId;
	}

	public void setShopCartItemId(String shopCartItemId) {
		this.shopCartItemId = shopCartItemId;
	}
}
