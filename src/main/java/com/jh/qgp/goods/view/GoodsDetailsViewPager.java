/*
 * Timed turns, taps and loads all move one index, mCurrent, and a Handler drives the timed turns.
 * Every timed turn is posted by scheduleTurn, which first removes any pending one, so at most one
 * is queued. The host must pass on its onResume and onPause, since only mPaused stops the timer
 * while turning is possible.
 */
package com.jh.qgp.goods.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods pictures, one at a time. While turning is on and there is more than one picture they
 * turn every three seconds and on a tap; without pictures the default picture shows.
 */
public class GoodsDetailsViewPager extends FrameLayout {

	private static final long TURN_TIME = 3000;

	private final SimpleDraweeView mPicture;
	private final TextView mIndex;
	private final Handler mHandler = new Handler();
	private List<String> mPictures = new ArrayList<String>();
	private int mCurrent;
	private boolean mTurnEnabled = true;
	/**
	 * Blocks timed turns only; taps still turn while paused.
	 */
	private boolean mPaused;

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			// The modulo in showPicture wraps, e.g. with 3 pictures index 3 becomes 0.
			showPicture(mCurrent + 1);
			scheduleTurn();
		}
	};

	public GoodsDetailsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPicture = new SimpleDraweeView(context);
		mPicture.setScaleType(SimpleDraweeView.ScaleType.FIT_CENTER);
		addView(mPicture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndex = new TextView(context);
		addView(mIndex, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		mPicture.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does not reset the timer, so the next timed turn can follow it sooner than
				// three seconds.
				if (canTurn()) {
					showPicture(mCurrent + 1);
				}
			}
		});
	}

	public void setDefalutPic(int resId) {
		mPicture.getHierarchy().setPlaceholderImage(resId);
	}

	public void setTurnEnabled(boolean enabled) {
		mTurnEnabled = enabled;
		scheduleTurn();
	}

	public void loadViewPagerData(List<String> pictures) {
		// The caller's list is kept, not copied.
		mPictures = pictures == null ? new ArrayList<String>() : pictures;
		showPicture(0);
		scheduleTurn();
	}

	private boolean canTurn() {
		return mTurnEnabled && mPictures.size() > 1;
	}

	private void showPicture(int index) {
		// With no pictures the index is 0, the image is cleared so the placeholder shows, and the
		// label is empty.
		mCurrent = mPictures.isEmpty() ? 0 : index % mPictures.size();
		mPicture.setImageURI(mPictures.isEmpty() ? null : Uri.parse(mPictures.get(mCurrent)));
		mIndex.setText(mPictures.isEmpty() ? "" : (mCurrent + 1) + "/" + mPictures.size());
	}

	private void scheduleTurn() {
		mHandler.removeCallbacks(mTurn);
		if (canTurn() && !mPaused) {
			mHandler.postDelayed(mTurn, TURN_TIME);
		}
	}

	public void onResume() {
		mPaused = false;
		scheduleTurn();
	}

	public void onPause() {
		mPaused = true;
		mHandler.removeCallbacks(mTurn);
	}

	public void onDestroy() {
		onPause();
	}
}
