/*
 * Opens the goods detail screen and the shop goods list screen by class name, passing each one's
 * trans info as a single extra under a fixed key. Both go through start(), which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires a new task
 * when an activity is started from a non-activity context.
 */
package com.jh.qgp.goods.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;

/**
 * Opens the goods screens.
 */
public class GoodsShowInterfaceImpl implements IGoodsShowInterface {

	/**
	 * These class names are resolved only at run time, so they must match the declared activities
	 * or startActivity throws ActivityNotFoundException.
	 */
	public static final String GOODS_DETAIL_ACTIVITY = "com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity";
	/**
	 * The target screens must read their extras under these same keys.
	 */
	public static final String GOODS_TRANS_INFO = "goodsTransInfo";
	public static final String SHOP_GOODS_LIST_ACTIVITY = "com.jh.shopgoodslist.ShopGoodsListActivity";
	public static final String SHOP_TRANS_INFO = "shopGoodsListTransInfo";

	private static final GoodsShowInterfaceImpl INSTANCE = new GoodsShowInterfaceImpl();

	public static GoodsShowInterfaceImpl getInstance() {
		return INSTANCE;
	}

	@Override
	public void gotoGoodsDetailActivity(Context context, GoodsTransInfo goodsTransInfo) {
		Intent intent = new Intent();
		intent.setClassName(context, GOODS_DETAIL_ACTIVITY);
		intent.putExtra(GOODS_TRANS_INFO, goodsTransInfo);
		start(context, intent);
	}

	public void gotoShopGoodsListActivity(Context context, ShopGoodsListTransInfo transInfo) {
		Intent intent = new Intent();
		intent.setClassName(context, SHOP_GOODS_LIST_ACTIVITY);
		intent.putExtra(SHOP_TRANS_INFO, transInfo);
		start(context, intent);
	}

	static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
