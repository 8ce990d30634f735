/*
 * A request for a commodity's attribute data, naming the commodity and the user.
 */
package com.jh.shoppingcartcomponent.dto;

public class GetShoppongCartItemAttrsReq {

	private String commodityId;
	private String userId;

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
