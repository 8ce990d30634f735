/*
 * Supplies a player view for a context and opens the live callback screen.
 */
package com.jh.liveinterface.businterface;

import android.content.Context;

public interface IBusinessLive {

	ILiveView getLiveView(Context context);

	void startLiveCallBackActivity(Context context);
}
