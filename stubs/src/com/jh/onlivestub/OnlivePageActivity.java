/*
 * Stand-in for the live component's screen: a plain screen showing what it was handed.
 */
package com.jh.onlivestub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OnlivePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("直播页 " + getIntent().getExtras());
		setContentView(text);
	}
}
