/*
 * The cart count answer, exposing shopCartNum read-only.
 */
package com.jh.qgp.goods.dto.shoppingcart;

public class GetShoppingCartNumResDTO {

	private int shopCartNum;

	public int getShopCartNum() {
		return shopCartNum;
	}
}
