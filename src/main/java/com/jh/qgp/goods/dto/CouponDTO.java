package com.jh.qgp.goods.dto;

import java.util.Date;

/**
 * A coupon of a commodity: type 0 is a shop coupon, others goods coupons; used when this user has taken it.
 */
public class CouponDTO {

	private String id;
	private String name;
	private int type;
	private double cash;
	private Date endTime;
	private String limitCondition;
	private boolean used;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public double getCash() {
		return cash;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getLimitCondition() {
		return limitCondition;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
