package com.jh.qgp.goods.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jh.qgp.core.CoreApi;

/**
 * A countdown to an end time on the server's clock: it tells the time left each second while it
 * runs, and once when the end is reached.
 */
public class CommonDigitalClockView extends LinearLayout {

	public interface ClockListener {

		/** The end time is reached. */
		void timeEndNotify();

		/** The time left, in milliseconds. */
		void remainMinutesNotify(long time);
	}

	private final Handler mHandler = new Handler();
	private ClockListener mClockListener;
	private long mEndTime;
	private boolean mRunning;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long remain = mEndTime - CoreApi.getInstance().getServerTime();
			if (remain <= 0) {
				mRunning = false;
				if (mClockListener != null) {
					mClockListener.timeEndNotify();
				}
				return;
			}
			if (mClockListener != null) {
				mClockListener.remainMinutesNotify(remain);
			}
			mHandler.postDelayed(this, Math.min(1000, remain));
		}
	};

	public CommonDigitalClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view the time is shown in. */
	public void setContentView(View view) {
		removeAllViews();
		addView(view);
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

	public void setEndTime(long endTime) {
		mEndTime = endTime;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.post(mTick);
		}
	}

	/** Starts again from the end time set now. */
	public void reStart() {
		end();
		start();
	}

	public void end() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}
}
