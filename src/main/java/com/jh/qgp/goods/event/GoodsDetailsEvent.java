/*
 * Describes one goods detail request's outcome, with type, success and message fixed at
 * construction. The coupon and source are set afterwards.
 */
package com.jh.qgp.goods.event;

import com.jh.qgp.goods.dto.CouponDTO;

/**
 * The outcome of a goods detail request, posted to the goods detail screen.
 */
public class GoodsDetailsEvent {

	/**
	 * These match the controller's request kinds: 0 load, 1 check, 2 add to cart, 3 appoint, 4
	 * coupon.
	 */
	public static final int LOAD = 0;
	public static final int CHECK = 1;
	public static final int ADD_CART = 2;
	public static final int APPOINT = 3;
	public static final int COUPON = 4;

	private final int type;
	private final boolean success;
	private final String message;
	/**
	 * In the shown controller only COUPON events set this, so it is null for the other types.
	 */
	private CouponDTO coupon;
	/** The controller whose request this answers. */
	private Object source;

	public GoodsDetailsEvent(int type, boolean success, String message) {
		this.type = type;
		this.success = success;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public CouponDTO getCoupon() {
		return coupon;
	}

	public void setCoupon(CouponDTO coupon) {
		this.coupon = coupon;
	}

	public Object getSource() {
		return source;
	}

	public void setSource(Object source) {
		this.source = source;
	}
}
