/*
 * A checked exception whose message carries a task's failure text.
 */
package com.jh.app.taskcontrol;

public class JHException extends Exception {

	public JHException(String message) {
		super(message);
	}
}
