/*
 * Holds the verdict of the pre-order goods check: whether buying may proceed, whether a dialog
 * should show, the goods name and the error text.
 */
package com.jh.qgp.goods.dto;

/**
 * The verdict of the goods check before ordering.
 */
public class CompareRestultInfo {

	/**
	 * False by default, so an unset result blocks buying.
	 */
	private boolean canBuy;
	private boolean showDialog;
	private String goodsName;
	private String errMsg;

	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
