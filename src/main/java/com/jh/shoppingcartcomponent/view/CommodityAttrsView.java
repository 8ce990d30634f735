package com.jh.shoppingcartcomponent.view;

import android.app.Activity;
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

import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;
import com.jh.shoppingcartcomponent.interfaces.IUpdateAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute picker of a cart row: one choice for each attribute, confirmed into the stock of
 * the chosen combination.
 */
public class CommodityAttrsView {

	private final Activity mActivity;
	private final View mParent;
	private final PopupWindow mPopup;
	private IUpdateAttrs mUpdateAttrs;

	public CommodityAttrsView(Activity activity, View parent) {
		mActivity = activity;
		mParent = parent;
		mPopup = new PopupWindow(activity);
		mPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopup.setFocusable(true);
	}

	/** Lists each attribute's values, the given size and colour chosen. */
	public void setModel(final ShoppongCartItemAttrsData data, String size, String color) {
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(30, 30, 30, 30);
		final List<RadioGroup> groups = new ArrayList<RadioGroup>();
		String[] chosen = { size, color };
		for (int i = 0; i < data.getComAttibutes().size(); i++) {
			ShoppongCartItemAttrsData.ComAttibute attr = data.getComAttibutes().get(i);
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
				if (i < chosen.length && value.equals(chosen[i])) {
					button.setChecked(true);
				}
			}
			groups.add(group);
			content.addView(group);
		}
		Button ok = new Button(mActivity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder attrs = new StringBuilder();
				for (RadioGroup group : groups) {
					View checked = group.findViewById(group.getCheckedRadioButtonId());
					if (checked == null) {
						Toast.makeText(mActivity, "请选择商品属性", Toast.LENGTH_SHORT).show();
						return;
					}
					attrs.append(attrs.length() == 0 ? "" : ",").append(checked.getTag());
				}
				for (ShoppongCartItemAttrsData.AttrStock stock : data.getAttrStocks()) {
					if (stock.getAttrs().equals(attrs.toString()) && stock.getStock() > 0) {
						mPopup.dismiss();
						mUpdateAttrs.updateItemAttr(stock.getCommodityStockId(), stock.getAttrs(), stock.getPrice(), stock.getRealPrice());
						return;
					}
				}
				Toast.makeText(mActivity, "该规格已售完", Toast.LENGTH_SHORT).show();
			}
		});
		content.addView(ok);
		mPopup.setContentView(content);
	}

	public void setiUpdateAttrs(IUpdateAttrs updateAttrs) {
		mUpdateAttrs = updateAttrs;
	}

	public void show() {
		mPopup.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}

	public boolean isShowing() {
		return mPopup.isShowing();
	}
}
