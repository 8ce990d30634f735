package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The goods components' server URLs, under the QGPAddress setting.
 */
public class HttpUtils {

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
}
