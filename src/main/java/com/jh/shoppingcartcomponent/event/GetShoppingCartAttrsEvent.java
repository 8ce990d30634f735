/*
 * Outcome of loading a row's attributes, carrying only the base fields.
 */
package com.jh.shoppingcartcomponent.event;

public class GetShoppingCartAttrsEvent extends ShoppingCartBaseEvent {
}
