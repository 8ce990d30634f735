/*
 * Outcome of an attribute change, plus a refresh flag that the sender sets.
 */
package com.jh.shoppingcartcomponent.event;

public class UpdateShoppingCartAttrsEvent extends ShoppingCartBaseEvent {

	private boolean refresh;

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}
}
