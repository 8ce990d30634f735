/*
 * Outcome of deleting a cart row, carrying only the base fields.
 */
package com.jh.shoppingcartcomponent.event;

public class ShoppingCartItemDeleteEvent extends ShoppingCartBaseEvent {
}
