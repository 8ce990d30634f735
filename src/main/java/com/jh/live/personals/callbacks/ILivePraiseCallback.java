package com.jh.live.personals.callbacks;

/**
 * Optional listener told the direction of a praise change after the server accepted it.
 */
public interface ILivePraiseCallback {

	void praiseSuccessed(boolean isPraise);
}
