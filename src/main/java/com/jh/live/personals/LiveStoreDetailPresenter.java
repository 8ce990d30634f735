/*
 * Drives a store detail screen by owning a LiveStoreDetailModel, passing this presenter to it as
 * the result callback, and forwarding most view calls straight to it as setters, getters and
 * request triggers. Store detail and live auth key results come back from the model through the
 * four callback methods. They are then handed to the view callback when one is set. The two
 * factory methods build player parameters here rather than in the model, reading only the store id
 * from it. getModel must have run before any delegating method, because each one dereferences
 * mModel.
 */
package com.jh.live.personals;

import android.content.Context;
import android.view.View;

import com.jh.live.bases.BasePresenter;
import com.jh.live.bases.IBaseViewCallback;
import com.jh.live.fragments.callbacks.ILiveStoreDetailViewCallback;
import com.jh.live.models.LiveStoreDetailModel;
import com.jh.live.personals.callbacks.ILiveStoreDetailCallback;
import com.jh.live.tasks.dtos.results.ResJHLiveAuthKeyDto;
import com.jh.live.tasks.dtos.results.ResLiveStoreDetailDto;
import com.jh.live.tasks.dtos.results.ResStoreDetailLiveInfoDto;
import com.jh.liveinterface.businterface.IPlayQPResultCallBack;
import com.jh.liveinterface.businterface.IPlayResultCallBack;
import com.jh.liveinterface.dto.FactoryParamDto;

import java.util.List;

public class LiveStoreDetailPresenter extends BasePresenter implements ILiveStoreDetailCallback {
    /**
     * Receives the forwarded results and stays null until getViewCallback runs; while it is null,
     * the callback methods drop results without error.
     */
    private ILiveStoreDetailViewCallback mViewCallback;
    /**
     * Holds the store, location, playback, comment and scroll state; created in getModel with this
     * presenter as its callback, so request outcomes arrive back here.
     */
    private LiveStoreDetailModel mModel;

    public LiveStoreDetailPresenter(Context context, IBaseViewCallback baseViewCallback) {
        super(context, baseViewCallback);
    }

    @Override
    public void getViewCallback() {
        // The cast throws ClassCastException if the base callback does not implement
        // ILiveStoreDetailViewCallback; a null base callback simply leaves mViewCallback null.
        mViewCallback = (ILiveStoreDetailViewCallback) mBaseViewCallback;
    }

    @Override
    public void getModel() {
        mModel = new LiveStoreDetailModel(this);
    }

    public void setStoreId(String mStoreId) {
        mModel.setStoreId(mStoreId);
    }

    public void setAppId(String appId) {
        mModel.setAppId(appId);
    }

    public String getStoreId() {
        return mModel.getStoreId();
    }

    public String getAppId() {
        return mModel.getAppId();
    }

    /**
     * Returns nothing; the outcome of the detail request is reported through
     * getLiveDetailSuccessed or getLiveDetailFailed below.
     */
    public void getStoreDetail() {
        mModel.getStoreDetail();
    }

    @Override
    public void getLiveDetailSuccessed(ResLiveStoreDetailDto data) {
        // Guarding on null keeps a result from crashing when no view is attached.
        if (null != mViewCallback) {
            mViewCallback.getLiveDetailSuccessed(data);
        }
    }

    @Override
    public void getLiveDetailFailed(String errorMsg, boolean networkError) {
        if (null != mViewCallback) {
            mViewCallback.getLiveDetailFailed(errorMsg, networkError);
        }
    }

    @Override
    public void getJHLiveAuthKeySuccessed(ResJHLiveAuthKeyDto data) {
        if (null != mViewCallback) {
            mViewCallback.getJHLiveAuthKeySuccessed(data);
        }
    }

    @Override
    public void getJHLiveAuthKeyFailed(String errorMsg, boolean networkError) {
        if (null != mViewCallback) {
            mViewCallback.getJHLiveAuthKeyFailed(errorMsg, networkError);
        }
    }

    public void setPlayInfo(ResStoreDetailLiveInfoDto playingDto) {
        mModel.setPlayInfo(playingDto);
    }

    public ResStoreDetailLiveInfoDto getPlayInfo() {
        return mModel.getPlayInfo();
    }

    public void setPlayPositon(int playingPosition) {
        mModel.setPlayPositon(playingPosition);
    }

    public int getPlayingPosition() {
        return mModel.getPlayingPosition();
    }

    public void setPhoneNums(String storeTel) {
        mModel.setPhoneNums(storeTel);
    }

    public List<String> getPhoneNums() {
        return mModel.getPhoneNums();
    }

    public int getGovGradeImg(String govGrade) {
        return mModel.getGovGradeImg(govGrade);
    }

