/*
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that keeps the URI it is given and shows
 * its placeholder; nothing is fetched.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {

	private final GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchy(this);
	private Uri mUri;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		mUri = uri;
	}

	public void setImageURI(String uri) {
		mUri = uri == null ? null : Uri.parse(uri);
	}

	public Uri getImageUri() {
		return mUri;
	}

	public GenericDraweeHierarchy getHierarchy() {
		return mHierarchy;
	}
}
