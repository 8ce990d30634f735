/*
 * Request body for the cart count, with write-only app and user ids.
 */
package com.jh.qgp.goods.dto.shoppingcart;

public class GetShoppingCartNumReqDTO {

	private String appId;
	private String userId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
