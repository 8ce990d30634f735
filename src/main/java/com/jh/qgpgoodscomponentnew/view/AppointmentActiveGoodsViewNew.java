/*
 * Drives the buy bar and an inflated appointment panel on the goods detail page, including a
 * countdown clock, from the promotion state, goods state and stock held in GoodsDetailsModel. The
 * constructor must run getViews, setViews and setListeners in that order, because each step uses
 * views or listeners set up by the one before. updateViewbyData maps promotion states 0 to 4 onto
 * button text, enabled state and colour through setButtonBuyState. The text on the buy button then
 * doubles as state: onClick compares it to choose between buying and booking. When the countdown
 * ends, the controller advances the appointment state and the panel is rendered again.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.InitViews;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.view.CommonDigitalClockView;
import com.jh.qgp.goods.view.CommonDigitalClockView.ClockListener;
import com.jh.qgp.goods.view.GoodsDetailsViewPager;
import com.jh.qgp.utils.NumberUtils;
import com.jh.qgp.utils.TimeUtils;
import com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity;
import com.jinher.commonlib.R;

public class AppointmentActiveGoodsViewNew implements CurrentGoodsStateView, InitViews, OnClickListener {

	private GoodsDetailsViewPager viewPager;
	private LinearLayout buyAndShopcartLL; // 购买与加入购物车布局
	private TextView shoppingCartTV, goodsBuyTV; // 加入购物车、立即购买
	private TextView goods_saleout_iv; // 已售罄标签
	private GoodsDetailNewActivity goodsDetailActivity;
	private GoodsDetailsController mController;
	private RelativeLayout appointmentView;
	private CommonDigitalClockView  appoint_time; 
	private      TextView appoint_info_tv,appointPrice,appointOldPrice,human_num_tv, appointTimeTV;
	private ShoppingCartPopView shoppingcartPopView;
	private View parentView;
	private GoodsDetailsModel mModel;

	public AppointmentActiveGoodsViewNew(GoodsDetailNewActivity goodsDetailActivity, GoodsDetailsModel mModel,
			GoodsDetailsController control, View parentView) {
		this.goodsDetailActivity = goodsDetailActivity;
		this.mModel = mModel;
		this.mController = control;
		this.parentView = parentView;
		// setViews reads the views found here and starts the clock configured here, so these calls
		// must not be reordered.
		getViews();
		setViews();
		setListeners();
	}

	public void getViews() {
		viewPager = (GoodsDetailsViewPager) goodsDetailActivity
				.findViewById(R.id.qgp_fragment_goods_detail_turnview);
		buyAndShopcartLL = (LinearLayout) goodsDetailActivity
				.findViewById(R.id.buy_and_shopcart_ll);
		shoppingCartTV = (TextView) goodsDetailActivity
				.findViewById(R.id.qgp_add_shopping_cart_tv);
		goodsBuyTV = (TextView) goodsDetailActivity
				.findViewById(R.id.qgp_goods_buy_tv);
		goods_saleout_iv = (TextView) goodsDetailActivity
				.findViewById(R.id.qgp_fragment_goods_detail_saleout_iv);
		
		appointmentView = (RelativeLayout) goodsDetailActivity.findViewById(R.id.act_promotion_personal_fl);
		
		LayoutInflater mInflater = (LayoutInflater) goodsDetailActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainView = mInflater.inflate(R.layout.qgp_detail_view_appointment, null);
		appoint_info_tv =(TextView) mainView.findViewById(R.id.promotion_timeinfo);
		appoint_time =(CommonDigitalClockView) mainView.findViewById(R.id.promotion_time);
		appointPrice = (TextView) mainView.findViewById(R.id.promotion_newprice_tv);
		appointOldPrice =(TextView) mainView.findViewById(R.id.promotion_oldprice_tv);
		human_num_tv =(TextView) mainView.findViewById(R.id.promotion_num);
		
		  // The clock hosts this plain TextView as its content, and the listener below writes the
		  // remaining time into it.
		  appointTimeTV = new TextView(goodsDetailActivity);
		  appointTimeTV.setTextSize(11.2f);
		  appointTimeTV.setTextColor(goodsDetailActivity.getResources().getColor(R.color.goods_f9ff56));
		  appointTimeTV.setGravity(Gravity.CENTER);
		  appoint_time.setContentView(appointTimeTV);
		  appoint_time.setClockListener(new ClockListener() {
				
				@Override
				public void timeEndNotify() {
					appointTimeTV.setText("");
					AppointmentActiveGoodsViewNew.this.mController.changedAppointStateNext();
					updateViewbyData(false);
				}
				
				@Override
				public void remainMinutesNotify(long time) {
					appointTimeTV.setText(TimeUtils.dealTimeByGoodsDetailNew(time));
				}
			});
		  // The inflated panel fills the container's width and takes its own height.
		  appointmentView.addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}

	public void setViews() {
		buyAndShopcartLL.setVisibility(View.VISIBLE);
		shoppingCartTV.setBackgroundColor(goodsDetailActivity.getResources()
				.getColor(R.color.goods_e3e3e3));
		// The cart button stays hidden and unclickable, and setListeners registers only the buy
		// button.
		shoppingCartTV.setVisibility(View.GONE);
		appointmentView.setVisibility(View.VISIBLE);
		updateViewbyData(true);
		showGoodSaleOutImage(); // 显示状态标签图
		initButtonActive(); // 按钮事件
	}
	private void showGoodSaleOutImage() {
		// Goods count as available only when stock is positive, the limit is not used up and the
		// promotion state is not 4. Otherwise the page shows "已抢光" and disables the button.
		// Available goods in state 3, 4 or 1 get the deleted, invalid or off-shelf label, a
		// disabled button and a stopped clock; any other goods state hides the label.
		if(mModel.getStock() > 0 && !mModel.isSurplusLimitBuy() && mModel.getPromotionState() != 4) {
			if(mModel.getGoodsState()==3) {
				viewPager.setTurnEnabled(false);
				goods_saleout_iv.setVisibility(View.VISIBLE);
				goods_saleout_iv.setText("已删除");
				this.setButtonBuyState("立即购买", false, R.color.goods_dcdcdc);
				appoint_time.end();
			}else if(mModel.getGoodsState()==4) {
				viewPager.setTurnEnabled(false);
				goods_saleout_iv.setVisibility(View.VISIBLE);
				goods_saleout_iv.setText("已失效");
				this.setButtonBuyState("立即购买", false, R.color.goods_dcdcdc);
				appoint_time.end();
			}else if(mModel.getGoodsState()==1) {
				    viewPager.setTurnEnabled(false);
					goods_saleout_iv.setVisibility(View.VISIBLE);
					goods_saleout_iv.setText("已下架");
					this.setButtonBuyState("立即购买", false, R.color.goods_dcdcdc);
					appoint_time.end();
			}else {
				goods_saleout_iv.setVisibility(View.GONE);
			}
		} else {
			viewPager.setTurnEnabled(false);
			goods_saleout_iv.setVisibility(View.VISIBLE);
			goods_saleout_iv.setText("已抢光");
			// An empty text leaves the button's current label in place, because setButtonBuyState
			// skips empty content.
			this.setButtonBuyState("", false, R.color.goods_dcdcdc);
		}
	}
	private void updateViewbyData(boolean first) {
		human_num_tv.setText(mModel.getAppointHumanNum()+"人已预约");
		// States 0 and 4 hide the clock; the others show it.
		if(mModel.getPromotionState() == 0 || 4 == mModel.getPromotionState()) {
			appoint_time.setVisibility(View.GONE);
		} else {
			appoint_time.setVisibility(View.VISIBLE);
		}
		appoint_info_tv.setText(mModel.getAppointInfo());
		appointPrice.setText(mModel.getGoodsAppointPrice());
		String oldPrcie = mModel.getOldPrice();
		// The old price gets a strike-through and is shown only when it is non-empty.
		if(!TextUtils.isEmpty(oldPrcie)) {
			appointOldPrice.setText(NumberUtils.getMoneySymbol() + oldPrcie);
			appointOldPrice.setVisibility(View.VISIBLE);
			appointOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		} else {
			appointOldPrice.setVisibility(View.GONE);
		}
		
		// The clock is armed only when the model reports a valid current date and a non-zero end
		// time; the first render starts it, and later renders restart it.
		if (mModel.isCurrentDateValidityByAppoint() && mModel.getEndTimeByAppoint(first) != 0) {
			appoint_time.setEndTime(mModel.getEndTimeByAppoint(first));
			if(first) {
				appoint_time.start();
			}else {
				appoint_time.reStart();
			}
		}
		
		int goodsstate = mModel.getPromotionState();
		// In state 3, stock 5 with no limit reached gives an enabled "立即购买"; stock 0 gives a
		// disabled "已抢光" and refreshes the labels. States outside 0 to 4 leave the button as it
		// was.
		switch (goodsstate) {
		case 0:
			this.setButtonBuyState("未开始", false, R.color.goods_dcdcdc);
			break;
		case 1:
			this.setButtonBuyState("立即预约", true, R.color.goods_e4393c);
			// Running the label check after enabling the button lets a deleted, invalid or
			// off-shelf state disable it again.
			showGoodSaleOutImage();
			break;
		case 2:
			this.setButtonBuyState("立即购买", false, R.color.goods_dcdcdc);
			break;
		case 3:
			if(mModel.getStock() > 0 && !mModel.isSurplusLimitBuy()) {
				this.setButtonBuyState("立即购买", true, R.color.goods_e4393c);
			} else {
				this.setButtonBuyState("已抢光", false, R.color.goods_dcdcdc);
				showGoodSaleOutImage();
			}
			break;
		case 4:
			this.setButtonBuyState("已抢光", false, R.color.goods_dcdcdc);
			showGoodSaleOutImage();
			break;
		default:
			break;
		}
	}
	private void initButtonActive() {
	    shoppingCartTV.setClickable(false);
	}
	
	

	public void setListeners() {
		goodsBuyTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click first requires a logged-in user; otherwise the login screen opens with
		// request code 1005 and the click is dropped.
		if (!ILoginService.getIntance().isUserLogin()) {
			LoginActivity.startLoginForResult(goodsDetailActivity, 1005);
			return;
		}
		if (v.getId() == R.id.qgp_goods_buy_tv) {
			// The action depends on the label that setButtonBuyState last wrote. Any other label,
			// such as "未开始", does nothing.
			if("立即购买".equals(this.goodsBuyTV.getText().toString())) {
				showGoodsBuyPopwindow();
				// Goods whose source equals "0x006a" are recorded through collectDataNew; all
				// others through collectData.
				if ("0x006a".equals(mModel.getGoodsComeFrom())) {
							CoreApi.getInstance().collectDataNew("0x006a",
									mModel.getCommodityId(), CollectContacts.BUY,
											CollectContacts.GOODS_DETAIL,null);
				} else {
						CoreApi.getInstance().collectData(mModel.getCommodityId(), CollectContacts.BUY, CollectContacts.GOODS_DETAIL);
				}
			}else if("立即预约".equals(this.goodsBuyTV.getText().toString())){
				goodsDetailActivity.showLoaddingDialog();
				mController.checkAppointmentInfo();
			}
		}
	}

	private void showGoodsBuyPopwindow() {
		// Goods with attributes open the popup in type 2; goods without them show a loading dialog
		// while the controller checks the goods info.
		if (mModel.isHasAttrs()) {
			mController.setCurrentPopwindowType(2);
			showPopwindow();
		} else {
			goodsDetailActivity.showLoaddingDialog("校验商品信息中...");
			mController.checkGoodsInfoNew();
		}
	}

	private void showPopwindow() {
		// The popup is created on first use and reused after that, with only its model refreshed.
		if (shoppingcartPopView == null) {
			shoppingcartPopView = new ShoppingCartPopView(goodsDetailActivity, parentView,mModel,mController);
		} else {
			shoppingcartPopView.setmModel(mModel);
		}
		shoppingcartPopView.show();
	}
	
	public void onActivityDestory() {
		 // Stops the countdown so its listener no longer updates the views.
		 appoint_time.end();
	}
	
	@Override
	public void updateCheckAfterUI() {
		showGoodSaleOutImage();
		if(mModel.getStock() <= 0 || mModel.isSurplusLimitBuy()) {
			this.setButtonBuyState("已抢光", false, R.color.goods_dcdcdc);
		}
	}
	
	private void setButtonBuyState(String content, boolean isClick, int bg) {
		// Clickable and enabled both follow isClick, and bg is a colour resource id.
		if(!TextUtils.isEmpty(content)) {
			this.goodsBuyTV.setText(content);
		}
		goodsBuyTV.setClickable(isClick);
		goodsBuyTV.setEnabled(isClick);
		goodsBuyTV.setBackgroundColor(goodsDetailActivity.getResources().getColor(bg));
	 }

}
