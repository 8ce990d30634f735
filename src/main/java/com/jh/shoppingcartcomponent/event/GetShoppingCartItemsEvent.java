package com.jh.shoppingcartcomponent.event;

public class GetShoppingCartItemsEvent extends ShoppingCartBaseEvent {

	/** The error text of a successful load that found no goods. */
	public static final String NO_DATA = "noData";

	/** Data types of a load: from the server, or from the local store. */
	public static final int NET_DATA = 0;
	public static final int LOCAL_DATA = 1;

	private boolean local;

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}
}
