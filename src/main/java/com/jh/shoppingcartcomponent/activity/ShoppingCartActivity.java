package com.jh.shoppingcartcomponent.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The app's start: the shopping cart with its back button.
 */
public class ShoppingCartActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingCartFragment(true)).commit();
		}
	}
}
