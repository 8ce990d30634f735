/*
 * Callbacks from a cart row's controls, keyed by group and child position: count change, delete,
 * attribute change, and total recalculation.
 */
package com.jh.shoppingcartcomponent.interfaces;

public interface ModifyCountInterface {

	/** The row's count was changed. */
	void setCurrNum(int groupPosition, int childPosition);

	void childDelete(int groupPosition, int childPosition);

	void updateAttrs(int groupPosition, int childPosition);

	void calculate();
}
