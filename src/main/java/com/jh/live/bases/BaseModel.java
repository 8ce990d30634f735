/*
 * Stores the presenter callback, then calls getPresenterCallback during construction, before
 * subclass field initializers run.
 */
package com.jh.live.bases;

public abstract class BaseModel {

	protected IBasePresenterCallback mBasePresenterCallback;

	public BaseModel(IBasePresenterCallback basePresenterCallback) {
		mBasePresenterCallback = basePresenterCallback;
		getPresenterCallback();
	}

	public abstract void getPresenterCallback();
}
