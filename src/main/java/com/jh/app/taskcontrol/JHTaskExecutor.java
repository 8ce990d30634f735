/*
 * Runs tasks on three daemon worker threads that share one waiting queue and one running list,
 * both guarded by this executor's monitor. A worker takes the head of the queue, runs doTask
 * outside the lock, then posts success or fail to the main looper, where a task flagged as
 * cancelled by then is skipped.
 */
package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Runs tasks on worker threads and hands their results to the main thread.
 */
public class JHTaskExecutor {

	private static final int WORKERS = 3;

	private static JHTaskExecutor mInstance = new JHTaskExecutor();

	private final LinkedList<JHBaseTask> mWaiting = new LinkedList<JHBaseTask>();

	private final List<JHBaseTask> mRunning = new ArrayList<JHBaseTask>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private JHTaskExecutor() {
		for (int i = 0; i < WORKERS; i++) {
			Thread worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						runTask(nextTask());
					}
				}
			}, "JHTaskExecutor-" + i);
			worker.setDaemon(true);
			worker.start();
		}
	}

	public static JHTaskExecutor getInstance() {
		return mInstance;
	}

	public void addTask(JHBaseTask task) {
		add(task, false);
	}

	/**
	 * Queues the task ahead of the waiting ones; with cancelSameTarget the tasks of its target
	 * are cancelled first.
	 */
	public void addTaskFirst(JHBaseTask task, boolean cancelSameTarget) {
		// The target is cancelled before the add, so the new task is not caught by its own
		// cancellation.
		if (cancelSameTarget && task.getmTaskTraget() != null) {
			cancelTaskByTraget(task.getmTaskTraget());
		}
		add(task, true);
	}

	public synchronized void cancelTaskByTraget(String target) {
		if (target == null) {
			return;
		}
		for (Iterator<JHBaseTask> it = mWaiting.iterator(); it.hasNext();) {
			JHBaseTask task = it.next();
			if (target.equals(task.getmTaskTraget())) {
				task.cancelTask();
				it.remove();
			}
		}
		// Running tasks can't be pulled out of their thread, so they are only flagged, and runTask
		// drops their success or fail callback.
		for (JHBaseTask task : mRunning) {
			if (target.equals(task.getmTaskTraget())) {
				task.cancelTask();
			}
		}
	}

	private synchronized void add(JHBaseTask task, boolean first) {
		String target = task.getmTaskTraget();
		int count = task.getmTaskTragetCount();
		if (target != null && count > 0) {
			List<JHBaseTask> same = new ArrayList<JHBaseTask>();
			for (JHBaseTask waiting : mWaiting) {
				if (target.equals(waiting.getmTaskTraget())) {
					same.add(waiting);
				}
			}
			// Trims the waiting tasks of this target so that, with the new one, at most count
			// remain. With count 2 and three waiting, i runs 0 and 1, so the first two in queue
			// order are cancelled and removed, leaving one plus the new task.
			for (int i = 0; i <= same.size() - count; i++) {
				same.get(i).cancelTask();
				mWaiting.remove(same.get(i));
			}
		}
		if (first) {
			mWaiting.addFirst(task);
		} else {
			mWaiting.addLast(task);
		}
		notifyAll();
	}

	private synchronized JHBaseTask nextTask() {
		// A loop rather than an if, because after notifyAll another worker may take the task
		// first; an interrupt is swallowed and the wait resumes.
		while (mWaiting.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		JHBaseTask task = mWaiting.removeFirst();
		mRunning.add(task);
		return task;
	}

	private void runTask(final JHBaseTask task) {
		String error = null;
		boolean done = true;
		try {
			task.doTask();
		} catch (Exception e) {
			done = false;
			error = e.getMessage();
		}
		synchronized (this) {
			mRunning.remove(task);
		}
		final String errorMessage = error;
		final boolean ok = done;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (task.isCancel()) {
					return;
				}
				if (ok) {
					task.success();
				} else {
					task.fail(errorMessage);
				}
			}
		});
	}
}
