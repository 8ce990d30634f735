/*
 * Stand-in for the web page component: a plain screen that shows the title and address it was handed.
 */
package com.jh.webviewcomponent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.qgp.refelect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

public class JHWebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(JHWebReflection.WEBVIEW_DATA);
		setTitle(data.getTitle());
		TextView text = new TextView(this);
		text.setText(data.getTitle() + "\n" + data.getUrl());
		setContentView(text);
	}
}
