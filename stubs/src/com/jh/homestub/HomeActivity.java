/*
 * Stand-in for the host's home page, the screen "去逛逛" leads to: a plain screen saying what it is.
 */
package com.jh.homestub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("首页 " + getIntent().getStringExtra("goHomePage"));
		setContentView(text);
	}
}
