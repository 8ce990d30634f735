/*
 * Event that carries the cart fragment it is meant for; the fragment is fixed at construction and
 * cannot change.
 */
package com.jh.shoppingcartcomponent.event;

import android.support.v4.app.Fragment;

/**
 * Asks one cart screen to reload.
 */
public class RefreshDataCartEvent {
	private final Fragment fragment;

	public RefreshDataCartEvent(Fragment fragment) {
		this.fragment = fragment;
	}

	public Fragment getFragment() {
		return fragment;
	}
}
