/*
 * Runs when a reminder alarm from SettingNotifyManager fires. It posts a notification with the
 * commodity name from the Intent extras, then deletes the stored reminder with that id.
 */
package com.jh.qgp.goods.secondskill.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.db.QGPDBHelper;

/**
 * Shows a due seckill reminder and forgets it.
 */
public class SettingNotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String id = intent.getStringExtra("id");
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel must exist before posting on Android 8 and later; creating the same channel
		// id again adds no second channel.
		manager.createNotificationChannel(new NotificationChannel("seckill", "秒杀提醒", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, "seckill")
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle("秒杀即将开始")
				.setContentText(intent.getStringExtra("name") + " 马上开抢了")
				.setAutoCancel(true)
				.build();
		// Using the id's hash as the notification id makes a repeat replace the notification
		// rather than add one.
		manager.notify(id.hashCode(), notification);
		QGPDBHelper.getInstance().delete(QGPDBHelper.SETTING_NOTIFY_TABLE, "id = ?", new String[] { id });
	}
}
