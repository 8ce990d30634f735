package com.jh.qgp.goods.callback;

/**
 * A buy bar of the goods detail, drawn for one promotion type.
 */
public interface CurrentGoodsStateView {

	/** Redraws after the goods were checked again. */
	void updateCheckAfterUI();

	void onActivityDestory();
}
