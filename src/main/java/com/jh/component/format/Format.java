package com.jh.component.format;

/**
 * A home screen layout: the activity that shows it.
 */
public class Format {

	private String activity;

	public String getActivity() {
		return activity;
	}
}
