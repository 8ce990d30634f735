/*
 * Each endpoint appends a fixed path to the QGPAddress base, which is read again from
 * AddressConfig on every call. No slash is added, so the base must end with one, e.g. a base
 * ending in "/" plus "Goods/Detail". The last two methods use the YJBAddress base instead.
 */
package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The goods components' server URLs, under the QGPAddress setting.
 */
public class HttpUtils {

	/**
	 * Used by every method here except the last two.
	 */
	private static String qgp(String path) {
		return AddressConfig.getInstance().getAddress("QGPAddress") + path;
	}

	public static String getShoppongCartItems() {
		return qgp("ShoppingCart/Items");
	}

	public static String getShoppingCartNum() {
		return qgp("ShoppingCart/Num");
	}

	public static String getShoppongCartItemAttrs() {
		return qgp("ShoppingCart/Attrs");
	}

	public static String updateShoppingCartNums() {
		return qgp("ShoppingCart/UpdateNum");
	}

	public static String updateShoppingAttrs() {
		return qgp("ShoppingCart/UpdateAttrs");
	}

	public static String deleteShoppongCartItems() {
		return qgp("ShoppingCart/Delete");
	}

	public static String checkGoodsBuyShoppingCart() {
		return qgp("ShoppingCart/Check");
	}

	public static String getGoodsDetail() {
		return qgp("Goods/Detail");
	}

	public static String checkGoods() {
		return qgp("Goods/Check");
	}

	public static String addShoppingCart() {
		return qgp("Goods/AddCart");
	}

	public static String appointGoods() {
		return qgp("Goods/Appoint");
	}

	public static String takeCoupon() {
		return qgp("Goods/TakeCoupon");
	}

	public static String collectData() {
		return qgp("Collect");
	}

	/** The page that tells the rules of sharing commission. */
	public static String getShareDeSUrl() {
		// Builds on the same base that getUrlBaseBtp returns.
		return AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/ShareRule";
	}

	/** The base of the shop's own web pages. */
	public static String getUrlBaseBtp() {
		return AddressConfig.getInstance().getAddress("YJBAddress");
	}
}
