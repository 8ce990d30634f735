/*
 * Outcome of changing a cart row's number, with base fields only.
 */
package com.jh.shoppingcartcomponent.event;

public class UpdateShoppingCartEvent extends ShoppingCartBaseEvent {
}
