/*
 * What the store detail screen receives: store detail or live auth key, each as data or as a
 * message with a no-network flag.
 */
package com.jh.live.fragments.callbacks;

import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;

public interface ILiveStoreDetailViewCallback extends IBaseViewCallback {

	void getLiveDetailSuccessed(ResLiveStoreDetailDto data);

	void getLiveDetailFailed(String errorMsg, boolean networkError);

	void getJHLiveAuthKeySuccessed(ResJHLiveAuthKeyDto data);

	void getJHLiveAuthKeyFailed(String errorMsg, boolean networkError);
}
