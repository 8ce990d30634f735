package com.jh.shoppingcartcomponent.view;

import android.content.Context;
import android.widget.TextView;

/**
 * Asks whether to buy goods whose price has changed, naming the goods.
 */
public class PriceConfirmDialog extends ConfirmDialog {

	public PriceConfirmDialog(Context context, String message, String goodsName, boolean cancelable) {
		super(context, message, cancelable);
		TextView name = new TextView(context);
		name.setText(goodsName);
		mContent.addView(name, 0);
	}
}
