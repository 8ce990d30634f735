package com.jh.liveinterface.interfaces;

/**
 * The base player callbacks the player view calls.
 */
public interface ILivePlayerViewCallback {

	void onClickShare();

	void changeFullScreen(boolean isFullScreen);

	void goBackFromLivePlayer();

	void playSuccess();

	void getNewLiveUrl();
}
