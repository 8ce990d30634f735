/*
 * Sets the fail picture first, then either hands the address to a Fresco view or downloads and
 * decodes it on a new thread, posting the bitmap back to the main thread.
 */
package com.jh.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a picture from its address, or the fail picture when there is none or it can't be had.
 */
public class ImageLoader {

	public static void load(Context context, final ImageView image, final String url, final int failRes) {
		// Shown at once, so it stays when the address is empty or the download fails.
		image.setImageResource(failRes);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (image instanceof SimpleDraweeView) {
			image.setImageURI(Uri.parse(url));
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// A stream that can't be decoded gives a null bitmap, which leaves the fail
					// picture in place.
					if (bitmap != null) {
						main.post(new Runnable() {
							@Override
							public void run() {
								image.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
