/*
 * Reports a task's outcome: either the result, or an error text together with whether the network
 * was missing.
 */
package com.jh.live.tasks.callbacks;

public interface ICallBack<T> {

	void success(T obj);

	void fail(String errMsg, boolean isNoNetWork);
}
