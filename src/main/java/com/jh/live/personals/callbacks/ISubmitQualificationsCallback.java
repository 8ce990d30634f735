package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;

/**
 * Receives SubmitQualificationsModel's outcomes for saving and for loading qualifications. Refused
 * saves arrive as submitQualificationsFailed with networkError false, and loads pass the parsed
 * reply unchecked.
 */
public interface ISubmitQualificationsCallback extends IBasePresenterCallback {

	void submitQualificationsSuccessed(ResApplyCommentDto data);

	void submitQualificationsFailed(String errorMsg, boolean networkError);

	void requestQualificationsSuccessed(ResQualificationsDto data);

	void requestQualificationsFailed(String errorMsg, boolean networkError);
}
