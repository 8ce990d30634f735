package com.jh.app.taskcontrol;

/**
 * A unit of work: doTask runs off the main thread, then success or fail runs on the main thread
 * unless the task was cancelled.
 */
public abstract class JHBaseTask {

	private volatile boolean mCancel;

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}

	protected String getmTaskTraget() {
		return null;
	}

	/** How many tasks of this task's target may wait at once; 0 for no bound. */
	protected int getmTaskTragetCount() {
		return 0;
	}

	public void cancelTask() {
		mCancel = true;
	}

	public boolean isCancel() {
		return mCancel;
	}
}
