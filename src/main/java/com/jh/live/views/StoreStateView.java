/*
 * Builds two full-size white TextViews stacked in one frame and keeps at most one of them visible;
 * a tap calls the matching refresh method of the registered listener, or does nothing if none is
 * set.
 */
package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.live.interfaces.IOnStateViewRefresh;

/**
 * The no-data and no-network views, each retrying on a tap.
 */
public class StoreStateView extends FrameLayout {

	private final TextView mNoData;
	private final TextView mNoNetWork;
	private IOnStateViewRefresh mRefresh;

	public StoreStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mNoData = addState("暂无数据，点击重试");
		mNoNetWork = addState("网络不可用，点击重试");
		mNoData.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRefresh != null) {
					mRefresh.refreshForNoData();
				}
			}
		});
		mNoNetWork.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRefresh != null) {
					mRefresh.refreshForNoNetWork();
				}
			}
		});
		// The frame starts hidden, so it covers nothing until a show method is called.
		hideAllView();
	}

	private TextView addState(String text) {
		TextView state = new TextView(getContext());
		state.setText(text);
		state.setGravity(Gravity.CENTER);
		// The opaque white background hides whatever lies under the frame while a state is shown.
		state.setBackgroundColor(0xFFFFFFFF);
		state.setTextColor(0xFF666666);
		addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return state;
	}

	/**
	 * This can be set at any time, since the click listeners read mRefresh on each tap.
	 */
	public void setOnStateViewRefresh(IOnStateViewRefresh refresh) {
		mRefresh = refresh;
	}

	public void hideAllView() {
		setVisibility(GONE);
		mNoData.setVisibility(GONE);
		mNoNetWork.setVisibility(GONE);
	}

	public void setNoDataShow() {
		// hideAllView also sets the frame to GONE, so the frame must be made visible after that
		// call, not before it.
		hideAllView();
		setVisibility(VISIBLE);
		mNoData.setVisibility(VISIBLE);
	}

	public void setNoNetWorkShow() {
		hideAllView();
		setVisibility(VISIBLE);
		mNoNetWork.setVisibility(VISIBLE);
	}
}
