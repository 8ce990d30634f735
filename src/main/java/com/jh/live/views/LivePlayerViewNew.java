/*
 * Hosts a live video player inside a 16:9 box sized from the screen width, with a top bar, a title
 * and return, share, praise, report, full-screen and play buttons laid over it. A subclass
 * supplies the actual player through initLivePlayerView(), which must set mLiveView.
 * initControlView() then wires the buttons and creates the presenter that holds store, praise and
 * report data, plus a Handler used to auto-hide the controls. setData() or one of the
 * setFullScreenData variants must run before startLive() does anything. Playback results come back
 * through playSuccess() and playFail(), which read the mIsOnLiving and mIsHomeKeyStop flags set by
 * the start and stop paths. Events leave the view through the callback given to
 * setILivePlayerViewCallback().
 */
package com.jh.live.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.personals.LiveOperateNewPresenter;
import com.jh.live.personals.callbacks.ILiveOperateCallback;
import com.jh.live.personals.callbacks.ILivePraiseCallback;
import com.jh.live.utils.DisplayUtils;
import com.jh.liveinterface.businterface.ILiveView;
import com.jh.liveinterface.businterface.IPlayQPResultCallBack;
import com.jh.liveinterface.businterface.IPlayResultCallBack;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.interfaces.ILivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerViewNewCallback;
import com.jh.utils.ViewUtils;
import com.jinher.commonlib.R;

import java.util.List;

public abstract class LivePlayerViewNew extends RelativeLayout implements View.OnClickListener, IPlayQPResultCallBack, IPlayResultCallBack, ILiveOperateCallback, ILivePlayerView {
    private RelativeLayout rl_player_root;
    private SimpleDraweeView sdv_live_default_img;
    protected RelativeLayout rl_live_player;

    private View v_top_bg;
    private TextView tv_top_title;
    protected ImageView iv_return;
    protected ImageView iv_share;
    protected ImageView iv_praise;
    protected ImageView iv_full_screen;
    private ImageView iv_play;

    protected ImageView lsdp_iv_report;

    private LinearLayout ll_load_progress;

    /**
     * 是否支持弹幕
     */
    private boolean mIsSupportBarrage = false;

    /**
     * 是否支持回放
     */
    private boolean mIsSupportPlayBack = false;

    /**
     * 是否支持分享
     */
    private boolean mIsSupportShare = true;

    /**
     * 是否支持初始化全屏
     */
    private boolean mIsInitFullScreen = false;

    /**
     * 是否为全屏
     */
    private boolean mIsFullScreen = false;

    /**
     * 是否停止直播
     */
    private boolean mIsHomeKeyStop = false;

    /**
     * 是否可以重新开始播放
     */
    private boolean isCanStart;

    /**
     * 是否正在直播
     */
    private boolean mIsOnLiving = false;

    /**
     * 是否播放失败
     */
    private boolean mIsPlayFailed = false;

    /**
     * 是否已设置数据
     */
    private boolean mIsSetData = false;

    /**
     * 尝试重新播放次数
     */
    private int mTryStartNum = 0;

    /**
     * Created in initData(), so it is null until initControlView() has run; setData, the click
     * handlers and showControlView all depend on that call having happened.
     */
    private LiveOperateNewPresenter mPresenter;

    /**
     * Small-screen height, computed once at inflation as 9/16 of the screen width; for example, a
     * width of 1080 gives 1080*9/16 = 607 with integer division. changeFullScreen() restores this
     * height when leaving full screen.
     */
    private int mFirstHeight;

    protected Handler mHandler;
    /**
     * Posted 5000 ms after the controls are shown; subclasses that override showControlView
     * reschedule it the same way.
     */
    protected Runnable mRunnableHideControlView;
    private Runnable mRunnableNetSpeed;

    /**
     * Set by setILivePlayerViewCallback(); click, back, full-screen and playback events are
     * forwarded to it.
     */
    private ILivePlayerViewNewCallback mViewCallback;

    /**
     * The concrete player, assigned by the subclass in initLivePlayerView(); startLive, stopLive
     * and the home-key methods do nothing while it is null.
     */
    protected ILiveView mLiveView;

