/*
 * Drives the detail page's buy bar for a seckill sale from the shared GoodsDetailsModel. The
 * constructor shows the buy button, hides add-to-cart and puts a countdown clock into the
 * promotion area, then updateView sets the button and clock from the model's promotion state,
 * goods state, stock and limit. When the clock runs out it moves the promotion state on and
 * redraws. A click sends a guest to login, otherwise opens the attribute popup in buy mode or
 * checks the goods straight away. The owner calls updateCheckAfterUI after a check and
 * onActivityDestory to stop the clock.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.view.CommonDigitalClockView;
import com.jh.qgp.utils.TimeUtils;
import com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity;
import com.jinher.commonlib.R;

/**
 * Buy bar of a seckill promotion: a countdown to the start, then to the end of the sale; the buy
 * button works only while the sale runs and stock and the limit allow.
 */
public class SecondKillActiveGoodsViewNew implements CurrentGoodsStateView, View.OnClickListener {

	private final GoodsDetailNewActivity goodsDetailActivity;
	private final GoodsDetailsModel mModel;
	private final GoodsDetailsController mController;
	private final View parentView;
	private final TextView goodsBuyTV;
	private final TextView timeTV;
	private final CommonDigitalClockView clock;
	/**
	 * Built on the first click of a goods with attributes and reused after that, so the popup
	 * keeps its choices between clicks.
	 */
	private ShoppingCartPopView shoppingcartPopView;

	public SecondKillActiveGoodsViewNew(GoodsDetailNewActivity goodsDetailActivity, GoodsDetailsModel mModel,
			GoodsDetailsController control, View parentView) {
		this.goodsDetailActivity = goodsDetailActivity;
		this.mModel = mModel;
		this.mController = control;
		this.parentView = parentView;
		goodsDetailActivity.findViewById(R.id.buy_and_shopcart_ll).setVisibility(View.VISIBLE);
		goodsDetailActivity.findViewById(R.id.qgp_add_shopping_cart_tv).setVisibility(View.GONE);
		goodsBuyTV = (TextView) goodsDetailActivity.findViewById(R.id.qgp_goods_buy_tv);
		goodsBuyTV.setOnClickListener(this);
		ViewGroup promotion = (ViewGroup) goodsDetailActivity.findViewById(R.id.act_promotion_personal_fl);
		clock = new CommonDigitalClockView(goodsDetailActivity, null);
		timeTV = new TextView(goodsDetailActivity);
		timeTV.setTextColor(goodsDetailActivity.getResources().getColor(R.color.goods_e4393c));
		clock.setContentView(timeTV);
		clock.setClockListener(new CommonDigitalClockView.ClockListener() {
			@Override
			public void timeEndNotify() {
				// Runs when the countdown reaches its end: state 0 becomes 3, which lets
				// updateView enable buying, and any other state becomes 4, which disables it and
				// shows the ended text once the end time has passed.
				mModel.setPromotionState(mModel.getPromotionState() == 0 ? 3 : 4);
				updateView();
			}

			@Override
			public void remainMinutesNotify(long time) {
				// The prefix depends only on whether the state is 0 or not; TimeUtils formats the
				// remaining time.
				timeTV.setText((mModel.getPromotionState() == 0 ? "距开抢 " : "距结束 ") + TimeUtils.dealTimeByGoodsDetailNew(time));
			}
		});
		promotion.addView(clock, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		promotion.setVisibility(View.VISIBLE);
		updateView();
	}

	private void updateView() {
		int state = mModel.getPromotionState();
		// Buying needs all four: state 3, goods state 0, stock above zero and no limit reached.
		// For example, state 3 with stock 0 gives the sold-out label on a grey, disabled button.
		boolean canBuy = state == 3 && mModel.getGoodsState() == 0 && mModel.getStock() > 0 && !mModel.isSurplusLimitBuy();
		goodsBuyTV.setText(state == 0 ? "即将开抢" : canBuy ? "立即抢购" : "已抢光");
		goodsBuyTV.setEnabled(canBuy);
		goodsBuyTV.setBackgroundColor(goodsDetailActivity.getResources().getColor(canBuy ? R.color.goods_e4393c : R.color.goods_dcdcdc));
		long end = mModel.getSeckillEndTime();
		// The clock runs only while the end time is still ahead of the server time. Past it, the
		// clock is stopped and the text cleared, except in state 4, which shows the ended text.
		if (end > CoreApi.getInstance().getServerTime()) {
			clock.setEndTime(end);
			clock.reStart();
		} else {
			clock.end();
			timeTV.setText(state == 4 ? "活动已结束" : "");
		}
	}

	@Override
	public void onClick(View v) {
		if (!ILoginService.getIntance().isUserLogin()) {
			// 1005 is the request code the activity gets back from login, and the click does
			// nothing else until the user is logged in.
			LoginActivity.startLoginForResult(goodsDetailActivity, 1005);
			return;
		}
		CoreApi.getInstance().collectData(mModel.getCommodityId(), CollectContacts.BUY, CollectContacts.GOODS_DETAIL);
		if (mModel.isHasAttrs()) {
			// Type 2 makes the popup's confirm run the goods check instead of adding to the cart.
			mController.setCurrentPopwindowType(2);
			if (shoppingcartPopView == null) {
				shoppingcartPopView = new ShoppingCartPopView(goodsDetailActivity, parentView, mModel, mController);
			}
			shoppingcartPopView.show();
		} else {
			// With no attributes to choose, the goods is checked at once behind a loading dialog.
			goodsDetailActivity.showLoaddingDialog("校验商品信息中...");
			mController.checkGoodsInfoNew();
		}
	}

	@Override
	public void updateCheckAfterUI() {
		updateView();
	}

	@Override
	public void onActivityDestory() {
		clock.end();
	}
}
