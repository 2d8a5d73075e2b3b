/*
 * Turns an alarm broadcast into a notification. The request code carried in the intent extra is
 * matched against the id_alarm of every stored dose. Each match posts a high-importance
 * notification with the drug's name and dose time, under that same number.
 */
package com.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bean.AlarmBean;
import com.database.DBHelper;
import com.obverio.R;

/**
 * A due dose from SetAlarmService: a notification names the drug and the time to take it.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String CHANNEL = "pillbox";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the extra gives -1, which matches only a stored id_alarm of "-1".
		String id_alarm = String.valueOf(intent.getIntExtra(SetAlarmService.ID_ALARM, -1));
		for (AlarmBean bean : DBHelper.get_all_alarm(context)) {
			if (bean.getId_alarm().equals(id_alarm)) {
				// Only a null trade name falls back to the generic name; an empty one is shown as
				// empty, unlike in PillBoxAdapter.
				String name = bean.getTradeanme() != null ? bean.getTradeanme() : bean.getDrugname();
				NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Runs for each match; with an id that already exists, this keeps the existing
				// channel rather than adding another.
				manager.createNotificationChannel(new NotificationChannel(CHANNEL, "กล่องยา", NotificationManager.IMPORTANCE_HIGH));
				Notification notification = new Notification.Builder(context, CHANNEL)
						.setSmallIcon(R.drawable.icon_pillbox_tab)
						.setContentTitle("ถึงเวลาทานยา " + name)
						.setContentText("เวลา " + bean.getTimetaken() + " น.")
						.setAutoCancel(true)
						.build();
				// The notification id is the dose's request code, so a second notification for the
				// same dose replaces the first.
				manager.notify(Integer.parseInt(id_alarm), notification);
			}
		}
	}
}
