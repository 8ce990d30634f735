package com.jh.goodslisttemplate.common.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of the goods screens.
 */
public class CommonProgressDialog extends ProgressDialog {

	public CommonProgressDialog(Context context) {
		super(context);
	}
}
