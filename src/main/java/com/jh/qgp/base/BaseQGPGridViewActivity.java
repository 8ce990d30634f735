/*
 * An Activity whose only content is a GridView built in onCreate; mGridView and getGridView return
 * null until then.
 */
package com.jh.qgp.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/**
 * A screen showing one grid of goods.
 */
public class BaseQGPGridViewActivity extends Activity {

	protected GridView mGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGridView = new GridView(this);
		setContentView(mGridView);
	}

	public GridView getGridView() {
		return mGridView;
	}
}
