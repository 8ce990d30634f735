/*
 * Stand-in for the goods comments component: its comment list is the web page stand-in opened on
 * the commodity's comments address.
 */
package com.jh.commentstub;

import android.app.Activity;

import com.jh.common.app.application.AddressConfig;
import com.jh.qgp.goodscommentsinterface.interfaces.IGoodsCommentShowInterface;
import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

public class GoodsCommentStub implements IGoodsCommentShowInterface {

	@Override
	public void gotoGoodsCommentActivity(Activity activity, String appId, String commodityId) {
		String url = AddressConfig.getInstance().getAddress("YJBAddress") + "Mobile/GoodsComments?appId=" + appId + "&commodityId=" + commodityId;
		JHWebReflection.startJHWebview(activity, new JHWebViewData(url, "商品评价"));
	}
}
