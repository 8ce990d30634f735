/*
 * Holds the goods comment component's name as a string constant.
 */
package com.jh.qgp.goodscommentsinterface.constants;

public class GoodsCommentContants {

	public static final String QGPGOODSCOMMENTCOMPONENT = "qgpgoodscommentcomponent";
}
