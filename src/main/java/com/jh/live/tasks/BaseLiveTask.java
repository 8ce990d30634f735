/*
 * Base for the network tasks queued on JHTaskExecutor. doTask checks connectivity, builds the
 * request with initRequest, turns it into JSON, posts it to initRequestUrl and parses the reply
 * into mResClass. success passes the stored result to the callback; fail passes the message and
 * whether the network was missing. Both abstract methods are called inside doTask, so the request
 * values a subclass reads are taken when the task runs.
 */
package com.jh.live.tasks;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHException;
import com.jh.framework.base.BaseNetTask;
import com.jh.live.tasks.callbacks.ICallBack;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * Posts the request from initRequest as JSON to initRequestUrl and hands the parsed answer to the
 * callback.
 */
public abstract class BaseLiveTask<Req, Res> extends JHBaseTask {

	private final Context mContext;
	private final ICallBack<Res> mCallBack;
	private final Class<Res> mResClass;
	private final String mErrorMsg;
	private Res mResult;
	/**
	 * Set only in the no-network branch, so other failures report false.
	 */
	private boolean mNoNet;

	public BaseLiveTask(Context context, ICallBack<Res> callBack, Class<Res> resClass, String errorMsg) {
		mContext = context;
		mCallBack = callBack;
		mResClass = resClass;
		mErrorMsg = errorMsg;
	}

	public abstract Req initRequest();

	public abstract String initRequestUrl();

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			mNoNet = true;
			// Marks the no-network case before failing, so the callback can tell it apart from a
			// server or parse error.
			throw new JHException("无网络");
		}
		try {
			mResult = GsonUtil.parseMessage(BaseNetTask.post(initRequestUrl(), GsonUtil.format(initRequest())), mResClass);
		} catch (Exception e) {
			// Any exception while building, posting or parsing is replaced by the task's fixed
			// mErrorMsg, and its own detail is dropped.
			throw new JHException(mErrorMsg);
		}
	}

	@Override
	public void success() {
		mCallBack.success(mResult);
	}

	@Override
	public void fail(String errorMessage) {
		mCallBack.fail(errorMessage, mNoNet);
	}
}
