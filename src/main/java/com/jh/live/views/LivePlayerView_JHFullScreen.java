/*
 * Full-screen player variant whose visible controls shrink to the return button. Its
 * showControlView and hideControlView overrides hide the share, report, praise and full-screen
 * buttons every time, and it keeps the base class's 5000 ms auto-hide when asked.
 * initLivePlayerView() picks a player type from liveType and playType and attaches the view the
 * factory returns. The constructors taking the type values or only a context store their fields,
 * set isInit and then call initControlView() themselves.
 */
package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jh.live.factorys.LivePlayerFactory;
import com.jh.liveinterface.contants.LiveEnum;

public class LivePlayerView_JHFullScreen extends LivePlayerViewNew {
    private int liveType;

    private int playType;
    private boolean isInit = false;

    public LivePlayerView_JHFullScreen(Context context, int liveType, int playType,int maxP2Pnum) {
        super(context);
        this.liveType = liveType;
        this.playType = playType;
        this.isInit = true;
        this.initControlView();
    }

    public LivePlayerView_JHFullScreen(Context context) {
        super(context);
        this.isInit = true;
        this.initControlView();
    }

    public LivePlayerView_JHFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerView_JHFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 不主动初始化控制视图的构造
     */
    public LivePlayerView_JHFullScreen(Context context,int liveType) {
        super(context);
        this.liveType = liveType;
    }

    @Override
    protected void hideControlView(boolean isHideReturn) {
        if (isHideReturn) {
            iv_return.setVisibility(View.GONE);
        }
        iv_share.setVisibility(View.GONE);
        lsdp_iv_report.setVisibility(View.GONE);
        iv_praise.setVisibility(View.GONE);
        iv_full_screen.setVisibility(View.GONE);
    }

    @Override
    protected void showControlView(boolean isHide) {
        iv_return.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.GONE);
        lsdp_iv_report.setVisibility(View.GONE);
        iv_praise.setVisibility(View.GONE);
        iv_full_screen.setVisibility(View.GONE);
        if (isHide) {
            mHandler.removeCallbacks(mRunnableHideControlView);
            mHandler.postDelayed(mRunnableHideControlView, 5000);
        }

    }

    @Override
    public void initLivePlayerView() {
        int type = LiveEnum.LiveType.ALI.getValue();
        // ALI maps to JINHERP2P and GUARDDIAN maps to GUARDDIANP2P, but only for P2P or P2P_CLOUD
        // play. Every other pair keeps ALI.
        if((LiveEnum.LiveType.ALI.getValue() == liveType || LiveEnum.LiveType.GUARDDIAN.getValue() == liveType)
                && (LiveEnum.PlayType.P2P.getValue() == playType || LiveEnum.PlayType.P2P_CLOUD.getValue() == playType)) {
            if (LiveEnum.LiveType.ALI.getValue() == liveType) {
                type = LiveEnum.LiveType.JINHERP2P.getValue();
            } else if (LiveEnum.LiveType.GUARDDIAN.getValue() == liveType) {
                type = LiveEnum.LiveType.GUARDDIANP2P.getValue();
            }
        }
        // If the factory returns null, mLiveView stays null and the base class's start and stop
        // calls do nothing.
        mLiveView = LivePlayerFactory.getLivePlayerView(getContext(),type,null);
        if (mLiveView != null) {
            // Existing children are removed, so only the new player sits in rl_live_player if this
            // runs again.
            if (rl_live_player.getChildCount() > 0) {
                rl_live_player.removeAllViews();
            }
            rl_live_player.addView((View) mLiveView);
        }
    }

    @Override
    public boolean isInitiative() {
        return isInit;
    }
}
