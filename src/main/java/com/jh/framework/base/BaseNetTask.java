/*
 * On a worker thread, checks the network, sends the DTO from initReqDto as a JSON POST and parses
 * the reply into the stored result type. The executor then calls success or fail on the main
 * thread, and these forward to the callback with the parsed result and raw text, or with the error
 * message and a code.
 */
package com.jh.framework.base;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHException;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts the request DTO as JSON to the URL and parses the answer into the result class, or a
 * list of it.
 */
public abstract class BaseNetTask<Req, Res> extends JHBaseTask {

	/**
	 * Error code given to getDataFailed when the network check failed.
	 */
	public static final String NO_NETWORK = "noNetwork";

	private final Context mContext;
	private final IGetDataCallBack<Res> mCallBack;
	private final String mUrl;
	private final String mErrorMsg;
	private final Type mResType;
	private Res mResult;
	private String mRaw;
	private boolean mNoNet;

	public BaseNetTask(Context context, IGetDataCallBack<Res> callBack, String url, String errorMsg, Class<?> resClass) {
		this(context, callBack, url, errorMsg, resClass, false);
	}

	public BaseNetTask(Context context, IGetDataCallBack<Res> callBack, String url, String errorMsg, Class<?> resClass,
			boolean isList) {
		mContext = context;
		mCallBack = callBack;
		mUrl = url;
		mErrorMsg = errorMsg;
		// For list results the parse type becomes List of resClass: Foo.class with isList true
		// parses the reply as List<Foo>.
		mResType = isList ? TypeToken.getParameterized(List.class, resClass).getType() : resClass;
	}

	public abstract Req initReqDto();

	@Override
	public void doTask() throws JHException {
		if (!NetStatus.hasNet(mContext)) {
			// Recorded so fail can report NO_NETWORK; every failure, network, request or parse, is
			// thrown with the same configured message.
			mNoNet = true;
			throw new JHException(mErrorMsg);
		}
		try {
			mRaw = post(mUrl, GsonUtil.format(initReqDto()));
			mResult = GsonUtil.parseMessage(mRaw, mResType);
		} catch (Exception e) {
			throw new JHException(mErrorMsg);
		}
	}

	@Override
	public void success() {
		if (mCallBack != null) {
			mCallBack.getDataSuccess(mResult, mRaw);
		}
	}

	@Override
	public void fail(String errorMessage) {
		if (mCallBack != null) {
			// Reports the configured message, the same one doTask threw, with code NO_NETWORK only
			// when the network check failed and null otherwise.
			mCallBack.getDataFailed(mErrorMsg, mNoNet ? NO_NETWORK : null);
		}
	}

	/** Posts the JSON body and answers the response text; a status other than 200 throws. */
	public static String post(String url, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 throws before the body is read, which doTask turns into a
			// failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			int n;
			// Chunks are collected as bytes and decoded as UTF-8 only at the end, so a multibyte
			// character split across two reads stays whole.
			while ((n = in.read(bytes)) > 0) {
				buffer.write(bytes, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
