package com.jh.qgp.base;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

/**
 * A goods fragment's controller: its model, and the event bus its results go out on.
 */
public class BaseQGPFragmentController<M extends IBaseModel> extends IBaseFragmentController {

	protected M mModel;
	protected EventControler mEventHandler = EventControler.getDefault();

	public BaseQGPFragmentController(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setModel(IBaseModel model) {
		mModel = (M) model;
	}
}
