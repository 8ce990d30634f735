/*
 * Stand-in for the content components a placer cell asks for (recommend, news, gold balance, live
 * and goods live): each answers a plain view that shows what it was asked for.
 */
package com.jh.placerstub;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jh.qgp.live.interfaces.IGoodsLiveView;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;
import com.jh.recommendcomponentinterface.interfaces.IRecommendForHTJYView;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jinhe.goldappInterface.interfaces.IStartGoldPage;
import com.jinher.PlacerTemplateInterface.Interface.IGetExternalView;
import com.jinher.newsRecommendInterface.INewsGetView;

public class ContentComponentStub implements INewRecommendView, IRecommendForHTJYView, INewsGetView, IStartGoldPage,
		IGetExternalView, IGoodsLiveView {

	static View show(Context context, String what) {
		TextView text = new TextView(context);
		text.setText(what);
		return text;
	}

	@Override
	public Object getRecommendForHTJYView(Context context, String business, String name, IViewCallBack callBack) {
		callBack.setVisible();
		return show(context, "推荐：" + business + " " + name);
	}

	@Override
	public View getView(Context context) {
		return show(context, "资讯");
	}

	@Override
	public View getGoldBalanceView(Context context) {
		return show(context, "金币余额");
	}

	@Override
	public View getView(Activity activity) {
		return show(activity, "直播");
	}

	@Override
	public Object getGoodsLiveYView(Context context, String business, String name, String appId) {
		return show(context, "商品直播：" + name + " " + appId);
	}
}
