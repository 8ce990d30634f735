package com.jh.qgp.goods.model;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.CouponDTO;
import com.jh.qgp.goods.dto.GoodsDetailDTO;
import com.jh.qgp.utils.NumberUtils;
import com.jh.shoppingcartcomponent.dto.ShoppongCartItemAttrsData;

import java.util.List;

/**
 * The goods detail screen's data: the server's detail of the commodity, and the texts and flags
 * the screen shows from it.
 */
public class GoodsDetailsModel extends GoodsDetailDTO {

	private static String money(double price) {
		return NumberUtils.getMoneySymbol() + NumberUtils.getShowPriceRemoveZero(price);
	}

	public String getCommodityId() {
		return commodityId;
	}

	public String getTitle() {
		return name;
	}

	public String getGoodsAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public List<String> getPictures() {
		return pictures;
	}

	/** A seckill on sale: its price shows, with the usual price as the old one. */
	private boolean isSeckillOnSale() {
		return promotionType == 1 && promotionState == 3;
	}

	private double getShownPrice() {
		return isSeckillOnSale() ? promotionPrice : price;
	}

	public Spannable getGoodsDetailPrice() {
		return (Spannable) NumberUtils.setTextSize(money(getShownPrice()));
	}

	public double getPrice() {
		return price;
	}

	/** The original price when it is above the price shown; "" otherwise. */
	public String getOldPrice() {
		double old = isSeckillOnSale() ? price : oPrice;
		return old > getShownPrice() ? NumberUtils.getShowPriceRemoveZero(old) : "";
	}

	public double getfreightPriceNew() {
		return freight;
	}

	public int getGoodsTotal() {
		return sales;
	}

	public String getDutyPrice() {
		return dutyPrice > 0 ? "税费：" + money(dutyPrice) : null;
	}

	public List<String> getYiJieFaHuoInfo() {
		return yijieInfo;
	}

	public boolean isGoodSelfTake() {
		return isSelfTake;
	}

	public int getGoodsState() {
		return state;
	}

	public void setGoodsState(int state) {
		this.state = state;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public boolean isShare() {
		return isShare;
	}

	public String getSharePercent() {
		return sharePercent;
	}

	public String getCommission() {
		return commission;
	}

	public boolean isDistribution() {
		return isDistribution;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public String getCommentsRate() {
		return commentsRate;
	}

	public String getCommentName() {
		return commentName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	/** What customer service is told of the commodity. */
	public String getProductInfo() {
		JsonObject info = new JsonObject();
		info.addProperty("commodityId", commodityId);
		info.addProperty("name", name);
		info.addProperty("price", price);
		info.addProperty("pic", pictures == null || pictures.isEmpty() ? null : pictures.get(0));
		return info.toString();
	}

	public String getOnliveUrl() {
		return onliveUrl;
	}

	public int getOnlineButtonVisble() {
		return TextUtils.isEmpty(onliveUrl) ? View.GONE : View.VISIBLE;
	}

	public String getYunjingUrl() {
		return yunjingUrl;
	}

	public int getYUnjingButtonVisble() {
		return TextUtils.isEmpty(yunjingUrl) ? View.GONE : View.VISIBLE;
	}

	public String getGoodsComeFrom() {
		return comeFrom;
	}

	public int getPromotionType() {
		return promotionType;
	}

	public boolean isHasAttrs() {
		return attrs != null && attrs.getComAttibutes() != null && !attrs.getComAttibutes().isEmpty();
	}

	public ShoppongCartItemAttrsData getAttrs() {
		return attrs;
	}

	/** Member price promotion. */
	public boolean isAction() {
		return isAction;
	}

	public VipPromotion getVipPromotion() {
		return vipPromotion;
	}

	/** The member price text. */
	public String setMemberPrice() {
		return money(getVipPrice());
	}

	public List<CouponDTO> getCoupons() {
		return coupons;
	}

	public boolean isHasYouHuiQuan() {
		return coupons != null && !coupons.isEmpty();
	}

	/** The coupons not yet taken. */
	private int getYouHuiQuanLeft() {
		int left = 0;
		if (coupons != null) {
			for (CouponDTO coupon : coupons) {
				left += coupon.isUsed() ? 0 : 1;
			}
		}
		return left;
	}

	public String getYouHuiQuan() {
		return "可领取" + getYouHuiQuanLeft() + "张优惠券";
	}

	/** Whether a coupon is left to take. */
	public boolean isHasYouHuiQuanList() {
		return getYouHuiQuanLeft() > 0;
	}

	public boolean isShowYiJieBiInfo() {
		return !TextUtils.isEmpty(yijieBi);
	}

	public String getYijieBiInfo() {
		return yijieBi;
	}

	public boolean isHasYouKa() {
		return !TextUtils.isEmpty(youKaContent);
	}

	public String getYouKaLabelInfo() {
		return youKaLabel;
	}

	public String getYouKaContentInfo() {
		return youKaContent;
	}

	public int getPromotionState() {
		return promotionState;
	}

	public void setPromotionState(int promotionState) {
		this.promotionState = promotionState;
	}

	public int getAppointHumanNum() {
		return appointHumanNum;
	}

	public void setAppointHumanNum(int appointHumanNum) {
		this.appointHumanNum = appointHumanNum;
	}

	public String getGoodsAppointPrice() {
		return money(promotionPrice);
	}

	/** What the countdown counts to in the current promotion state. */
	public String getAppointInfo() {
		String[] infos = { "距预约开始", "距预约结束", "距开售", "距活动结束", "活动已结束" };
		return promotionState >= 0 && promotionState < infos.length ? infos[promotionState] : "";
	}

	/** The end of the current promotion state; 0 when it has none. */
	public long getEndTimeByAppoint(boolean first) {
		long[] ends = { appointStart, appointEnd, saleStart, saleEnd };
		return promotionState >= 0 && promotionState < ends.length ? ends[promotionState] : 0;
	}

	/** A seckill's countdown: to the start before it, to the end while it runs; 0 otherwise. */
	public long getSeckillEndTime() {
		return promotionState == 0 ? saleStart : promotionState == 3 ? saleEnd : 0;
	}

	public boolean isCurrentDateValidityByAppoint() {
		return getEndTimeByAppoint(false) > CoreApi.getInstance().getServerTime();
	}

	/** The user has bought as many as the limit allows. */
	public boolean isSurplusLimitBuy() {
		return limitBuy != -1 && boughtNum >= limitBuy;
	}
}
