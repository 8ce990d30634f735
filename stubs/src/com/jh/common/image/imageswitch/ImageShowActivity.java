/*
 * Stand-in for the picture viewer component: a plain screen listing the pictures it was handed,
 * the shown one marked.
 */
package com.jh.common.image.imageswitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends Activity {

	public static void startViewPic(Activity activity, List<String> images, int position) {
		Intent intent = new Intent(activity, ImageShowActivity.class);
		intent.putStringArrayListExtra("images", new ArrayList<String>(images));
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> images = getIntent().getStringArrayListExtra("images");
		int position = getIntent().getIntExtra("position", 0);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < images.size(); i++) {
			text.append(i == position ? "> " : "  ").append(images.get(i)).append('\n');
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
