/*
 * Refresh hooks of a state view for its no-data and no-network states.
 */
package com.jh.live.interfaces;

public interface IOnStateViewRefresh {

	void refreshForNoData();

	void refreshForNoNetWork();
}
