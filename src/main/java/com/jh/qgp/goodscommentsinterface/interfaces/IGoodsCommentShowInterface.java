/*
 * Declares how to open one commodity's comment screen.
 */
package com.jh.qgp.goodscommentsinterface.interfaces;

import android.app.Activity;

public interface IGoodsCommentShowInterface {

	void gotoGoodsCommentActivity(Activity activity, String appId, String commodityId);
}
