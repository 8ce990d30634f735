package com.jh.qgp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

/**
 * A goods fragment: its model and controller are made in onCreate, and its views are found, filled
 * and listened to once its view exists.
 */
public abstract class BaseQGPFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IBaseModel model = getIBaseModel();
		getIBaseController().setModel(model);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getViews();
		setViews();
		setListeners();
	}

	public abstract IBaseModel getIBaseModel();

	public abstract IBaseFragmentController getIBaseController();

	public abstract void getViews();

	public abstract void setViews();

	public abstract void setListeners();
}