    public double getLongitude() {
        return mModel.getLongitude();
    }

    public double getLatitude() {
        return mModel.getLatitude();
    }

    public String getCity() {
        return mModel.getCity();
    }

    public String getProvince() {
        return mModel.getProvince();
    }

    public void setLatitude(String mLat) {
        mModel.setLatitude(mLat);
    }

    public void setLongitude(String mLng) {
        mModel.setLongitude(mLng);
    }

    public void setCity(String mCity) {
        mModel.setCity(mCity);
    }

    public void setProvince(String mProvince) {
        mModel.setProvince(mProvince);
    }

    public void setCommentUrl(String commentUrl) {
        mModel.setCommentUrl(commentUrl);
    }

    public void gotoMoreComment(String storeName) {
        mModel.gotoMoreComment(storeName);
    }

    public void setSelectView(View selectView) {
        mModel.setSelectView(selectView);
    }

    /**
     * Sets only the size, the two play callbacks and the fixed value 4 passed to setViedoQP;
     * unlike getLiveFactoryParam it fills in no keys, live id, live name, store id or default
     * image.
     */
    public FactoryParamDto getLiveFactoryParamByLiveKeys(int nWidth, int nHeight, IPlayQPResultCallBack mIPlayQPResultCallBack, IPlayResultCallBack mIPlayResultCallBack) {
        FactoryParamDto mFactoryParamDto = new FactoryParamDto();
        mFactoryParamDto.setWidthAndHeight( nWidth, nHeight);
        mFactoryParamDto.setiPlayQPResultCallBack(mIPlayQPResultCallBack);
        mFactoryParamDto.setiPlayResultCallBack(mIPlayResultCallBack);
        mFactoryParamDto.setViedoQP(4);
        return mFactoryParamDto;
    }

    /**
     * mData must be non-null, since its image URL, keys, live id and name are read directly; the
     * store id comes from the model, so it is whatever setStoreId last stored.
     */
    public FactoryParamDto getLiveFactoryParam(ResStoreDetailLiveInfoDto mData, int nWidth, int nHeight, IPlayQPResultCallBack mIPlayQPResultCallBack, IPlayResultCallBack mIPlayResultCallBack) {
        FactoryParamDto mFactoryParamDto = new FactoryParamDto();
        mFactoryParamDto.setDefImgUrl(mData.getLiveImgUrl());
        mFactoryParamDto.setWidthAndHeight( nWidth, nHeight);
        mFactoryParamDto.setiPlayQPResultCallBack(mIPlayQPResultCallBack);
        mFactoryParamDto.setiPlayResultCallBack(mIPlayResultCallBack);
        mFactoryParamDto.setKeys(mData.getLiveKeys());
        // Same fixed value 4 as in getLiveFactoryParamByLiveKeys, so both builders configure the
        // player identically on this setting.
        mFactoryParamDto.setViedoQP(4);
        mFactoryParamDto.setLiveId(mData.getLiveId());
        mFactoryParamDto.setLiveName(mData.getLiveName());
        mFactoryParamDto.setStoreId(getStoreId());

        return mFactoryParamDto;
    }

    /**
     * Outcome is reported through getJHLiveAuthKeySuccessed or getJHLiveAuthKeyFailed rather than
     * returned.
     */
    public void getJHLiveAuthKey() {
        mModel.getJHLiveAuthKey();
    }

    public String getShopAppId() {
        return mModel.getShopAppId();
    }

    public void setShopAppId(String shopAppId) {
        mModel.setShopAppId(shopAppId);
    }

    public String getRealDistance(String s) {
        return mModel.getRealDistance(s);
    }

    /**
     * Returns the StringBuffer produced by the model's setBusinessHours for the given text.
     */
    public StringBuffer getBusinessHours(String s) {
        return mModel.setBusinessHours(s);
    }

    public double getOrdinateLon(String s) {
        return mModel.getOrdinateLon(s);
    }

    public double getOrdinateLat(String s) {
        return mModel.getOrdinateLat(s);
    }

    public void setPraiseNum(int num) {
        mModel.setPraiseNum(num);
    }

    public int getPraiseNum() {
        return mModel.getPraiseNum();
    }

    public void setStorePic(String mPic) {
        mModel.setStorePic(mPic);
    }

    public String getPic() {
        return mModel.getPic();
    }

    public String getLoadUrl() {
        return mModel.getLoadUrl();
    }

    public String getStoreName() {
        return mModel.getStoreName();
    }

    public void setStoreName(String mStoreName) {
        mModel.setStoreName(mStoreName);
    }

    public void setScroll (boolean isScroll) {
        mModel.setScroll(isScroll);
    }

    public boolean isScroll() {
        return mModel.isScroll();
    }
}
