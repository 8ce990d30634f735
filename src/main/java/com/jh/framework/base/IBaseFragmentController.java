/*
 * Tracks the tasks a fragment starts through addTask and, on onFragmentDestroyBefore, flags them
 * all cancelled so their results are dropped.
 */
package com.jh.framework.base;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests of a fragment: its tasks are cancelled when the fragment goes.
 */
public class IBaseFragmentController {

	protected Context mContext;
	private final List<JHBaseTask> mTasks = new ArrayList<JHBaseTask>();

	public IBaseFragmentController(Context context) {
		mContext = context;
	}

	public void setModel(IBaseModel model) {
	}

	public void addTask(JHBaseTask task) {
		synchronized (mTasks) {
			mTasks.add(task);
		}
		JHTaskExecutor.getInstance().addTask(task);
	}

	public void onFragmentDestroyBefore() {
		synchronized (mTasks) {
			for (JHBaseTask task : mTasks) {
				// Cancelling only sets a flag; a waiting task still runs doTask, but the executor
				// skips its success and fail.
				task.cancelTask();
			}
			mTasks.clear();
		}
	}
}
