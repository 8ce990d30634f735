/*
 * Handles submitting a store for audit by creating a SubmitAuditModel with itself as callback. It
 * forwards the protocol and store id to that model and passes the submitAudit outcome on to the
 * view callback when one is set. getModel must run before any forwarding method.
 */
package com.jh.live.personals;

import android.content.Context;

import com.jh.live.bases.BasePresenter;
import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.fragments.callbacks.ISubmitAuditViewCallback;
import com.jh.live.models.SubmitAuditModel;
import com.jh.live.personals.callbacks.ISubmitAuditCallback;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;

public class SubmitAuditPresenter extends BasePresenter implements ISubmitAuditCallback {
    private ISubmitAuditViewCallback mViewCallback;
    private SubmitAuditModel mModel;

    public SubmitAuditPresenter(Context context, IBaseViewCallback baseViewCallback) {
        super(context,baseViewCallback);
    }

    @Override
    public void getViewCallback() {
        // Throws ClassCastException if the base callback is not an ISubmitAuditViewCallback; a
        // null one leaves results unforwarded.
        mViewCallback = (ISubmitAuditViewCallback) mBaseViewCallback;
    }

    @Override
    public void getModel() {
        mModel = new SubmitAuditModel(this);
    }

    public String getProtocol() {
        return  mModel.getProtocol();
    }

    public void setProtocol(String protocol) {
        mModel.setProtocol(protocol);
    }

    public String getmStoreId() {
        return mModel.getmStoreId();
    }

    public void setmStoreId(String mStoreId) {
        mModel.setmStoreId(mStoreId);
    }

    /**
     * Takes no arguments, so the model has only the store id and protocol set beforehand; the
     * outcome is reported through submitAuditSuccessed or submitAuditFailed.
     */
    public void submitAudit() {
        mModel.submitAudit();
    }

    @Override
    public void submitAuditSuccessed(ResApplyCommentDto data) {
        if (null != mViewCallback){
            mViewCallback.submitAuditSuccessed(data);
        }
    }

    @Override
    public void submitAuditFailed(String errorMsg, boolean networkError) {
        if (null != mViewCallback){
            mViewCallback.submitAuditFailed(errorMsg, networkError);
        }
    }
}
