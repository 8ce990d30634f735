/*
 * Callback to show or hide a view, taking no arguments.
 */
package com.jh.templateinterface.interfaces;

public interface IViewCallBack {

	void setVisible();

	void setGone();
}
