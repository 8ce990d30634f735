/*
 * Outcomes of two qualification requests, submitting and fetching, each as data on success or as a
 * message with whether the network was missing.
 */
package com.jh.live.fragments.callbacks;

import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;

public interface ISubmitQualificationsViewCallback extends IBaseViewCallback {

	void submitQualificationsSuccessed(ResApplyCommentDto data);

	void submitQualificationsFailed(String errorMsg, boolean networkError);

	void requestQualificationsSuccessed(ResQualificationsDto data);

	void requestQualificationsFailed(String errorMsg, boolean networkError);
}
