package com.jh.qgp.shoppingcart.event;

import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;

/**
 * Tells the cart screen of goods added elsewhere, to merge into the local store.
 */
public class ShoppingCartLocalDataEvent {

	private ShoppingCartLocalDataDTO cartLocalDataDTO;

	public ShoppingCartLocalDataDTO getCartLocalDataDTO() {
		return cartLocalDataDTO;
	}

	public void setCartLocalDataDTO(ShoppingCartLocalDataDTO cartLocalDataDTO) {
		this.cartLocalDataDTO = cartLocalDataDTO;
	}
}
