/*
 * Holds the read-only result of a goods check for one cart row, with its ids, states, prices,
 * stock and buy limits exposed only through getters. compareTo matches a result to its cart row.
 */
package com.jh.shoppingcartcomponent.dto;

/**
 * The server's check of one cart row before ordering: shopCartState 0 normal, 1 sold out, 2 off shelf, 3 deleted, 4 invalid.
 */
public class CheckCommodityRes {

	private String commodityId;
	private String commodityStockId;
	private String shoppingCartItemId;
	private int state;
	private int shopCartState;
	private String price;
	private String oPrice;
	private double discountPrice;
	private int stock;
	private int limitBuyEach;
	private int limitBuyTotal;
	private int surplusLimitBuyTotal;
	private int intensity;

	public String getCommodityId() {
		return commodityId;
	}

	public String getCommodityStockId() {
		return commodityStockId;
	}

	public String getShoppingCartItemId() {
		return shoppingCartItemId;
	}

	public int getState() {
		return state;
	}

	public int getShopCartState() {
		return shopCartState;
	}

	public String getPrice() {
		return price;
	}

	public String getOPrice() {
		return oPrice;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public int getStock() {
		return stock;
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

	public int getIntensity() {
		return intensity;
	}

	/** 0 when this result is for the given cart row. */
	public int compareTo(GetShoppongCartItemsRes item) {
		// Matches on the cart item id alone, and a null id never matches. A mismatch gives 1 and
		// never a negative value, so this tests equality only and cannot sort; equal ids give 0.
		boolean same = shoppingCartItemId != null && shoppingCartItemId.equals(item.getShopCartItemId());
		return same ? 0 : 1;
	}
}
