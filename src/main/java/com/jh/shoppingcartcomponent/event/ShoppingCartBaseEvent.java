package com.jh.shoppingcartcomponent.event;

/**
 * The outcome of a cart request, posted to the cart screen.
 */
public class ShoppingCartBaseEvent {

	private boolean success;
	private String errorMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
