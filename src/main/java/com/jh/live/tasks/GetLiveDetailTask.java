/*
 * Task for a live detail. It posts to the live-detail address and parses the reply into
 * ResLiveDetailDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveDetailDto;
import com.jh.live.tasks.dtos.results.ResLiveDetailDto;
import com.jh.live.utils.HttpUtils;

/**
 * Callers subclass it to build the ReqLiveDetailDto in initRequest.
 */
public abstract class GetLiveDetailTask extends BaseLiveTask<ReqLiveDetailDto, ResLiveDetailDto> {

	public GetLiveDetailTask(Context context, ICallBack<ResLiveDetailDto> callBack) {
		super(context, callBack, ResLiveDetailDto.class, "获取直播详情失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.liveDetailUrl();
	}
}
