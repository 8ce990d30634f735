/*
 * The result of a cart delete, carrying only a result code and a message.
 */
package com.jh.shoppingcartcomponent.dto;

public class DeleteShoppingCartRes {

	private int resultCode;
	private String message;

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}
}
