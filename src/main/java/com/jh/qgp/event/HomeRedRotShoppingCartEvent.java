package com.jh.qgp.event;

/**
 * Changes the cart badge of a user: numType 0 sets the count, 1 adds to it, 2 subtracts from it.
 */
public class HomeRedRotShoppingCartEvent {

	private int numType;
	private String requestUserId;
	private int rotNum;

	public int getNumType() {
		return numType;
	}

	public void setNumType(int numType) {
		this.numType = numType;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public int getRotNum() {
		return rotNum;
	}

	public void setRotNum(int rotNum) {
		this.rotNum = rotNum;
	}
}
