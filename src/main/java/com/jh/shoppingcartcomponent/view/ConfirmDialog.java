/*
 * Builds the dialog in code: a vertical layout with the message first and a row of two buttons
 * last. Neither button has a listener and neither dismisses the dialog until listeners are set.
 * mContent is protected so subclasses can insert views; PriceConfirmDialog puts the goods name at
 * index 0, above the message.
 */
package com.jh.shoppingcartcomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a cancel (left) and a confirm (right) button.
 */
public class ConfirmDialog extends Dialog {

	protected final LinearLayout mContent;
	private final Button mLeft;
	private final Button mRight;

	public ConfirmDialog(Context context, String message, boolean cancelable) {
		super(context);
		// With false, the back key does not close the dialog, so a button listener has to dismiss
		// it.
		setCancelable(cancelable);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setPadding(40, 40, 40, 20);
		TextView text = new TextView(context);
		text.setText(message);
		mContent.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		mLeft = new Button(context);
		mLeft.setText("取消");
		mRight = new Button(context);
		mRight.setText("确定");
		// Zero width with weight 1 each splits the row evenly between the two buttons.
		buttons.addView(mLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mContent.addView(buttons);
		setContentView(mContent);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		mLeft.setOnClickListener(listener);
	}

	public void setRightButtonOnClickListener(View.OnClickListener listener) {
		mRight.setOnClickListener(listener);
	}
}
