/*
 * Holds one red-dot count as a mutable int, which is zero until set.
 */
package com.jh.reddotcomponentinterface.model;

public class RedDotNumModel {

	private int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
