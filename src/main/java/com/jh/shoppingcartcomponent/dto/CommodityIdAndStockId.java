/*
 * One entry of a goods check list: the commodity id, its stock id, the cart row id and a promotion
 * id in outPrommotionId. It has only setters and goes into CheckCommodityParam's list.
 */
package com.jh.shoppingcartcomponent.dto;

public class CommodityIdAndStockId {

	private String commodityId;
	private String commodityStockId;
	private String shoppingCartItemId;
	private String outPrommotionId;

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setCommodityStockId(String commodityStockId) {
		this.commodityStockId = commodityStockId;
	}

	public void setShoppingCartItemId(String shoppingCartItemId) {
		this.shoppingCartItemId = shoppingCartItemId;
	}

	public void setOutPrommotionId(String outPrommotionId) {
		this.outPrommotionId = outPrommotionId;
	}
}
