/*
 * Process-wide list of cart fragments, held by an eagerly created singleton. getLastFragment
 * returns the one added most recently, or null when the list is empty. Duplicates are kept, and
 * remove drops only the first equal entry.
 */
package com.jh.shoppingcartcomponent.utils;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart screens that are open, the last one on top.
 */
public class ShoppingCartUtils {

	private static ShoppingCartUtils mInstance = new ShoppingCartUtils();

	private final List<Fragment> mFragments = new ArrayList<Fragment>();

	public static ShoppingCartUtils getInstance() {
		return mInstance;
	}

	public void addFragment(Fragment fragment) {
		mFragments.add(fragment);
	}

	public void removeFragment(Fragment fragment) {
		mFragments.remove(fragment);
	}

	public Fragment getLastFragment() {
		return mFragments.isEmpty() ? null : mFragments.get(mFragments.size() - 1);
	}
}
