/*
 * Stand-in for Fresco: the hierarchy sets the view's placeholder picture.
 */
package com.facebook.drawee.generic;

import android.widget.ImageView;

public class GenericDraweeHierarchy {

	private final ImageView mView;

	public GenericDraweeHierarchy(ImageView view) {
		mView = view;
	}

	public void setPlaceholderImage(int resId) {
		mView.setImageResource(resId);
	}
}
