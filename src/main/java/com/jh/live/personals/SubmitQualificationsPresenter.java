/*
 * Manages a qualifications form by creating a SubmitQualificationsModel with itself as callback
 * and editing that model's ReqSubmitQualificationsInfoDto in place as the user chooses, uploads or
 * deletes documents. requestQualifications loads existing data and submitQualifications sends the
 * form. Both report back through the four callback methods, which forward to the view only when it
 * is set. checkCanSubmit decides from the same DTO whether the form is complete enough to send.
 */
package com.jh.live.personals;

import android.content.Context;
import android.text.TextUtils;

import com.jh.live.bases.BasePresenter;
import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.fragments.callbacks.ISubmitQualificationsViewCallback;
import com.jh.live.models.SubmitQualificationsModel;
import com.jh.live.personals.callbacks.ISubmitQualificationsCallback;
import com.jh.live.tasks.dtos.requests.ReqSubmitQualificationsInfoDto;
import com.jh.live.tasks.dtos.results.ResApplyCommentDto;
import com.jh.live.tasks.dtos.results.ResQualificationsDto;

import java.util.List;

public class SubmitQualificationsPresenter extends BasePresenter implements ISubmitQualificationsCallback {
    private ISubmitQualificationsViewCallback mViewCallback;
    /**
     * Owns the form DTO returned by getmInfo; every edit method writes into that one object, so
     * checks and the submit request see the same state.
     */
    private SubmitQualificationsModel mModel;

    public SubmitQualificationsPresenter(Context context, IBaseViewCallback baseViewCallback) {
        super(context,baseViewCallback);
    }

    @Override
    public void getViewCallback() {
        // Throws ClassCastException if the base callback is not an
        // ISubmitQualificationsViewCallback.
        mViewCallback = (ISubmitQualificationsViewCallback) mBaseViewCallback;
    }

    @Override
    public void getModel() {
        mModel = new SubmitQualificationsModel(this);
    }

    public String getmStoreId() {
        return mModel.getmStoreId();
    }

    public void setmStoreId(String mStoreId) {
        mModel.setmStoreId(mStoreId);
    }

    public int getmStoreStatus() {
        return mModel.getmStoreStatus();
    }

    public void setmStoreStatus(int mStoreStatus) {
        mModel.setmStoreStatus(mStoreStatus);
    }

    public ReqSubmitQualificationsInfoDto getmInfo() {
        return mModel.getmInfo();
    }

    public void requestQualifications() {
        mModel.requestQualifications();
    }

    public void submitQualifications() {
        mModel.submitQualifications();
    }

    /**
     * Sets the license flag to "0", the value under which checkCanSubmit requires both a license
     * URL and code; any URL already set is kept.
     */
    public void chooseUploadLicense() {
        mModel.getmInfo().setLicenseReplying("0");
    }

    /**
     * Flag "1" lifts the URL and code requirement in checkCanSubmit, and clearing the URL keeps an
     * earlier upload from remaining in the form.
     */
    public void chooseApplyingLicense() {
        mModel.getmInfo().setLicenseReplying("1");
        mModel.getmInfo().setLicenseUrl("");
    }

    public void setLicense(String url) {
        mModel.getmInfo().setLicenseUrl(url);
    }

    public void deleteLicense() {
        mModel.getmInfo().setLicenseUrl("");
    }

    /**
     * Writes the same levelUrl field the level methods use, so deleteQuantization and
     * chooseApplyingLevel both clear it.
     */
    public void setQuantization(String url) {
        mModel.getmInfo().setLevelUrl(url);
    }

    public void deleteQuantization() {
        mModel.getmInfo().setLevelUrl("");
    }

    public void setLicenseCode(String licenseCode) {
        mModel.getmInfo().setLicenseCode(licenseCode);
    }

    public void setCompanyName(String companyName) {
        mModel.getmInfo().setCompanyName(companyName);
    }

