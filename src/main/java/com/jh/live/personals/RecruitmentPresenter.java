/*
 * Runs a recruitment application screen by creating a RecruitmentModel with itself as callback and
 * forwarding status, store, audit message and protocol values to it. getBusinessApplyDetail starts
 * the request, and the result comes back through successed or failed. Those pass it to the view
 * callback only when one is set. getModel must run before the forwarding methods, since each
 * dereferences mModel.
 */
package com.jh.live.personals;

import android.content.Context;

import com.jh.live.bases.BasePresenter;
import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.fragments.callbacks.IRecruitmentViewCallback;
import com.jh.live.models.RecruitmentModel;
import com.jh.live.personals.callbacks.IRecruitmentCallback;
import com.jh.live.tasks.dtos.results.ResBusinessReplyDetail;

public class RecruitmentPresenter extends BasePresenter implements IRecruitmentCallback {
    /**
     * Remains null until getViewCallback runs; results that arrive before then are dropped.
     */
    private IRecruitmentViewCallback mViewCallback;
    /**
     * Keeps the five section statuses, store id and state, audit failure text and protocol URL for
     * the screen.
     */
    private RecruitmentModel mModel;

    public RecruitmentPresenter(Context context, IBaseViewCallback baseViewCallback) {
        super(context, baseViewCallback);
    }

    @Override
    public void getViewCallback() {
        // Throws ClassCastException if the base callback is not an IRecruitmentViewCallback.
        mViewCallback = (IRecruitmentViewCallback) mBaseViewCallback;
    }

    @Override
    public void getModel() {
        mModel = new RecruitmentModel(this);
    }

    /**
     * Called by the model when the apply detail request returns; the null check avoids a crash
     * when no view is attached.
     */
    @Override
    public void successed(ResBusinessReplyDetail datas) {
        if (null != mViewCallback){
            mViewCallback.successed(datas);
        }
    }

    @Override
    public void failed(String errorMsg, boolean networkError) {
        if (null != mViewCallback){
            mViewCallback.failed(errorMsg, networkError);
        }
    }

    /**
     * Result is not returned here but delivered later through successed or failed.
     */
    public void getBusinessApplyDetail() {
        mModel.getBusinessApplyDetail();
    }

    public void setAuditInfoStatus(int auditInfoStatus) {
        mModel.setAuditInfoStatus(auditInfoStatus);
    }

    public void setBaseInfoStatus(int baseInfoStatus) {
        mModel.setBaseInfoStatus(baseInfoStatus);
    }

    public void setExtInfoStatus(int extInfoStatus) {
        mModel.setExtInfoStatus(extInfoStatus);
    }

    public void setLiveInfoStatus(int liveInfoStatus) {
        mModel.setLiveInfoStatus(liveInfoStatus);
    }

    public void setSecurityInfoStatus(int securityInfoStatus) {
        mModel.setSecurityInfoStatus(securityInfoStatus);
    }

    /**
     * The mapping from audit status to tip text lives in the model; this only passes the value
     * through.
     */
    public String getTipMessage(int auditStatus) {
        return mModel.getTipMessage(auditStatus);
    }

    public void setStoreId(String storeId) {
        mModel.setStoreId(storeId);
    }

    public String getStoreId() {
        return mModel.getStoreId();
    }

    public void setStoreState(int storeState) {
        mModel.setStoreState(storeState);
    }

    public int getStoreState() {
        return mModel.getStoreState();
    }

    /**
     * Stores the audit failure text that getAuditFailMes later reads back.
     */
    public void setAuditMsg(String auditFailMes) {
        mModel.setAuditMsg(auditFailMes);
    }

    public String getAuditFailMes() {
        return mModel.getAuditFailMes();
    }

    public void setProtocolUrl(String protocolUrl) {
        mModel.setProtocolUrl(protocolUrl);
    }

    public String getProtocolUrl() {
        return mModel.getProtocolUrl();
    }
}
