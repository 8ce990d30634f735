/*
 * Holds one cart row as received and as edited on the page: ids, name, picture, attribute text in
 * size, prices, stock, limits, states and the row's choice. getCount falls back to the server's
 * number while no count has been set, and getRealStock caps stock by what is left of a total
 * limit. getKey and compareTo match a newer copy of a row to an earlier one, so
 * setShoppongCartItemsRes2 can carry the choice over.
 */
package com.jh.shoppingcartcomponent.dto;

import java.util.Date;

/**
 * One cart row. commodityNumber is the number the server holds; count is the number being edited,
 * the same until it is changed. shopCartState: 0 normal, 1 sold out, 2 off shelf, 3 deleted,
 * 4 invalid.
 */
public class GetShoppongCartItemsRes {
	private String id;
	private String name;
	private String pic;
	private String appId;
	private String appName;
	private String size;
	private String shopCartItemId;
	private String commodityStockId;
	private int commodityNumber;
	private int count;
	private double price;
	private String goodsPrice;
	private double discountPrice;
	private int stock;
	private int limitBuyEach;
	/**
	 * -1 means there is no total limit, and getRealStock ignores the remainder while it stays -1.
	 */
	private int limitBuyTotal = -1;
	/**
	 * Stays -1 until set; any negative remainder leaves stock uncapped in getRealStock.
	 */
	private int surplusLimitBuyTotal = -1;
	private int intensity;
	private int state;
	private int shopCartState;
	private boolean choosed;
	private Date addShopCartTime;

	/** The same goods row: commodity, stock and attributes. */
	public String getKey() {
		// Plain concatenation, so null parts appear as the text null.
		return id + commodityStockId + size;
	}

	/** 0 when the other is the same cart row with the same goods. */
	public int compareTo(GetShoppongCartItemsRes other) {
		// Both the key and the cart item id must match. String.valueOf turns a null id here into
		// the text null, which never equals a null id on the other row.
		boolean same = getKey().equals(other.getKey()) && String.valueOf(shopCartItemId).equals(other.getShopCartItemId());
		return same ? 0 : 1;
	}

	/** Carries the choice made on the earlier copy of this row over to this one. */
	public GetShoppongCartItemsRes setShoppongCartItemsRes2(GetShoppongCartItemsRes earlier) {
		// Only the choice is copied and every other field keeps this copy's value; returning this
		// lets the call be chained.
		choosed = earlier.isChoosed();
		return this;
	}

	/** What can still be bought: the stock, held to what is left of a total limit. */
	public int getRealStock() {
		// Stock 10 with a total limit and 3 left gives 3; with no total limit (-1) it gives 10,
		// and a remainder below 0 is ignored.
		if (limitBuyTotal != -1 && surplusLimitBuyTotal >= 0) {
			return Math.min(stock, surplusLimitBuyTotal);
		}
		return stock;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getShopCartItemId() {
		return shopCartItemId;
	}

	public void setShopCartItemId(String shopCartItemId) {
		this.shopCartItemId = shopCartItemId;
	}

	public String getCommodityStockId() {
		return commodityStockId;
	}

	public void setCommodityStockId(String commodityStockId) {
		this.commodityStockId = commodityStockId;
	}

	/**
	 * The server's number, which getCount falls back to.
	 */
	public int getCommodityNumber() {
		return commodityNumber;
	}

	public void setCommodityNumber(int commodityNumber) {
		this.commodityNumber = commodityNumber;
	}

	public int getCount() {
		// A count of 0 or below counts as not yet edited, so count 0 with number 4 gives 4, while
		// count 2 gives 2.
		return count > 0 ? count : commodityNumber;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(double goodsPrice) {
		// Stored as text from the double, so 12.5 gives 12.5 and 12 gives 12.0, which the adapter
		// shows after the money symbol.
		this.goodsPrice = String.valueOf(goodsPrice);
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	/**
	 * Raw stock; getRealStock applies the total limit on top of it.
	 */
	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	/**
	 * A value of 0 or below means the adapter's plus button sets no per-order cap.
	 */
	public int getLimitBuyEach() {
		return limitBuyEach;
	}

	public void setLimitBuyEach(int limitBuyEach) {
		this.limitBuyEach = limitBuyEach;
	}

	public int getLimitBuyTotal() {
		return limitBuyTotal;
	}

	public void setLimitBuyTotal(int limitBuyTotal) {
		this.limitBuyTotal = limitBuyTotal;
	}

	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		this.surplusLimitBuyTotal = surplusLimitBuyTotal;
	}

	public void setIntensity(int intensity) {
		this.intensity = intensity;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Any value other than 0 makes the row unavailable in the adapter, and values 1 to 4 pick its
	 * label.
	 */
	public int getShopCartState() {
		return shopCartState;
	}

	public void setShopCartState(int shopCartState) {
		this.shopCartState = shopCartState;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	public Date getAddShopCartTime() {
		return addShopCartTime;
	}

	public void setAddShopCartTime(Date addShopCartTime) {
		this.addShopCartTime = addShopCartTime;
	}
}
