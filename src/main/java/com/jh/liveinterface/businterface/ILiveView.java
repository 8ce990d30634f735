/*
 * A player view that is sized, given stream keys, started and stopped, and has its QP set, with
 * results reported through the two callback types.
 */
package com.jh.liveinterface.businterface;

import java.util.List;

public interface ILiveView {

	void initViewSize(int nWidth, int nHeight);

	void setLiveKeys(List<LiveKeysDTO> liveKeysDTO);

	void startLive();

	void endLive();

	void setDefImage(String defImage);

	String getLoadProgress();

	String getNetSpeed();

	void setVideoQP(int qp);

	void setPlayResultCallBack(IPlayResultCallBack callBack);

	void setPlayQPResultCallBack(IPlayQPResultCallBack callBack);

	void changeLiveUrl(List<LiveKeysDTO> liveKeysDTO);

	boolean isPlaying();
}
