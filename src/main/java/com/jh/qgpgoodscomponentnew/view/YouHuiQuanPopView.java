/*
 * Lists the model's coupons in a focusable bottom PopupWindow with a white background. A click on
 * a row view whose tag is a coupon not marked used passes that coupon to the IYHQCallback.
 * updateView redraws the whole list from the adapter's coupon list, so a change made on a
 * CouponDTO shows after the call.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgpgoodscomponentnew.adapter.YouHuiQuanAdapter;
import com.jh.qgpgoodscomponentnew.interfaces.IYHQCallback;

/**
 * The coupons of a commodity; a coupon not yet taken is taken with its button.
 */
public class YouHuiQuanPopView {

	private final View mParent;
	private final PopupWindow mPopup;
	private final YouHuiQuanAdapter mAdapter;

	public YouHuiQuanPopView(Activity activity, View parent, GoodsDetailsModel model, GoodsDetailsController controller,
			final IYHQCallback callback) {
		mParent = parent;
		mAdapter = new YouHuiQuanAdapter(activity, model.getCoupons());
		mAdapter.setOnClckListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter must tag each clickable view with its CouponDTO; a click on a used
				// coupon is ignored.
				CouponDTO coupon = (CouponDTO) v.getTag();
				if (!coupon.isUsed()) {
					callback.getYouHuiQuan(coupon);
				}
			}
		});
		ListView list = new ListView(activity);
		list.setAdapter(mAdapter);
		// Focusable, so the popup takes key and touch input while it is shown.
		mPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void show() {
		mPopup.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}

	public boolean isShow() {
		return mPopup.isShowing();
	}

	/** Shows the coupon as it is now. */
	public void updateView(CouponDTO couponDTO) {
		// Redraws every row, not only the row of the given coupon.
		mAdapter.notifyDataSetChanged();
	}
}
