/*
 * Task for a store's comment list, parsed into ResLiveCommentListDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentListDto;
import com.jh.live.tasks.dtos.results.ResLiveCommentListDto;

/**
 * Unlike its siblings, it leaves both initRequest and initRequestUrl to the caller's subclass.
 */
public abstract class GetLiveStoreCommentListTask extends BaseLiveTask<ReqLiveCommentListDto, ResLiveCommentListDto> {

	public GetLiveStoreCommentListTask(Context context, ICallBack<ResLiveCommentListDto> callBack) {
		super(context, callBack, ResLiveCommentListDto.class, "获取评论失败");
	}
}
