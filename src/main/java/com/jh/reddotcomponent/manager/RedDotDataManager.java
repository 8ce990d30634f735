package com.jh.reddotcomponent.manager;

import com.jh.eventControler.EventControler;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The red-dot counts shown on the home page, by type; each change goes out on the event bus.
 */
public class RedDotDataManager {

	private static RedDotDataManager mInstance = new RedDotDataManager();

	private final Map<String, RedDotNumModel> mNums = new HashMap<String, RedDotNumModel>();

	public static RedDotDataManager getInstance() {
		return mInstance;
	}

	public void addRedNum(String type, String name, RedDotNumModel model) {
		synchronized (mNums) {
			mNums.put(type, model);
		}
		EventControler.getDefault().post(model);
	}

	public int getRedNum(String type) {
		synchronized (mNums) {
			RedDotNumModel model = mNums.get(type);
			return model == null ? 0 : model.getNum();
		}
	}
}
