/*
 * Stand-in for the com.alivc.player video SDK (a device player). It decodes nothing: a
 * well-formed live address (rtmp://host/path/mac_no?auth_key=key) with an access key from the
 * init callback prepares and plays; a missing key reports 509, a malformed address 502. Each start
 * of playback reports info 102. Results arrive on the main thread, as a real player's would.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.regex.Pattern;

public class AliVcMediaPlayer {

	private static final Pattern LIVE_URL = Pattern.compile("rtmp://[^/?\\s]+/[^?\\s]*/[^/_?\\s]+_[^/_?\\s]+\\?auth_key=[^&?\\s]+");

	private static AccessKeyCallback sKeyCallback;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaPlayer.MediaPlayerPreparedListener mPreparedListener;
	private MediaPlayer.MediaPlayerErrorListener mErrorListener;
	private MediaPlayer.MediaPlayerInfoListener mInfoListener;
	private MediaPlayer.MediaPlayerStopedListener mStopedListener;
	private int mErrorCode;
	private boolean mPrepared;
	private boolean mPlaying;
	private boolean mDestroyed;

	public static void init(Context context, String businessId, AccessKeyCallback callback) {
		sKeyCallback = callback;
	}

	/** The access key the app hands over, asked from its callback as the player does on play. */
	public static AccessKey getAccessKey() {
		return sKeyCallback == null ? null : sKeyCallback.getAccessToken();
	}

	/**
	 * The stub ignores the context and surface view and draws nothing, unlike the SDK player,
	 * which renders video onto the given view.
	 */
	public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
	}

	public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
		mPreparedListener = listener;
	}

	public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
		mErrorListener = listener;
	}

	public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
		mInfoListener = listener;
	}

	/**
	 * This and the other empty setters and calls below keep nothing in this stub, so seek,
	 * completion, size and buffering callbacks never fire, unlike the SDK, which reports them
	 * during playback.
	 */
	public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
	}

	public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
	}

	public void setVideoSizeChangeListener(MediaPlayer.MediaPlayerVideoSizeChangeListener listener) {
	}

	public void setBufferingUpdateListener(MediaPlayer.MediaPlayerBufferingUpdateListener listener) {
	}

	public void setStopedListener(MediaPlayer.MediaPlayerStopedListener listener) {
		mStopedListener = listener;
	}

	public void setDefaultDecoder(int decoder) {
	}

	public void setMediaType(MediaPlayer.MediaType type) {
	}

	public void disableNativeLog() {
	}

	public void setVideoSurface(Surface surface) {
	}

	public void setSurfaceChanged() {
	}

	public void releaseVideoSurface() {
	}

	public void prepareAndPlay(String url) {
		AccessKey key = getAccessKey();
		if (key == null || TextUtils.isEmpty(key.getAccessId()) || TextUtils.isEmpty(key.getAccessKey())) {
			mErrorCode = 509;
		} else if (url == null || !LIVE_URL.matcher(url).matches()) {
			mErrorCode = 502;
		} else {
			mErrorCode = 0;
		}
		mPrepared = mErrorCode == 0;
		mPlaying = false;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDestroyed) {
					return;
				}
				if (mPrepared) {
					play();
					mPreparedListener.onPrepared();
				} else {
					mErrorListener.onError(mErrorCode, 0);
				}
			}
		});
	}

	public void play() {
		if (mPrepared && !mPlaying) {
			mPlaying = true;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!mDestroyed && mPlaying && mInfoListener != null) {
						mInfoListener.onInfo(102, 0);
					}
				}
			});
		} else if (mErrorCode != 0) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!mDestroyed) {
						mErrorListener.onError(mErrorCode, 0);
					}
				}
			});
		}
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mDestroyed && mStopedListener != null) {
					mStopedListener.onStopped();
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
		mPlaying = false;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
