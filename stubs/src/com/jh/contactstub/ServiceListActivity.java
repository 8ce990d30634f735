/*
 * Stand-in for the customer service component's screen: a plain screen showing what it was handed.
 */
package com.jh.contactstub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ServiceListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("客服列表 " + getIntent().getExtras());
		setContentView(text);
	}
}
