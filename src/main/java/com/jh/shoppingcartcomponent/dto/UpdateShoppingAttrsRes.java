/*
 * Server reply to an attribute change: a result code, a message, and the updated row's number,
 * stock and limits.
 */
package com.jh.shoppingcartcomponent.dto;

public class UpdateShoppingAttrsRes {

	private int resultCode;
	private String message;
	private ShopCartUpdateResultDTO data;

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	public ShopCartUpdateResultDTO getData() {
		return data;
	}
}
