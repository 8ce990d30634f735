/*
 * Wraps one CheckCommodityParam under the field name ccp.
 */
package com.jh.shoppingcartcomponent.dto;

public class CheckCommodityReq {

	private CheckCommodityParam ccp;

	public void setCcp(CheckCommodityParam ccp) {
		this.ccp = ccp;
	}
}
