/*
 * Receives the stock row picked in the attribute picker: its ids and its prices.
 */
package com.jh.shoppingcartcomponent.interfaces;

public interface IUpdateAttrs {

	void updateItemAttr(String commodityStockId, String setSizeAndColorId, double price, double realPrice);
}
