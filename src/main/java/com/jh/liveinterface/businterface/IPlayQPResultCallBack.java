/*
 * Told whether setting a QP value succeeded, with an error text on failure.
 */
package com.jh.liveinterface.businterface;

public interface IPlayQPResultCallBack {

	void setQPSuccess();

	void setQPFail(String errorMag);
}
