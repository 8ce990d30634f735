/*
 * Callbacks for ticking a shop group, or one row in it, by position.
 */
package com.jh.shoppingcartcomponent.interfaces;

public interface CheckInterface {

	void checkGroup(int groupPosition, boolean isChecked);

	void checkChild(int groupPosition, int childPosition, boolean isChecked);
}
