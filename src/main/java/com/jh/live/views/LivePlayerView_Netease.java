/*
 * Player variant that keeps all of the base class's control behaviour and only supplies the
 * player. initLivePlayerView() chooses the type from liveType and playType, creates the player
 * through LivePlayerFactory and places it in rl_live_player. The constructors taking the type
 * values or only a context set isInit and call initControlView() after storing their fields.
 */
package com.jh.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jh.live.factorys.LivePlayerFactory;
import com.jh.liveinterface.contants.LiveEnum;

public class LivePlayerView_Netease extends LivePlayerViewNew{
    private int liveType;
    private int playType;
    private int maxP2Pnum;
    private boolean isInit = false;

    public LivePlayerView_Netease(Context context, int liveType, int playType,int maxP2Pnum) {
        super(context);
        this.liveType = liveType;
        this.playType = playType;
        this.maxP2Pnum = maxP2Pnum;
        this.isInit = true;
        this.initControlView();
    }

    public LivePlayerView_Netease(Context context) {
        super(context);
        this.isInit = true;
        this.initControlView();
    }

    public LivePlayerView_Netease(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerView_Netease(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LivePlayerView_Netease(Context context,int liveType) {
        super(context);
        this.liveType = liveType;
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
        // A null result leaves mLiveView null, which turns the base class's start and stop calls
        // into no-ops.
        mLiveView = LivePlayerFactory.getLivePlayerView(getContext(),type,null);
        if (mLiveView != null) {
            // Clearing old children first keeps exactly one player inside rl_live_player.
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
