package com.jh.qgp.goods.dto;

import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;

import java.util.List;

/**
 * A commodity as the server details it for one user. Times are milliseconds on the server's clock;
 * a limit of -1 means none. promotionType: 0 common, 1 seckill, 2 appointment. promotionState: 0
 * not started, 1 appointing, 2 appointed and waiting for the sale, 3 on sale, 4 over.
 */
public class GoodsDetailDTO {

	public static class VipPromotion {
		private boolean isVip;
		private double vipPrice;

		public boolean getIsVip() {
			return isVip;
		}
	}

	protected String commodityId;
	protected String name;
	protected String appId;
	protected String appName;
	protected String appIcon;
	protected List<String> pictures;
	protected double price;
	protected double oPrice;
	protected double freight;
	protected int sales;
	protected int state;
	protected int stock;
	protected boolean isSelfTake;
	protected double dutyPrice;
	protected boolean isShare;
	protected String sharePercent;
	protected String commission;
	protected boolean isDistribution;
	protected String yunjingUrl;
	protected String onliveUrl;
	protected String comeFrom;
	protected int promotionType;
	protected int promotionState;
	protected double promotionPrice;
	protected int appointHumanNum;
	protected int limitBuy = -1;
	protected int boughtNum;
	protected long appointStart;
	protected long appointEnd;
	protected long saleStart;
	protected long saleEnd;
	protected ShoppongCartItemAttrsData attrs;
	protected List<CouponDTO> coupons;
	protected boolean isAction;
	protected VipPromotion vipPromotion;
	protected String yijieBi;
	protected String youKaLabel;
	protected String youKaContent;
	protected List<String> yijieInfo;
	protected int commentsCount;
	protected String commentsRate;
	protected String commentName;
	protected String commentContent;

	public double getVipPrice() {
		return vipPromotion == null ? 0 : vipPromotion.vipPrice;
	}
}
