/*
 * Holds one presell commodity of the appointment list with read-only fields. Its prices become
 * display text through NumberUtils, rounded to two decimals and without trailing zeros.
 */
package com.jh.qgp.goodsactive.dto.appointment;

import com.jh.qgp.utils.NumberUtils;

/**
 * An appointment (presell) commodity of the appointment list.
 */
public class AppointGoodsResDTO {
	private String id;
	private String comdtyId;
	private String comdtyName;
	private String comdtyPic;
	private String appId;
	private double realPrice;
	private double price;
	private int initPresell;
	private int preselledNum;
	private int presellType;

	public String getId() {
		return id;
	}

	public String getComdtyId() {
		return comdtyId;
	}

	public String getComdtyName() {
		return comdtyName;
	}

	public String getComdtyPic() {
		return comdtyPic;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * For example, a real price of 8.0 gives "8" and 12.345 gives "12.35".
	 */
	public String getRealPriceRemoveZero() {
		return NumberUtils.getShowPriceRemoveZero(realPrice);
	}

	/** The original price; "" when there is none. */
	public String getPriceRemoveZero() {
		// A price of 0 or below counts as none.
		return price > 0 ? NumberUtils.getShowPriceRemoveZero(price) : "";
	}

	public int getInitPresell() {
		return initPresell;
	}

	public int getPreselledNum() {
		return preselledNum;
	}

	public int getPresellType() {
		return presellType;
	}
}
