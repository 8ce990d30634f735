package com.jh.qgpgoodscomponentnew.interfaces;

import com.jh.qgp.goods.dto.CouponDTO;

public interface IYHQCallback {

	/** The user asks to take this coupon. */
	void getYouHuiQuan(CouponDTO couponDTO);
}
