/*
 * Finds the business live registered for a live type under component jhlive, then builds and
 * configures its player view; each lookup creates a new instance, so nothing is shared between
 * calls.
 */
package com.jh.live.factorys;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.businterface.IBusinessLive;
import com.jh.liveinterface.businterface.ILiveView;
import com.jh.liveinterface.businterface.LiveKeysDTO;
import com.jh.liveinterface.contants.LiveEnum;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Player views from the business live registered for a live type (jhlive.IBusinessLive{type} in
 * the component registry).
 */
public class LivePlayerFactory {

	private static IBusinessLive getBusinessLive(int type) {
		// Type 3 looks up jhlive.IBusinessLive3; an unregistered type gives null, so
		// getLivePlayerView answers null and isIntegrateLiveComponent answers false.
		return (IBusinessLive) ImplerControl.getInstance().getImpl("jhlive", "IBusinessLive" + type, null);
	}

	public static ILiveView getLivePlayerView(Context context, int type, Object extra) {
		IBusinessLive businessLive = getBusinessLive(type);
		return businessLive == null ? null : businessLive.getLiveView(context);
	}

	public static void setLiveViewParams(ILiveView liveView, FactoryParamDto params) {
		if (liveView == null || params == null) {
			return;
		}
		liveView.initViewSize(params.getWidth(), params.getHeight());
		liveView.setDefImage(params.getDefImgUrl());
		if (params.getKeys() != null) {
			// The copy widens the list to LiveKeysDTO elements, the type the player takes.
			liveView.setLiveKeys(new ArrayList<LiveKeysDTO>(params.getKeys()));
		}
		liveView.setVideoQP(params.getViedoQP());
		liveView.setPlayResultCallBack(params.getiPlayResultCallBack());
		liveView.setPlayQPResultCallBack(params.getiPlayQPResultCallBack());
	}

	public static void changeLiveUrl(ILiveView liveView, List<ResLiveKeysDto> keys) {
		if (liveView != null && keys != null) {
			liveView.changeLiveUrl(new ArrayList<LiveKeysDTO>(keys));
		}
	}

	/**
	 * Whether this app has the player for the pair: ALI and GUARDDIAN with P2P play use their P2P
	 * players, every other pair the ALI player.
	 */
	public static boolean isIntegrateLiveComponent(int liveType, int playType) {
		int type = LiveEnum.LiveType.ALI.getValue();
		// Both P2P and P2P_CLOUD count as P2P play. ALI with P2P_CLOUD checks the JINHERP2P
		// player; ALI or GUARDDIAN with any other play type, and every other live type, check ALI.
		boolean p2p = LiveEnum.PlayType.P2P.getValue() == playType || LiveEnum.PlayType.P2P_CLOUD.getValue() == playType;
		if (p2p && LiveEnum.LiveType.ALI.getValue() == liveType) {
			type = LiveEnum.LiveType.JINHERP2P.getValue();
		} else if (p2p && LiveEnum.LiveType.GUARDDIAN.getValue() == liveType) {
			type = LiveEnum.LiveType.GUARDDIANP2P.getValue();
		}
		return getBusinessLive(type) != null;
	}
}
