/*
 * Carries a shop's app id and name for IGoToHomeShop; being Serializable, it can travel as an
 * Intent extra.
 */
package com.jh.qgp.shophomeinterface.dto;

import java.io.Serializable;

public class HomeShopDTO implements Serializable {

	private String shopAppid;
	private String shopName;

	public String getShopAppid() {
		return shopAppid;
	}

	public void setShopAppid(String shopAppid) {
		this.shopAppid = shopAppid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
