/*
 * Its three fields are set once in the constructor and read through getters. Being Serializable,
 * it can be passed in an Intent or Bundle.
 */
package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

/**
 * What a shop's goods list is opened with.
 */
public class ShopGoodsListTransInfo implements Serializable {

	private String shopAppId;
	private String shopName;
	private String categoryId;

	public String getShopAppId() {
		return shopAppId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public ShopGoodsListTransInfo(String shopAppId, String shopName, String categoryId) {
		this.shopAppId = shopAppId;
		this.shopName = shopName;
		this.categoryId = categoryId;
	}
}
