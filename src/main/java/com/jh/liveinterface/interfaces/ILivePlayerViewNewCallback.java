/*
 * Extends the live player view callback with a praise-count update and a request to open the H5
 * detail page.
 */
package com.jh.liveinterface.interfaces;

public interface ILivePlayerViewNewCallback extends ILivePlayerViewCallback{

	void setPraiseNum(boolean isPraiseCallBack);
	
	void gotoH5DetailActivity();
}
