package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBasePresenterCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;

/**
 * Receives SubmitAuditModel's outcome; server refusals also arrive as failures, with networkError
 * false.
 */
public interface ISubmitAuditCallback extends IBasePresenterCallback {

	void submitAuditSuccessed(ResApplyCommentDto data);

	void submitAuditFailed(String errorMsg, boolean networkError);
}
