/*
 * Declares a factory for a live view, returned as a plain Object.
 */
package com.jh.qgp.live.interfaces;

import android.content.Context;

public interface IGoodsLiveView {

	Object getGoodsLiveYView(Context context, String business, String name, String appId);
}
