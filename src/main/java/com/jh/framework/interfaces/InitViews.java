/*
 * Three steps of screen setup: find views, fill them, attach listeners.
 */
package com.jh.framework.interfaces;

public interface InitViews {

	void getViews();

	void setViews();

	void setListeners();
}
