package com.jh.qgp.qgppubliccomponentinterface.event;

/**
 * Asks the cart screen to drop its chosen rows and reload.
 */
public class RefreshShoppingCartEvent {
}
