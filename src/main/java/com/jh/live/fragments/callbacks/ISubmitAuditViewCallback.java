/*
 * Outcome of submitting for audit: the reply, or message and whether the network was missing.
 */
package com.jh.live.fragments.callbacks;

import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;

public interface ISubmitAuditViewCallback extends IBaseViewCallback {

	void submitAuditSuccessed(ResApplyCommentDto data);

	void submitAuditFailed(String errorMsg, boolean networkError);
}
