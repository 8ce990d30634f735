/*
 * Adds a hidden header as child 0, so the content inflated into this view is child 1. It takes
 * over the touch stream when a downward drag starts with that list at its top. Releasing after
 * more than 60dp shows the header and calls the listener, and the header stays until
 * onHeaderRefreshComplete.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list container that refreshes when it is pulled down from the top of its list.
 */
public class PullToRefreshViewBtp extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshViewBtp view);
	}

	private final TextView mHeader;
	private OnHeaderRefreshListener mHeaderRefreshListener;
	private float mDownY;

	public PullToRefreshViewBtp(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 20, 0, 20);
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(GONE);
		addView(mHeader, 0);
	}

	/** There is no load-more footer here, so nothing needs turning off. */
	public void setNoAddMore(boolean noAddMore) {
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mHeader.setVisibility(GONE);
	}

	private boolean listAtTop() {
		View list = getChildAt(1);
		if (list instanceof AbsListView) {
			AbsListView absList = (AbsListView) list;
			// Counts as top when the list is empty or its first row shows from below the top
			// padding.
			return absList.getChildCount() == 0
					|| (absList.getFirstVisiblePosition() == 0 && absList.getChildAt(0).getTop() >= absList.getPaddingTop());
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The 10 is in raw pixels, not density scaled.
			return ev.getY() - mDownY > 10 && listAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 60dp is 120 pixels at density 2; mDownY comes from the ACTION_DOWN seen while
		// intercepting.
		if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
			mHeader.setVisibility(VISIBLE);
			if (mHeaderRefreshListener != null) {
				mHeaderRefreshListener.onHeaderRefresh(this);
			}
		}
		return true;
	}
}
