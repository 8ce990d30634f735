package com.jh.live.bases;

import android.content.Context;

/**
 * Takes the view callback and builds the model in its constructor, so a presenter can be used
 * right after it is built.
 */
public abstract class BasePresenter implements IBasePresenterCallback {

	protected Context mContext;
	protected IBaseViewCallback mBaseViewCallback;

	public BasePresenter(Context context, IBaseViewCallback baseViewCallback) {
		mContext = context;
		mBaseViewCallback = baseViewCallback;
		getViewCallback();
		getModel();
	}

	public abstract void getViewCallback();

	public abstract void getModel();
}
