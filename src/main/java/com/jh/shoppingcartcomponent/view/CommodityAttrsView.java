/*
 * Builds a bottom popup in code: setModel fills it with one RadioGroup per attribute and a confirm
 * button, and show places it at the bottom of the parent's window. On confirm, the checked values
 * are joined, for example into "L,red", and compared with each AttrStock's attrs. The first match
 * whose stock is above 0 closes the popup and goes to the IUpdateAttrs listener. setModel must run
 * before show, and setiUpdateAttrs before any confirm.
 */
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
		// The popup is created once, and each setModel call replaces its content.
		mPopup = popup(activity);
	}

	/** A focusable white popup as wide as the screen, for the attribute pickers. */
	public static PopupWindow popup(Activity activity) {
		PopupWindow popup = new PopupWindow(activity);
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setFocusable(true);
		return popup;
	}

	/** Adds each attribute's name and a choice of its values, the chosen ones (in order) checked. */
	public static List<RadioGroup> addAttrGroups(Activity activity, LinearLayout content, ShoppongCartItemAttrsData data, String... chosen) {
		List<RadioGroup> groups = new ArrayList<RadioGroup>();
		// Attribute i is paired with chosen[i] by position, so chosen values must follow the
		// attributes' order. Attributes beyond chosen.length start unchecked.
		for (int i = 0; i < data.getComAttibutes().size(); i++) {
			ShoppongCartItemAttrsData.ComAttibute attr = data.getComAttibutes().get(i);
			TextView name = new TextView(activity);
			name.setText(attr.getAttrName());
			content.addView(name);
			RadioGroup group = new RadioGroup(activity);
			group.setOrientation(RadioGroup.HORIZONTAL);
			for (String value : attr.getValues()) {
				RadioButton button = new RadioButton(activity);
				button.setText(value);
				// The tag keeps the raw value, so chosenAttrs reads the value and not the
				// displayed text.
				button.setTag(value);
				group.addView(button);
				// A chosen value that matches no button leaves the group unchecked, so the user
				// must pick one before confirming.
				if (i < chosen.length && value.equals(chosen[i])) {
					button.setChecked(true);
				}
			}
			groups.add(group);
			content.addView(group);
		}
		return groups;
	}

	/** The chosen values joined by commas, or null, with a notice, while one is not chosen. */
	public static String chosenAttrs(Activity activity, List<RadioGroup> groups) {
		StringBuilder attrs = new StringBuilder();
		for (RadioGroup group : groups) {
			// RadioGroup gives each added button an id. With nothing checked, the id is -1 and
			// findViewById returns null.
			View checked = group.findViewById(group.getCheckedRadioButtonId());
			if (checked == null) {
				Toast.makeText(activity, "请选择商品属性", Toast.LENGTH_SHORT).show();
				return null;
			}
			// Commas go only between values: tags L then red give "L,red". The result must equal
			// AttrStock.attrs exactly, spaces included.
			attrs.append(attrs.length() == 0 ? "" : ",").append(checked.getTag());
		}
		return attrs.toString();
	}

	/** Lists each attribute's values, the given size and colour chosen. */
	public void setModel(final ShoppongCartItemAttrsData data, String size, String color) {
		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(30, 30, 30, 30);
		// size and color become chosen[0] and chosen[1], so the size attribute has to be listed
		// first for both to be pre-checked.
		final List<RadioGroup> groups = addAttrGroups(mActivity, content, data, size, color);
		Button ok = new Button(mActivity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String attrs = chosenAttrs(mActivity, groups);
				if (attrs == null) {
					return;
				}
				// Both a match with stock 0 and no match at all end in the sold-out notice.
				for (ShoppongCartItemAttrsData.AttrStock stock : data.getAttrStocks()) {
					if (stock.getAttrs().equals(attrs) && stock.getStock() > 0) {
						// The popup closes before the listener runs; setiUpdateAttrs must have
						// been called by then.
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
		// The popup is shown with no offset, using the content setModel gave it.
		mPopup.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}

	public boolean isShowing() {
		return mPopup.isShowing();
	}
}
