/*
 * Task for a store's live detail. It posts to the store-detail address and parses the reply into
 * ResLiveStoreDetailDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.utils.HttpUtils;

/**
 * Callers subclass it to build the ReqLiveStoreDetailDto in initRequest.
 */
public abstract class GetLiveStoreDetailTask extends BaseLiveTask<ReqLiveStoreDetailDto, ResLiveStoreDetailDto> {

	public GetLiveStoreDetailTask(Context context, ICallBack<ResLiveStoreDetailDto> callBack) {
		super(context, callBack, ResLiveStoreDetailDto.class, "获取门店详情失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.liveStoreDetailUrl();
	}
}
