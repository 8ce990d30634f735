/*
 * Event with a single isTwo flag, fixed at construction.
 */
package com.jh.templateinterface.event;

public class RefreshListViewEvent {

	private final boolean isTwo;

	public RefreshListViewEvent(boolean isTwo) {
		this.isTwo = isTwo;
	}

	public boolean isTwo() {
		return isTwo;
	}
}
