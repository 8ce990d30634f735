/*
 * Stand-in for the com.alivc.player video SDK: the player's listener types.
 */
package com.alivc.player;

public interface MediaPlayer {

	enum MediaType {
		Live, Vod
	}

	interface MediaPlayerPreparedListener {
		void onPrepared();
	}

	interface MediaPlayerErrorListener {
		void onError(int what, int extra);
	}

	interface MediaPlayerInfoListener {
		void onInfo(int what, int extra);
	}

	interface MediaPlayerSeekCompleteListener {
		void onSeekCompleted();
	}

	interface MediaPlayerCompletedListener {
		void onCompleted();
	}

	interface MediaPlayerVideoSizeChangeListener {
		void onVideoSizeChange(int width, int height);
	}

	interface MediaPlayerBufferingUpdateListener {
		void onBufferingUpdateListener(int percent);
	}

	interface MediaPlayerStopedListener {
		void onStopped();
	}
}
