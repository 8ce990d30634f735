/*
 * Carries one cart row between components as a plain bean. Every field has a getter and setter and
 * none is checked, so the sender must fill what the receiver needs, e.g. before wrapping it in a
 * ShoppingCartLocalDataEvent.
 */
package com.jh.qgp.qgppubliccomponentinterface.interfaces;

/**
 * Goods put into the cart elsewhere (price: the original price as text; goodsPrice: the selling price).
 */
public class ShoppingCartLocalDataDTO {

	private String commodityId;
	private String commodityName;
	private String pic;
	private String appId;
	private String appName;
	private String shopCartItemId;
	private String commodityStockId;
	private String sizeAndColorId;
	/**
	 * The count in the row; the setter takes any int, so keeping it within stock is up to the
	 * caller.
	 */
	private int commodityNumber;
	private int stock;
	/**
	 * Text, unlike goodsPrice, so readers must parse it; NumberUtils.strToDoulbe gives 0 for null
	 * or for text that holds no number.
	 */
	private String price;
	private double goodsPrice;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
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

	public String getSizeAndColorId() {
		return sizeAndColorId;
	}

	public void setSizeAndColorId(String sizeAndColorId) {
		this.sizeAndColorId = sizeAndColorId;
	}

	public int getCommodityNumber() {
		return commodityNumber;
	}

	public void setCommodityNumber(int commodityNumber) {
		this.commodityNumber = commodityNumber;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
}