    private View mView;
    /**
     * Cleared by setErrorImg(..., false), which stops taps on the player from toggling the
     * controls.
     */
    private boolean isShow = true;

    public LivePlayerViewNew(Context context) {
        super(context);
        this.initView(context);
    }

    public LivePlayerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public LivePlayerViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.view_live_player_new, this, true);

        rl_player_root = (RelativeLayout) mView.findViewById(R.id.rl_lsdp_player_root);
        sdv_live_default_img = (SimpleDraweeView) mView.findViewById(R.id.lsdp_default_img);
        sdv_live_default_img.setVisibility(View.VISIBLE);
        rl_live_player = (RelativeLayout) mView.findViewById(R.id.rl_lsdp_player);

        v_top_bg = mView.findViewById(R.id.lsdp_top_bg);
        tv_top_title = (TextView) mView.findViewById(R.id.lsdp_tv_top_title);
        iv_return = (ImageView) mView.findViewById(R.id.lsdp_iv_return);
        iv_share = (ImageView) mView.findViewById(R.id.lsdp_iv_share);
        iv_praise = (ImageView) mView.findViewById(R.id.lsdp_iv_praise);
        iv_full_screen = (ImageView) mView.findViewById(R.id.lsdp_iv_full_screen);
        iv_play = (ImageView) mView.findViewById(R.id.lsdp_iv_play);
        lsdp_iv_report = (ImageView) mView.findViewById(R.id.lsdp_iv_report);
        ll_load_progress = (LinearLayout) mView.findViewById(R.id.lsdp_ll_load_progress);

        // Only the height is fixed here, to a 16:9 box of the screen width; the width comes from
        // the layout until changeFullScreen() sets it.
        RelativeLayout.LayoutParams rootParams = (LayoutParams) rl_player_root.getLayoutParams();
        int screenW = ViewUtils.getScreenWidth(context);
        mFirstHeight = screenW * 9 / 16;
        rootParams.height = mFirstHeight;
        rl_player_root.setLayoutParams(rootParams);

        // Subclasses that return true call initControlView() themselves, after setting the fields
        // their initLivePlayerView() reads.
        if(!isInitiative()) {
            this.initControlView();
        }
    }

    public void initControlView() {
        this.initLivePlayerView();

        // The player view must exist before this step. hideControlView(false) runs before
        // initData(), so it keeps the return button visible and must not use mHandler or
        // mPresenter, which initData() creates.
        this.hideControlView(false);

        this.initData();

        this.initListener();
    }

    private void initListener() {
        rl_player_root.setOnClickListener(this);
        iv_return.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
        iv_full_screen.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        lsdp_iv_report.setOnClickListener(this);
    }

    private void initData() {
        mPresenter = new LiveOperateNewPresenter(getContext(), this);

        mPresenter.initData();

        // The Handler binds to the looper of the thread running the constructor; that is where the
        // hide-controls runnable later runs.
        mHandler = new Handler();
        mRunnableHideControlView = new Runnable() {
            @Override
            public void run() {
                hideControlView(true);
            }
        };

    }

    /**
     * 返回键的返回
     *
     * @return true代表消费了返回事件，false表示未处理返回
     */
    @Override
    public boolean onKeyGoBack() {
        // Back is consumed only in a full screen entered from the small player, which it returns
        // to; a player opened in full screen leaves, as back() does.
        boolean isHandled = false;
        if (mIsFullScreen && !mIsInitFullScreen) {
            changeFullScreen();
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * 在 home键 按下时，停止播放
     */
    @Override
    public void stopLiveForHomeKey() {
        // Only a player that is actually playing is stopped and marked for restart. isCanStart
        // makes stopLiveForHomeKeyOnResume() restart it once, so a player that was already stopped
        // stays stopped after resume.
        if (mLiveView != null && mLiveView.isPlaying()) {
            this.mIsHomeKeyStop = true;
            stopLive();
            isCanStart = true;
        }
    }

    /**
     * 停止直播并显示播放按钮
     */
    public void stopLiveAndShowPlay() {
        // Same as stopLiveForHomeKey(), but the play button is left visible, so the user can also
        // restart by tapping it.
        if (mLiveView != null && mLiveView.isPlaying()) {
            this.mIsHomeKeyStop = true;
            stopLive();
            isCanStart = true;
            showPlayButtonView();
        }
    }

    /**
     * 在 onResume中调用，开启播放
     */
    @Override
    public void stopLiveForHomeKeyOnResume() {
        if (isCanStart) {
            this.mIsHomeKeyStop = false;
            startLive();
            isCanStart = false;
        }
    }

    private void stopLive() {
        if (mLiveView != null) {
            // Clearing mIsOnLiving first makes any playSuccess() that arrives after endLive() end
            // the player again, instead of hiding the placeholder.
            mIsOnLiving = false;
            mLiveView.endLive();
        }
    }

    public void startLive() {
        this.mIsHomeKeyStop = false;
        // Does nothing until setData() has set mIsSetData and the subclass has created mLiveView.
        // The loading indicator shown here stays up until playSuccess() runs or the last retry in
        // playFail() gives up.
        if (mLiveView != null && mIsSetData) {
            this.mIsOnLiving = true;
            ll_load_progress.setVisibility(View.VISIBLE);
            mLiveView.startLive();
            showControlView(true);
            mHandler.postDelayed(mRunnableNetSpeed, 1000);

        }
    }

    public void setFullScreenData(FactoryParamDto params, boolean isSupportBarrage, boolean isSupportPlayBack, String pic) {
        // Opens directly in full screen: the width and height are swapped from the screen metrics,
        // so a 1080x1920 screen gives a 1920x1080 box. mIsInitFullScreen makes back leave the
        // player instead of returning to a small view. Share is turned off, and playback starts at
        // once, reusing the report data the presenter already holds.
        mIsInitFullScreen = true;
        mIsFullScreen = true;
        mIsSupportShare = false;
        LayoutParams layoutParams = (LayoutParams) rl_player_root.getLayoutParams();
        showFullScreenView();
        iv_full_screen.setVisibility(View.GONE);
        layoutParams.height = ViewUtils.getScreenWidth(getContext());
        layoutParams.width = ViewUtils.getScreenHeight(getContext());
        rl_player_root.setLayoutParams(layoutParams);
        mLiveView.initViewSize(layoutParams.width, layoutParams.height);
        setData(params, isSupportBarrage, isSupportPlayBack, pic, mPresenter.getReportInfo(), mPresenter.getReportTel(), mPresenter.getStoreName(), true);
    }

    /**
     * 设置全屏展示的数据
     */
    public void setFullScreenDataNew(FactoryParamDto params, boolean isSupportBarrage, boolean isSupportPlayBack, String pic) {
        mIsInitFullScreen = true;
        mIsFullScreen = true;
        mIsSupportShare = false;
        LayoutParams layoutParams = (LayoutParams) rl_player_root.getLayoutParams();
        showFullScreenView();
        iv_full_screen.setVisibility(View.GONE);
        iv_praise.setVisibility(View.GONE);
        lsdp_iv_report.setVisibility(View.GONE);
        // Unlike setFullScreenData(), the root keeps its current layout size; praise and report
        // are also hidden.
        rl_player_root.setLayoutParams(layoutParams);
        mLiveView.initViewSize(layoutParams.width, layoutParams.height);
        setData(params, isSupportBarrage, isSupportPlayBack, pic, mPresenter.getReportInfo(), mPresenter.getReportTel(), mPresenter.getStoreName(), true);
    }

    public void setBarrageAndPlayBack(boolean isSupportBarrage, boolean isSupportPlayBack) {
        this.mIsSupportBarrage = isSupportBarrage;
        this.mIsSupportPlayBack = isSupportPlayBack;
    }

    @Override
    public void setData(FactoryParamDto params, boolean isSupportBarrage, boolean isSupportPlayBack, String pic,
                        String reportInfo, String reportTel, String storeName, boolean isAutoPlay) {
        // mIsSetData unlocks startLive() and is never cleared afterwards.
        this.mIsSetData = true;
        this.mIsSupportBarrage = isSupportBarrage;
        this.mIsSupportPlayBack = isSupportPlayBack;
        // This view is put on params as both result callbacks before params are handed to the
        // factory.
        params.setiPlayQPResultCallBack(this);
        params.setiPlayResultCallBack(this);
        mPresenter.setStoreId(params.getStoreId());
        mPresenter.setReportInfo(reportInfo);
        mPresenter.setReportTel(reportTel);
        mPresenter.setStoreName(storeName);
        mPresenter.initData();
        tv_top_title.setText(params.getLiveName());
        // A non-empty default image URL from params takes precedence over pic; setDefaultImg()
        // ignores both once playback has started.
        if (params != null && !TextUtils.isEmpty(params.getDefImgUrl())) {
            setDefaultImg(params.getDefImgUrl());
        } else {
            setDefaultImg(pic);
        }
        LivePlayerFactory.setLiveViewParams(mLiveView, params);
        // With autoplay, startLive() shows the controls and they are then hidden at once, so the
        // player opens showing only the video. Without autoplay the controls stay up with no hide
        // timer, and the play button is left as it was.
        if(isAutoPlay) {
            this.startLive();
            hidePlayButtonView();
            hideControlView(true);
        } else {
            showControlView(false);
        }
    }

    public void changeLiveUrl(List<ResLiveKeysDto> resKeys) {
        // Marks the player as live before switching keys, so playSuccess() accepts the next result
        // and setDefaultImg() stops replacing the placeholder.
        this.mIsOnLiving = true;
        LivePlayerFactory.changeLiveUrl(mLiveView,resKeys);
    }

    public void setDefaultImg(String url) {
        // Ignored while live, so a new image does not cover running video. The URL passes through
        // DisplayUtils.urlReplaceHttps, and a null result is handed on as a null Uri.
        if (!this.mIsOnLiving) {
            sdv_live_default_img.setVisibility(View.VISIBLE);
            String imageThumbnail = DisplayUtils.urlReplaceHttps(url);
            Uri uri = null;
            if (imageThumbnail != null) {
                uri = Uri.parse(imageThumbnail);
            }
            sdv_live_default_img.setImageURI(uri);
        }
    }

    @Override
    public void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback) {
        this.mViewCallback = callback;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window ends playback. Unlike the home-key path it does not set isCanStart,
        // so resume will not restart the player.
        stopLive();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // Back is always consumed here, whether back() shrinks the view or hands the event to the
        // callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.lsdp_iv_return) {
            back();
        } else if (id == R.id.rl_lsdp_player_root) {
            changeControlViewVisi();
        } else if (id == R.id.tv_barrage) {
        } else if (id == R.id.lsdp_iv_share) {
            if (mViewCallback != null) {
                mViewCallback.onClickShare();
            }
        } else if (id == R.id.lsdp_iv_praise) {
            mPresenter.liveStorePraise();
        } else if (id == R.id.lsdp_iv_full_screen) {
            changeFullScreen();
        } else if (id == R.id.lsdp_iv_play) {
            // Only integrated component types other than IEMU restart locally, and they reset the
            // retry count that playFail() uses; every other case opens the H5 detail page through
            // the callback.
            if (LivePlayerFactory.isIntegrateLiveComponent(mPresenter.getLiveType(), mPresenter.getPlaytype())) {
                if (mPresenter.getLiveType() != LiveEnum.LiveType.IEMU.getValue()) {
                    mTryStartNum = 0;
                    if (mLiveView != null) {
                        hidePlayButtonView();
                        this.startLive();
                    }
                } else {
                    if (mViewCallback != null) {
                        mViewCallback.gotoH5DetailActivity();
                    }
                }
            } else {
                if (mViewCallback != null) {
                    mViewCallback.gotoH5DetailActivity();
                }
            }
        } else if(id == R.id.lsdp_iv_report) {
            // The report dialog opens only when both the report text and the phone number are
            // non-empty.
            if(isShowReport()){
                showNormalDialog();
            }
        }
    }

    private void showNormalDialog(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
        // The message lists store name, report text and phone on three lines; the positive button
        // dials that same phone number.
        normalDialog.setMessage("举报餐厅："+mPresenter.getStoreName()+"\n"+mPresenter.getReportInfo()+"\n"+mPresenter.getReportTel());
        normalDialog.setPositiveButton("拨打",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneDialog.callMethods(getContext(),mPresenter.getReportTel());
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * 切换全屏和小屏
     */
    private void changeFullScreen() {
        LayoutParams layoutParams = (LayoutParams) rl_player_root.getLayoutParams();
        // mIsFullScreen keeps the old state through this method and is flipped only at the end.
        // Entering full screen swaps the screen metrics, so 1080x1920 gives width 1920 and height
        // 1080; leaving restores screen width by mFirstHeight.
        if (mIsFullScreen) {
            hideFullScreenView();
            if (mIsSupportShare) {
                iv_share.setVisibility(View.VISIBLE);
            }
            iv_full_screen.setVisibility(View.VISIBLE);
            layoutParams.width = ViewUtils.getScreenWidth(getContext());
            layoutParams.height = mFirstHeight;
        } else {
            showFullScreenView();
            iv_share.setVisibility(View.GONE);
            lsdp_iv_report.setVisibility(View.GONE);
            iv_full_screen.setVisibility(View.GONE);
            iv_praise.setVisibility(View.GONE);
            layoutParams.height = ViewUtils.getScreenWidth(getContext());
            layoutParams.width = ViewUtils.getScreenHeight(getContext());

        }
        rl_player_root.setLayoutParams(layoutParams);
        mLiveView.initViewSize(layoutParams.width, layoutParams.height);

        if (mViewCallback != null) {
            // Called before the flip, so true here means full screen is being left.
            this.mViewCallback.changeFullScreen(mIsFullScreen);
        }
        mIsFullScreen = !mIsFullScreen;
    }

    /**
     * 返回逻辑
     */
    private void back() {
        if (mIsFullScreen && !mIsInitFullScreen) {
            changeFullScreen();
        } else {
            if (this.mViewCallback != null) {
                mViewCallback.goBackFromLivePlayer();
            }
        }
    }

    private void changeControlViewVisi() {
        if(isShow) {
            // The return button's visibility stands for whether the controls are shown: every show
            // makes it visible, and hideControlView(true) hides it.
            if (iv_return.getVisibility() == View.VISIBLE) {
                hideControlView(true);
            } else {
                showControlView(true);
            }
        }
    }

    /**
     * 显示控制按钮
     */
    protected void showControlView(boolean isHide) {
        iv_return.setVisibility(View.VISIBLE);
        if (mIsSupportShare && !mIsFullScreen) {
            iv_share.setVisibility(View.VISIBLE);
            iv_praise.setVisibility(View.VISIBLE);
        }
        // Report is offered only in players that were not opened directly in full screen.
        if(mIsInitFullScreen == false) {
            lsdp_iv_report.setVisibility(View.VISIBLE);
        }else{
            lsdp_iv_report.setVisibility(View.GONE);
        }
        // This check runs after the share branch, so praise ends up shown exactly when the
        // presenter has a store id, in both small and full screen.
        if(TextUtils.isEmpty(mPresenter.getStoreId())) {
            iv_praise.setVisibility(View.GONE);
        } else {
            iv_praise.setVisibility(View.VISIBLE);
        }
        // In full screen the title bar comes back together with the controls.
        if (mIsFullScreen) {
            showFullScreenView();
            iv_full_screen.setVisibility(View.GONE);
        } else {
            iv_full_screen.setVisibility(View.VISIBLE);
        }

        // Hides again 5000 ms after the last show.
        if (isHide) {
            mHandler.removeCallbacks(mRunnableHideControlView);
            mHandler.postDelayed(mRunnableHideControlView, 5000);
        }

    }

    /**
     * 隐藏控制按钮
     */
    protected void hideControlView(boolean isHideReturn) {
        // Skipped when the return button is already gone, which is the state after a hide with
        // isHideReturn true. A hide with false leaves the return button visible, so a later hide
        // still runs.
        if(iv_return.getVisibility() != View.GONE) {
            if (isHideReturn) {
                iv_return.setVisibility(View.GONE);
            }
            iv_share.setVisibility(View.GONE);
            lsdp_iv_report.setVisibility(View.GONE);
            iv_praise.setVisibility(View.GONE);
            iv_full_screen.setVisibility(View.GONE);
            // In either full-screen mode the title bar belongs to the controls and is hidden with
            // them.
            if (mIsFullScreen || mIsInitFullScreen) {
                hideFullScreenView();
            }
        }
    }

    /**
     * 展示播放按钮
     */
    private void showPlayButtonView() {
        iv_play.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏播放按钮
     */
    private void hidePlayButtonView() {
        iv_play.setVisibility(View.GONE);
    }

    /**
     * 展示全屏View
     */
    private void showFullScreenView() {
        v_top_bg.setVisibility(View.VISIBLE);
        tv_top_title.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏全屏View
     */
    private void hideFullScreenView() {
        v_top_bg.setVisibility(View.GONE);
        tv_top_title.setVisibility(View.GONE);
    }

    /**
     * 设置点赞回调
     */
    public void setPraiseCallBack(ILivePraiseCallback praiseCallBack) {
        mPresenter.setPraiseCallBack(praiseCallBack);
    }

    //IPlayQPResultCallBack接口回掉
    @Override
    public void setQPSuccess() {

    }

    //IPlayQPResultCallBack接口回掉
    @Override
    public void setQPFail(String errorMag) {

    }

    //IPlayResultCallBack接口回掉
    @Override
    public void playSuccess() {
        // A success that arrives after stopLive() or a home-key stop ends the player again instead
        // of showing video. Otherwise the placeholder, spinner, controls and play button are all
        // cleared.
        if (mIsHomeKeyStop || !mIsOnLiving) {
            mLiveView.endLive();
        } else {
            this.mIsPlayFailed = false;
            sdv_live_default_img.setVisibility(View.GONE);
            ll_load_progress.setVisibility(View.GONE);
            hideControlView(true);
            hidePlayButtonView();
            if (this.mViewCallback != null) {
                this.mViewCallback.playSuccess();
            }
        }
    }

    //IPlayResultCallBack接口回掉
    @Override
    public void playFail(String errorMag) {
        this.mIsOnLiving = false;
        this.mIsPlayFailed = true;
        // Allows three restarts before giving up: failures seen with counts 0, 1 and 2 retry and
        // raise the count to 3, and the fourth failure takes the else branch. Only tapping the
        // play button resets the count.
        if (mTryStartNum < 3) {
            mTryStartNum++;
            this.startLive();
        } else {
            // When giving up, the host is asked for a new URL and the player is ended; then the
            // spinner is removed and the play button and controls are shown.
            if (mViewCallback != null) {
                mViewCallback.getNewLiveUrl();
                mLiveView.endLive();
            }

            ll_load_progress.setVisibility(View.GONE);
            showPlayButtonView();
            showControlView(true);
        }
    }

    @Override
    public void setPraiseResource(int resId) {
        iv_praise.setImageResource(resId);
    }

    @Override
    public void setPraiseNum(boolean isPraise) {
        if(isPraise) {
            mViewCallback.setPraiseNum(true);
        }else {
            mViewCallback.setPraiseNum(false);
        }
    }


    /**
     * 设置错误占位图并隐藏按钮
     */
    public void setErrorImg(int imgId,boolean isShow) {
        // Passing isShow false also stops taps from toggling the controls; the return button is
        // not among the buttons hidden.
        this.isShow = isShow;
        sdv_live_default_img.setVisibility(View.VISIBLE);
        sdv_live_default_img.getHierarchy().setPlaceholderImage(imgId);
        hideAllButton();
    }

    private void hideAllButton(){
        iv_share.setVisibility(View.GONE);
        iv_praise.setVisibility(View.GONE);
        iv_full_screen.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        lsdp_iv_report.setVisibility(View.GONE);
    }

    private boolean isShowReport(){
        return (!TextUtils.isEmpty(mPresenter.getReportInfo()) && !TextUtils.isEmpty(mPresenter.getReportTel()));
    }
    public void setLiveTypeAndPlayType(int liveType,int playtype) {
        // These values decide what tapping the play button does in onClick(); mPresenter must
        // already exist.
        mPresenter.setLiveType(liveType);
        mPresenter.setPlayType(playtype);
    }

    /**
     * Must set mLiveView and attach it. It runs first in initControlView(), before the presenter
     * and Handler exist.
     */
    public abstract void initLivePlayerView();

    /**
     * 是否由子类自行初始化控制视图，返回false时在构造中自动初始化
     */
    public abstract boolean isInitiative();
}
