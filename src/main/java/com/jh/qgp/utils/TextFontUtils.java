/*
 * Sets a TextView's text colour from the app's theme index.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jinher.commonlib.R;

public class TextFontUtils {

	/** Colours a price text after the app's theme. */
	public static void getThemeId(Context context, TextView textView) {
		int color;
		// Themes 1 and 4 share text_fontcolor_red, 2 is green and 3 blue; any other index takes
		// text_font_color_red.
		switch (CommonUtils.getThemeIndex(context)) {
			case 1:
			case 4:
				color = R.color.text_fontcolor_red;
				break;
			case 2:
				color = R.color.text_font_color_green;
				break;
			case 3:
				color = R.color.text_font_color_blue;
				break;
			default:
				color = R.color.text_font_color_red;
				break;
		}
		textView.setTextColor(context.getResources().getColor(color));
	}
}
