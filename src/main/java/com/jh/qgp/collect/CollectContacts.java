package com.jh.qgp.collect;

/**
 * Names of the behaviour records: what was done, and on which page.
 */
public class CollectContacts {

	public static final String SHOPPING_CAR = "shoppingCar";

	public static final String BUY = "buy";

	public static final String GOODS_DETAIL = "goodsDetail";
}
