/*
 * The response to the attribute request: a result code, a message and the attribute data.
 */
package com.jh.shoppingcartcomponent.dto;

public class GetShoppongCartItemAttrsRes {

	private int resultCode;
	private String message;
	private ShoppongCartItemAttrsData data;

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	public ShoppongCartItemAttrsData getData() {
		return data;
	}
}
