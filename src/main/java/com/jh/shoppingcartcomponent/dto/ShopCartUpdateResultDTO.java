package com.jh.shoppingcartcomponent.dto;

/**
 * A cart row after an update: its number and the stock and limits it is held to; commodityAttrStock is -1 for goods without attributes.
 */
public class ShopCartUpdateResultDTO {

	private int commodityNumber;
	private int stock;
	private int commodityAttrStock;
	private int limitBuyEach;
	private int limitBuyTotal;
	private int surplusLimitBuyTotal;

	public int getCommodityNumber() {
		return commodityNumber;
	}

	public int getStock() {
		return stock;
	}

	public int getCommodityAttrStock() {
		return commodityAttrStock;
	}

	public int getLimitBuyEach() {
		return limitBuyEach;
	}

	public int getLimitBuyTotal() {
		return limitBuyTotal;
	}

	public int getSurplusLimitBuyTotal() {
		return surplusLimitBuyTotal;
	}
}
