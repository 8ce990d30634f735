/*
 * Body of an attribute-change request: the app, the user, the cart row and the new attribute
 * string. It has setters only and no getters.
 */
package com.jh.shoppingcartcomponent.dto;

public class UpdateShoppingAttrsReqChild {

	private String appId;
	private String userId;
	private String shopCartItemId;
	private String strComAttributes;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShopCartItemId(String shopCartItemId) {
		this.shopCartItemId = shopCartItemId;
	}

	public void setStrComAttributes(String strComAttributes) {
		this.strComAttributes = strComAttributes;
	}
}
