/*
 * Told whether playback started, with an error text on failure.
 */
package com.jh.liveinterface.businterface;

public interface IPlayResultCallBack {

	void playSuccess();

	void playFail(String errorMag);
}
