package com.jh.qgp.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHException;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.BaseNetTask;
import com.jh.qgp.utils.HttpUtils;

/**
 * Shared services of the goods components: the event bus, the server's clock and the seckill
 * reminder's notice time.
 */
public class CoreApi {

	/** Reminders come this long (ms) before a sale starts. */
	private static final long NOTIFY_TIME = 5 * 60 * 1000;

	private static CoreApi mInstance = new CoreApi();

	private volatile long mServerOffset;
	private volatile boolean mSynced;
	private boolean mSyncing;

	public static CoreApi getInstance() {
		return mInstance;
	}

	public EventControler getEventControler() {
		return EventControler.getDefault();
	}

	/** The device clock corrected by the server's; the correction is fetched on first use. */
	public long getServerTime() {
		if (!mSynced) {
			syncServerTime();
		}
		return System.currentTimeMillis() + mServerOffset;
	}

	public long getNotifyTime() {
		return NOTIFY_TIME;
	}

	/** Sends a behaviour record: what was done with the commodity, on which page. */
	public void collectData(String commodityId, String action, String page) {
		collectDataNew(null, commodityId, action, page, null);
	}

	/** A behaviour record from a source of its own (for example "0x006a"), with extra data. */
	public void collectDataNew(String source, String commodityId, String action, String page, String extra) {
		final JsonObject record = new JsonObject();
		record.addProperty("source", source);
		record.addProperty("commodityId", commodityId);
		record.addProperty("action", action);
		record.addProperty("page", page);
		record.addProperty("extra", extra);
		record.addProperty("time", getServerTime());
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			@Override
			public void doTask() throws JHException {
				try {
					BaseNetTask.post(HttpUtils.collectData(), record.toString());
				} catch (Exception e) {
					throw new JHException(e.getMessage());
				}
			}
		});
	}

	private synchronized void syncServerTime() {
		if (mSyncing) {
			return;
		}
		mSyncing = true;
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			@Override
			public void doTask() throws JHException {
				try {
					long sent = System.currentTimeMillis();
					String answer = BaseNetTask.post(AddressConfig.getInstance().getAddress("ServerAddress") + "common/ServerTime", "{}");
					long received = System.currentTimeMillis();
					long server = JsonParser.parseString(answer).getAsJsonObject().get("time").getAsLong();
					mServerOffset = server - (sent + received) / 2;
					mSynced = true;
				} catch (Exception e) {
					throw new JHException(e.getMessage());
				} finally {
					synchronized (CoreApi.this) {
						mSyncing = false;
					}
				}
			}
		});
	}
}
