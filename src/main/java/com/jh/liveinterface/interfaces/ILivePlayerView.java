package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.dto.FactoryParamDto;

/**
 * 视频直播播放页面
 * @param factoryParamDto parameter instance
 * @param goodsDescription The description of the goods，if there are goods before the live
 * @param basePricesDescription The description of the basic prices, if this live is charged by stages
 */
public interface ILivePlayerView {
	
	public void setData(FactoryParamDto factoryParamDto, boolean showGoldBtn, boolean isGold,
						String orgId, String rewardType, String goodsDescription, String basePricesDescription, boolean isPKLive);
	
	/**
	 * ILivePlayerViewNewCallback extends ILivePlayerViewCallback, so whatever is passed here must
	 * also implement every base player callback.
	 */
	public void setILivePlayerViewCallback(ILivePlayerViewNewCallback callback);
	
	public void stopLiveForHomeKey();
	
	public void stopLiveForHomeKeyOnResume();
	
	public boolean onKeyGoBack();
	
}
