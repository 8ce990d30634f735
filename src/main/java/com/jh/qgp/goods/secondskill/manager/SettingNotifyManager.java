package com.jh.qgp.goods.secondskill.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.goods.secondskill.db.SettingNotifyDTO;

/**
 * Seckill start reminders: kept in the database and shown as a notification the notice time
 * before the sale starts.
 */
public class SettingNotifyManager {

	public static final int SAVED = 0;
	public static final int FAILED = -1;
	public static final int STARTING_SOON = 1;
	public static final int REMOVED = 2;
	public static final int NOT_FOUND = 0;

	private static SettingNotifyManager mInstance = new SettingNotifyManager();

	public static SettingNotifyManager getInstance() {
		return mInstance;
	}

	private Context context() {
		return AppSystem.getInstance().getContext();
	}

	/** 0 when saved, 1 when the sale starts within the notice time, -1 on failure. */
	public int setSettingNotify(SettingNotifyDTO dto) {
		long serverNow = CoreApi.getInstance().getServerTime();
		long remindAt = dto.getStartTime() - CoreApi.getInstance().getNotifyTime();
		if (remindAt <= serverNow) {
			return STARTING_SOON;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("id", dto.getId());
			values.put("comdtyId", dto.getComdtyId());
			values.put("comdtyName", dto.getComdtyName());
			values.put("appId", dto.getAppId());
			values.put("startTime", dto.getStartTime());
			// A reminder already kept for this id (the list reloaded without its flag) is set anew.
			QGPDBHelper.getInstance().delete(QGPDBHelper.SETTING_NOTIFY_TABLE, "id = ?", new String[] { dto.getId() });
			QGPDBHelper.getInstance().insert(QGPDBHelper.SETTING_NOTIFY_TABLE, values);
			AlarmManager alarm = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
			alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + remindAt - serverNow, reminder(dto.getId(), dto.getComdtyName()));
			return SAVED;
		} catch (Exception e) {
			e.printStackTrace();
			return FAILED;
		}
	}

	/** 2 when the reminder was removed, 0 when there was none. */
	public int removeSetting(String id) {
		int deleted = QGPDBHelper.getInstance().delete(QGPDBHelper.SETTING_NOTIFY_TABLE, "id = ?",
				new String[] { id });
		if (deleted == 0) {
			return NOT_FOUND;
		}
		((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).cancel(reminder(id, null));
		return REMOVED;
	}

	private PendingIntent reminder(String id, String name) {
		Intent intent = new Intent(context(), SettingNotifyReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		return PendingIntent.getBroadcast(context(), id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
