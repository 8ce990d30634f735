/*
 * Request envelope for changing a cart row's number; UpdateShoppingCartNumsTask posts it as JSON,
 * then reads the child back for the user and row ids.
 */
package com.jh.shoppingcartcomponent.dto;

public class UpdateShoppingCartReq {

	private UpdateShoppingCartReqChild shopCartCommodityUpdateDto;

	public UpdateShoppingCartReqChild getShopCartCommodityUpdateDto() {
		return shopCartCommodityUpdateDto;
	}

	public void setShopCartCommodityUpdateDto(UpdateShoppingCartReqChild shopCartCommodityUpdateDto) {
		this.shopCartCommodityUpdateDto = shopCartCommodityUpdateDto;
	}
}
