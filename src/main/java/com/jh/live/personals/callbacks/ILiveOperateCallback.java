package com.jh.live.personals.callbacks;

import com.jh.live.bases.IBaseViewCallback;

/**
 * View side of LiveOperateNewPresenter: the praise icon to show, and which way the praise count
 * moved.
 */
public interface ILiveOperateCallback extends IBaseViewCallback {

	void setPraiseResource(int resId);

	void setPraiseNum(boolean isPraise);
}
