/*
 * Request envelope for changing a cart row's attributes, with the body held under shopAttribute.
 */
package com.jh.shoppingcartcomponent.dto;

public class UpdateShoppingAttrsReq {

	private UpdateShoppingAttrsReqChild shopAttribute;

	public void setShopAttribute(UpdateShoppingAttrsReqChild shopAttribute) {
		this.shopAttribute = shopAttribute;
	}
}
