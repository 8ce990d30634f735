/*
 * Registers on the event bus, shows a progress dialog and has GoodsDetailsController load the
 * GoodsTransInfo from the Intent; answers come back as GoodsDetailsEvent on the main thread. A
 * successful LOAD creates the fragment that the CHECK, APPOINT and COUPON branches update.
 * onDestroy unregisters so that no event reaches a destroyed screen.
 */
package com.jh.qgpgoodscomponentnew.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.event.GoodsDetailsEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jinher.commonlib.R;

/**
 * The goods detail screen: loads the commodity it is opened with and shows it in a
 * GoodsDetailFragment above the buy bar of its promotion type.
 */
public class GoodsDetailNewActivity extends FragmentActivity {

	private GoodsDetailsController mController;
	private GoodsDetailFragment mFragment;
	private ProgressDialog mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_goods_detail_new);
		EventControler.getDefault().register(this);
		mController = new GoodsDetailsController(this);
		showLoaddingDialog();
		// The key must match what GoodsShowInterfaceImpl puts in the Intent; without the extra,
		// null is passed.
		mController.loadGoodsDetail((GoodsTransInfo) getIntent().getSerializableExtra(GoodsShowInterfaceImpl.GOODS_TRANS_INFO));
	}

	public void showLoaddingDialog() {
		showLoaddingDialog("加载中...");
	}

	public void showLoaddingDialog(String message) {
		// One dialog is reused; later calls change only its message.
		if (mLoading == null) {
			mLoading = new ProgressDialog(this);
		}
		mLoading.setMessage(message);
		mLoading.show();
	}

	private void toast(String text) {
		// Null or empty messages show no toast.
		if (!TextUtils.isEmpty(text)) {
			BaseToastV.getInstance(this).showToastShort(text);
		}
	}

	public void onEventMainThread(GoodsDetailsEvent event) {
		// Events from other controllers, or events arriving while the screen is finishing, are
		// dropped before the dialog is touched.
		if (isFinishing() || event.getSource() != mController) {
			return;
		}
		if (mLoading != null) {
			// Every handled event closes the dialog, whatever its type or outcome.
			mLoading.dismiss();
		}
		switch (event.getType()) {
			case GoodsDetailsEvent.LOAD:
				if (event.isSuccess()) {
					mFragment = new GoodsDetailFragment();
					mFragment.setModel(mController.getModel());
					mFragment.setController(mController);
					getSupportFragmentManager().beginTransaction().add(R.id.goods_detail_fragment_fl, mFragment).commit();
					// Runs the add at once so the fragment is attached and its view built before
					// initData.
					getSupportFragmentManager().executePendingTransactions();
					mFragment.initData();
				} else {
					toast(event.getMessage());
				}
				break;
			case GoodsDetailsEvent.CHECK:
				if (event.isSuccess()) {
					GoToWebviewUtil.goToWebview(this, mController.getOrderUrl(), "确认订单");
				} else {
					toast(event.getMessage());
				}
				// Runs whether the check passed or not.
				mFragment.updateCheckAfterUI();
				break;
			case GoodsDetailsEvent.APPOINT:
				toast(event.getMessage());
				mFragment.updateCheckAfterUI();
				break;
			case GoodsDetailsEvent.COUPON:
				toast(event.getMessage());
				if (event.getCoupon() != null) {
					// Only a returned coupon updates the fragment.
					mFragment.updateCoupon(event.getCoupon());
				}
				break;
			default:
				toast(event.getMessage());
				break;
		}
	}

	@Override
	protected void onDestroy() {
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
}
