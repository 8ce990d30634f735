/*
 * Request outcome: parsed result with its raw text, or message and code.
 */
package com.jh.framework.interfaces;

public interface IGetDataCallBack<T> {

	void getDataSuccess(T resObj, String hits);

	void getDataFailed(String errMsg, String errCode);
}