    public void chooseUploadBusinessLicense() {
        mModel.getmInfo().setBusinessLicenseReplying("0");
    }

    /**
     * Follows the same pattern as chooseApplyingLicense for the business license image.
     */
    public void chooseApplyingBusinessLicense() {
        mModel.getmInfo().setBusinessLicenseReplying("1");
        mModel.getmInfo().setBusinessLicenseImg("");
    }

    public void chooseUploadLevel() {
        mModel.getmInfo().setLevelReplying("0");
    }

    public void chooseApplyingLevel() {
        mModel.getmInfo().setLevelReplying("1");
        mModel.getmInfo().setLevelUrl("");
    }

    public void setBusinessLicense(String url) {
        mModel.getmInfo().setBusinessLicenseImg(url);
    }

    public void deleteBusinessLicense() {
        mModel.getmInfo().setBusinessLicenseImg("");
    }

    /**
     * The list is stored as given; checkCanSubmit needs it non-null and non-empty.
     */
    public void setHealthCertiUrls(List<String> healthCertiUrls) {
        mModel.getmInfo().setHealthCertiUrls(healthCertiUrls);
    }

    /**
     * Stores the supplier list, which checkCanSubmit also requires to be non-null and non-empty.
     */
    public void setSupplierUrls(List<String> healthCertiUrls) {
        mModel.getmInfo().setSupplierUrls(healthCertiUrls);
    }

    /**
     * Returns true only when the license flag is not "0" or both license URL and code are
     * non-empty. The company name must be non-empty, and the business license and level flags must
     * each be other than "0" or have their image URL. Both lists must also be non-null and
     * non-empty. The three flags must be non-null because equals is called on them. Example:
     * license flag "0" with a URL but empty code gives false, while switching to "1" makes that
     * clause pass.
     */
    public boolean checkCanSubmit() {
        ReqSubmitQualificationsInfoDto data = mModel.getmInfo();
        // A null form yields false here, while the edit methods above call getmInfo without such a
        // check.
        if (data != null
                &&
                (
                        (!data.getLicenseReplying().equals("0")
                                ||
                                (!TextUtils.isEmpty(data.getLicenseUrl())
                                        &&
                                        !TextUtils.isEmpty(data.getLicenseCode())
                                )
                        )
                )
                &&
                !TextUtils.isEmpty(data.getCompanyName())
                &&
                (!data.getBusinessLicenseReplying().equals("0") || !TextUtils.isEmpty(data.getBusinessLicenseImg()))
                &&
                (!data.getLevelReplying().equals("0") || !TextUtils.isEmpty(data.getLevelUrl()))
                &&
                data.getHealthCertiUrls() != null && data.getHealthCertiUrls().size() != 0
                &&
                data.getSupplierUrls() != null && data.getSupplierUrls().size() != 0
        ) {
            return true;
        }
        return false;
    }

    /**
     * Called by the model after submitQualifications; like the other three callbacks, the result
     * is dropped when no view callback is set.
     */
    @Override
    public void submitQualificationsSuccessed(ResApplyCommentDto data) {
        if (null != mViewCallback){
            mViewCallback.submitQualificationsSuccessed(data);
        }
    }

    @Override
    public void submitQualificationsFailed(String errorMsg, boolean networkError) {
        if (null != mViewCallback){
            mViewCallback.submitQualificationsFailed(errorMsg, networkError);
        }
    }

    /**
     * Delivers the data loaded by requestQualifications to the view.
     */
    @Override
    public void requestQualificationsSuccessed(ResQualificationsDto data) {
        if (null != mViewCallback){
            mViewCallback.requestQualificationsSuccessed(data);
        }
    }

    @Override
    public void requestQualificationsFailed(String errorMsg, boolean networkError) {
        if (null != mViewCallback){
            mViewCallback.requestQualificationsFailed(errorMsg, networkError);
        }
    }
}
