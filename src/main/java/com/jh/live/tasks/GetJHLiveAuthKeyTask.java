/*
 * Task for the live auth key. It posts to the auth-key address and parses the reply into
 * ResJHLiveAuthKeyDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.utils.HttpUtils;

/**
 * Callers subclass it to supply the ReqJHLiveAuthKeyDto through initRequest.
 */
public abstract class GetJHLiveAuthKeyTask extends BaseLiveTask<ReqJHLiveAuthKeyDto, ResJHLiveAuthKeyDto> {

	public GetJHLiveAuthKeyTask(Context context, ICallBack<ResJHLiveAuthKeyDto> callBack) {
		super(context, callBack, ResJHLiveAuthKeyDto.class, "获取直播授权失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.jhLiveAuthKeyUrl();
	}
}
