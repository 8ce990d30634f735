/*
 * Drives the buy and add-to-cart buttons on the detail page for ordinary goods, with no countdown.
 * The constructor looks up the activity's views, applies the availability labels and then
 * registers click listeners, in that order. showGoodSaleOutImage disables both buttons when the
 * goods state is non-zero or the stock has run out. Clicks require login and then either open the
 * shared popup or go straight to the controller, depending on whether the goods have attributes.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.InitViews;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.callback.CurrentGoodsStateView;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgp.goods.view.GoodsDetailsViewPager;
import com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity;
import com.jinher.commonlib.R;

public class CommonActiveGoodsViewNew implements CurrentGoodsStateView, InitViews, OnClickListener {

	private GoodsDetailsViewPager viewPager;
	private LinearLayout buyAndShopcartLL; // 购买与加入购物车布局
	private TextView shoppingCartTV, goodsBuyTV; // 加入购物车、立即购买
	private TextView goods_saleout_iv; // 已售罄标签
	private GoodsDetailNewActivity goodsDetailActivity;
	private GoodsDetailsController mController;
	private ShoppingCartPopView shoppingcartPopView;
	private View parentView;
	private GoodsDetailsModel mModel;

	public CommonActiveGoodsViewNew(GoodsDetailNewActivity goodsDetailActivity, GoodsDetailsModel mModel,
			GoodsDetailsController control, View parentView) {
		this.goodsDetailActivity = goodsDetailActivity;
		this.mModel = mModel;
		this.mController = control;
		this.parentView = parentView;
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
	}

	public void setViews() {
		buyAndShopcartLL.setVisibility(View.VISIBLE);
		showGoodSaleOutImage(); // 显示状态标签图
	}
	private void showGoodSaleOutImage() {
		// Any non-zero goods state counts as unavailable. State 3 shows the deleted label, state 4
		// the invalid label, and every other non-zero value, such as 1 or 2, shows "已下架".
		if(mModel.getGoodsState()!=0) {
			viewPager.setTurnEnabled(false);
			goods_saleout_iv.setVisibility(View.VISIBLE);	
			String content = "已下架";
			if(mModel.getGoodsState()==3) {
				content = "已删除";
			}else if(mModel.getGoodsState()==4) {
				content = "已失效";
			}
			goods_saleout_iv.setText(content);
			setButtonsState();
		} else if(mModel.getStock() <= 0) {
			viewPager.setTurnEnabled(false);
			goods_saleout_iv.setVisibility(View.VISIBLE);
			goods_saleout_iv.setText("已售罄");
			setButtonsState();
		} else {
			// The buttons are not re-enabled here, so once setButtonsState has disabled them they
			// stay disabled.
			goods_saleout_iv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both buttons become unclickable and disabled, with the buy button greyed in dcdcdc and the
	 * cart button in e3e3e3.
	 */
	private void setButtonsState() {
		goodsBuyTV.setClickable(false);
		goodsBuyTV.setEnabled(false);
		goodsBuyTV.setBackgroundColor(goodsDetailActivity.getResources().getColor(R.color.goods_dcdcdc));
		shoppingCartTV.setClickable(false);
	    shoppingCartTV.setEnabled(false);
	    shoppingCartTV.setBackgroundColor(goodsDetailActivity.getResources().getColor(R.color.goods_e3e3e3));
	}

	public void setListeners() {
		shoppingCartTV.setOnClickListener(this);
		goodsBuyTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without a logged-in user, the login screen opens with request code 1005 and the click is
		// dropped before any data is collected.
		if (!ILoginService.getIntance().isUserLogin()) {
			LoginActivity.startLoginForResult(goodsDetailActivity, 1005);
			return;
		}
		if (v.getId() == R.id.qgp_add_shopping_cart_tv) {
			showShopCartPopwindow();
			// Goods whose source equals "0x006a" are recorded through collectDataNew; all others
			// through collectData.
			if ("0x006a".equals(mModel.getGoodsComeFrom())) {
				CoreApi.getInstance().collectDataNew("0x006a",
						mModel.getCommodityId(), CollectContacts.SHOPPING_CAR,
								CollectContacts.GOODS_DETAIL,null);
			} else {
				CoreApi.getInstance().collectData(mModel.getCommodityId(),
						CollectContacts.SHOPPING_CAR, CollectContacts.GOODS_DETAIL);
			}
		} else if (v.getId() == R.id.qgp_goods_buy_tv) {
			showGoodsBuyPopwindow();
			if ("0x006a".equals(mModel.getGoodsComeFrom())) {
				CoreApi.getInstance().collectDataNew("0x006a",
						mModel.getCommodityId(), CollectContacts.BUY,
								CollectContacts.GOODS_DETAIL,null);
			} else {
				CoreApi.getInstance().collectData(mModel.getCommodityId(),
						CollectContacts.BUY, CollectContacts.GOODS_DETAIL);
			}
		}
	}

	private void showGoodsBuyPopwindow() {
		if (mModel.isHasAttrs()) {
			mController.setCurrentPopwindowType(2);
			showPopwindow();
		} else {
			goodsDetailActivity.showLoaddingDialog("校验商品信息中...");
			mController.checkGoodsInfoNew();
		}
	}
	private void showShopCartPopwindow() {
		// Goods with attributes open the popup in type 1 for the cart, where buying uses type 2.
		// Goods without attributes are added to the cart directly with quantity 1, without a
		// popup.
		if (mModel.isHasAttrs()) {
			mController.setCurrentPopwindowType(1);
			showPopwindow();
		} else {
			mController.setCurrentGoodsNum(1);
			mController.addShoppingCart();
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

	@Override
	public void updateCheckAfterUI() {
		showGoodSaleOutImage();
	}

	@Override
	public void onActivityDestory() {
		
	}

}
