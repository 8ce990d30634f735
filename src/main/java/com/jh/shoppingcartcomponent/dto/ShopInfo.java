package com.jh.shoppingcartcomponent.dto;

/**
 * A shop of the cart, the group its rows are shown under.
 */
public class ShopInfo {
	private String shopId;
	private String shopName;
	private boolean choosed;

	public ShopInfo(String shopId, String shopName) {
		this.shopId = shopId;
		this.shopName = shopName;
	}

	/** 0 for the same shop. */
	public int compareTo(ShopInfo other) {
		return shopId != null && shopId.equals(other.getShopId()) ? 0 : 1;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
