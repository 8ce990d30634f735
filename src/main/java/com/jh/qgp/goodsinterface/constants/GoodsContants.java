/*
 * Holds the goods component's name as a string constant.
 */
package com.jh.qgp.goodsinterface.constants;

public class GoodsContants {

	public static final String QGPGOODSCOMPONENTNAME = "qgpgoodscomponent";
}
