/*
 * Outcome of checking the cart's goods, carrying only the base fields.
 */
package com.jh.shoppingcartcomponent.event;

public class CheckCartGoodsInfoEvent extends ShoppingCartBaseEvent {
}
