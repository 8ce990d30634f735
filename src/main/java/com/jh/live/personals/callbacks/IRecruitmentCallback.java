package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;

/**
 * Receives RecruitmentModel's parsed application detail, or an error message with a no-network
 * flag.
 */
public interface IRecruitmentCallback extends IBasePresenterCallback {

	void successed(ResBusinessReplyDetail datas);

	void failed(String errorMsg, boolean networkError);
}
