package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailDto;

/**
 * Receives the outcome of loading a live detail and of fetching the live auth key: either the
 * parsed result, or an error message with a no-network flag.
 */
public interface ILiveDetailCallback extends IBasePresenterCallback {

	void getLiveDetailSuccessed(ResLiveDetailDto data);

	void getLiveDetailFailed(String errorMsg, boolean networkError);

	void getJHLiveAuthKeySuccessed(ResJHLiveAuthKeyDto data);

	void getJHLiveAuthKeyFailed(String errorMsg, boolean networkError);
}
