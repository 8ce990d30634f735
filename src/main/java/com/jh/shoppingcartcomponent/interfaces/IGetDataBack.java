/*
 * Task result callback: data with a type tag, or error text.
 */
package com.jh.shoppingcartcomponent.interfaces;

public interface IGetDataBack {

	void getDataSuccess(Object objData, int dataType);

	void getDataFailed(String errMessage);
}
