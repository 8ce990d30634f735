/*
 * Declares how to open the goods detail screen for a GoodsTransInfo.
 */
package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;

public interface IGoodsShowInterface {

	void gotoGoodsDetailActivity(Context context, GoodsTransInfo goodsTransInfo);
}
