package com.jh.testutil;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

/** What a screen shows: the texts of its visible views, in order. */
public class Screen {

	/**
	 * Walks the view tree depth first, skipping invisible views with their subtrees; a checked
	 * CheckBox "A" followed by a TextView "B" reads "[x] A B |".
	 */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof CompoundButton) {
			out.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(view instanceof CompoundButton ? " " : " | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Each child of a list view ends with a newline, so list rows read one per line.
			boolean row = group instanceof android.widget.AbsListView;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
				if (row) {
					out.append('\n');
				}
			}
		}
	}
}
