/*
 * Holds the parameters of a goods check: the user id, a promotion type, the field diygId and the
 * list of commodity, stock and cart row ids. It has only setters and is wrapped by
 * CheckCommodityReq.
 */
package com.jh.shoppingcartcomponent.dto;

import java.util.List;

public class CheckCommodityParam {

	private String diygId;
	private int promotionType;
	private String userID;
	private List<CommodityIdAndStockId> commodityIdsList;

	public void setDiygId(String diygId) {
		this.diygId = diygId;
	}

	public void setPromotionType(int promotionType) {
		this.promotionType = promotionType;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setCommodityIdsList(List<CommodityIdAndStockId> commodityIdsList) {
		this.commodityIdsList = commodityIdsList;
	}
}
