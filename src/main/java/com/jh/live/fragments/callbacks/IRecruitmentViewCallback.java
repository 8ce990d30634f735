/*
 * Outcome of a business reply detail request: the data, or message and no-network flag.
 */
package com.jh.live.fragments.callbacks;

import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;

public interface IRecruitmentViewCallback extends IBaseViewCallback {

	void successed(ResBusinessReplyDetail datas);

	void failed(String errorMsg, boolean networkError);
}
