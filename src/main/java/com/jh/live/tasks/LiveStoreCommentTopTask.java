/*
 * Abstract request task that posts a ReqLiveCommentTopDto to the comment-top address and reads the
 * reply as a ResulLivePraiseDto.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.live.tasks.dtos.requests.ReqLiveCommentTopDto;
import com.jh.live.tasks.dtos.results.ResulLivePraiseDto;
import com.jh.live.utils.HttpUtils;

public abstract class LiveStoreCommentTopTask extends BaseLiveTask<ReqLiveCommentTopDto, ResulLivePraiseDto> {

	public LiveStoreCommentTopTask(Context context, ICallBack<ResulLivePraiseDto> callBack) {
		// The last argument is the failure text, meaning "setting to top failed".
		super(context, callBack, ResulLivePraiseDto.class, "置顶失败");
	}

	@Override
	public String initRequestUrl() {
		return HttpUtils.LiveStoreCommentTopUrl();
	}
}
