package com.jh.qgpgoodscomponentnew.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.qgp.goods.control.GoodsDetailsController;
import com.jh.qgp.goods.model.GoodsDetailsModel;
import com.jh.qgpgoodscomponentnew.activity.GoodsDetailNewActivity;
import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute and quantity popup of the buy bars: confirmed, it adds to the cart (type 1) or
 * buys (type 2) the chosen attributes in the chosen number.
 */
public class ShoppingCartPopView {

	private final GoodsDetailNewActivity mActivity;
	private final View mParent;
	private final GoodsDetailsController mController;
	private final PopupWindow mPopup;
	private GoodsDetailsModel mModel;
	private final List<RadioGroup> mGroups = new ArrayList<RadioGroup>();
	private TextView mNum;

	public ShoppingCartPopView(GoodsDetailNewActivity activity, View parent, GoodsDetailsModel model, GoodsDetailsController controller) {
		mActivity = activity;
		mParent = parent;
		mController = controller;
		mPopup = new PopupWindow(activity);
		mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopup.setFocusable(true);
		setmModel(model);
	}

	public void setmModel(GoodsDetailsModel model) {
		mModel = model;
		mGroups.clear();
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(30, 30, 30, 30);
		for (ShoppongCartItemAttrsData.ComAttibute attr : model.getAttrs().getComAttibutes()) {
			TextView name = new TextView(mActivity);
			name.setText(attr.getAttrName());
			content.addView(name);
			RadioGroup group = new RadioGroup(mActivity);
			group.setOrientation(RadioGroup.HORIZONTAL);
			for (String value : attr.getValues()) {
				RadioButton button = new RadioButton(mActivity);
				button.setText(value);
				button.setTag(value);
				group.addView(button);
			}
			mGroups.add(group);
			content.addView(group);
		}
		LinearLayout count = new LinearLayout(mActivity);
		Button reduce = new Button(mActivity);
		reduce.setText("-");
		mNum = new TextView(mActivity);
		mNum.setText("1");
		mNum.setPadding(30, 0, 30, 0);
		Button add = new Button(mActivity);
		add.setText("+");
		count.addView(reduce);
		count.addView(mNum);
		count.addView(add);
		content.addView(count);
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNum.setText(String.valueOf(Math.max(1, num() - 1)));
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNum.setText(String.valueOf(num() + 1));
			}
		});
		Button ok = new Button(mActivity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		content.addView(ok);
		mPopup.setContentView(content);
	}

	private int num() {
		return Integer.parseInt(mNum.getText().toString());
	}

	private void confirm() {
		StringBuilder attrs = new StringBuilder();
		for (RadioGroup group : mGroups) {
			View checked = group.findViewById(group.getCheckedRadioButtonId());
			if (checked == null) {
				Toast.makeText(mActivity, "请选择商品属性", Toast.LENGTH_SHORT).show();
				return;
			}
			attrs.append(attrs.length() == 0 ? "" : ",").append(checked.getTag());
		}
		for (ShoppongCartItemAttrsData.AttrStock stock : mModel.getAttrs().getAttrStocks()) {
			if (stock.getAttrs().equals(attrs.toString())) {
				if (stock.getStock() < num()) {
					Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
					return;
				}
				mPopup.dismiss();
				mController.setCurrentStock(stock.getCommodityStockId(), stock.getAttrs());
				mController.setCurrentGoodsNum(num());
				if (mController.getCurrentPopwindowType() == 1) {
					mController.addShoppingCart();
				} else {
					mActivity.showLoaddingDialog("校验商品信息中...");
					mController.checkGoodsInfoNew();
				}
				return;
			}
		}
		Toast.makeText(mActivity, "该规格已售完", Toast.LENGTH_SHORT).show();
	}

	public void show() {
		mPopup.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}
}
