package com.jh.qgp.goodsactive.model;

/**
 * The labels of a seckill row's button.
 */
public class SecondsKillActiveModel {

	public static final String IMMEDIATELY_GRAB = "马上抢";

	public static final String REMIND = "提醒我";

	public static final String CANCEL_REMIND = "取消提醒";

	public static final String SNAPPED_UP = "抢光了";
}
