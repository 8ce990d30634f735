/*
 * A contract that builds a recommend view from a context, business and name and returns it as a
 * plain Object.
 */
package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

import com.jh.templateinterface.interfaces.IViewCallBack;

public interface INewRecommendView {

	Object getRecommendForHTJYView(Context context, String business, String name, IViewCallBack callBack);
}
