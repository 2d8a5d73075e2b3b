/*
 * Turns one pillbox entry into dated doses. setAlarm first cancels the entry's pending alarms,
 * using the ids still in drug_alarm. It then works out the minutes of each dose within a day and
 * walks the days from start to end, keeping only the chosen weekdays. Every dose is stored, and
 * only those later than now are scheduled. Each dose's request code is also its id_alarm and its
 * notification id, which ties drug_alarm, AlarmManager and AlarmReceiver together.
 */
package com.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bean.AlarmBean;
import com.bean.PillBoxBean;
import com.database.DBHelper;
import com.helper.CommonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Works out the doses of one pillbox entry, stores them in drug_alarm and schedules each one still
 * to come with AlarmManager; AlarmReceiver tells the user when one is due.
 */
public class SetAlarmService {

	public static final String ID_ALARM = "ID_ALARM";
	// each entry's doses take the request codes from id * DOSES on
	private static final int DOSES = 100000;

	public void setAlarm(Context context, PillBoxBean bean, int id) {
		// Runs first, while drug_alarm still holds the entry's old ids, which it reads to cancel
		// their PendingIntents.
		clearAlarmManager(context, id);

		// minutes of the day of each dose: the settings' slots moved by the offset, or the repeat times
		ArrayList<Integer> times = new ArrayList<Integer>();
		// An empty time_type means a repeat schedule. With start "08:00" and repeat "4.0" (240
		// minutes), the times are 480, 720, 960, and so on. They stop at the first time
		// compare_time rejects against the end, or at 1440.
		if (bean.getTime_type().equals("")) {
			String end = bean.getTime_repeat_end();
			int step = to_minutes(bean.getTime_repeat());
			for (int t = to_minutes(bean.getTime_repeat_start(), ":"); t < 24 * 60; t += step) {
				// The time is built without padding; for example, 545 minutes gives "9:5".
				if (!CommonHelper.compare_time(t / 60 + ":" + t % 60, end)) {
					break;
				}
				times.add(t);
				// A step of 0 would never advance t, so only the start time is kept.
				if (step == 0) {
					break;
				}
			}
		} else {
			String[] time_define = bean.getTime_define().split(",");
			// time_type "1" moves each slot earlier by time_before; any other value moves it later
			// by time_after. For example, slot 08:00 with before "0.30" gives 480 - 30 = 450.
			int offset = bean.getTime_type().equals("1") ? -to_minutes(bean.getTime_before()) : to_minutes(bean.getTime_after());
			for (String slot : CommonHelper.get_time_pref(context, time_define, time_define.length)) {
				if (slot != null) {
					// A shifted time can fall below 0 or reach 1440 or more; the Calendar.add
					// below then puts that dose on the previous or next day.
					times.add(to_minutes(slot, ":") + offset);
				}
			}
		}

		// Read below with DAY_OF_WEEK - 1, so flag 0 is Sunday and flag 6 is Saturday.
		boolean[] days = CommonHelper.create_boolean_from_int_arr(bean.getDate_define().split(","), 7);
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time_format = new SimpleDateFormat("HH:mm");
		Calendar day = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		try {
			// A date-only parse gives midnight, so adding a dose's minutes gives its time of day.
			day.setTime(date_format.parse(bean.getDateStart()));
			end.setTime(date_format.parse(bean.getDateEnd()));
		} catch (ParseException e) {
			// Bad date text reaches the caller as an unchecked exception, before anything is
			// stored or scheduled.
			throw new IllegalArgumentException(e);
		}

		ArrayList<AlarmBean> list = new ArrayList<AlarmBean>();
		ArrayList<Long> when = new ArrayList<Long>();
		// Both the start and end dates are included, because the end is also midnight and !after
		// accepts it.
		for (; !day.after(end); day.add(Calendar.DAY_OF_MONTH, 1)) {
			if (!days[day.get(Calendar.DAY_OF_WEEK) - 1]) {
				continue;
			}
			for (int minutes : times) {
				Calendar dose = (Calendar) day.clone();
				dose.add(Calendar.MINUTE, minutes);
				AlarmBean alarm = new AlarmBean();
				alarm.setDatetaken(date_format.format(dose.getTime()));
				alarm.setTimetaken(time_format.format(dose.getTime()));
				alarm.setId_drug(String.valueOf(id));
				// Codes run id * DOSES, id * DOSES + 1, and so on in dose order; entry 7's third
				// dose gets 700002. Past doses still take a code and a row.
				alarm.setId_alarm(String.valueOf(id * DOSES + list.size()));
				list.add(alarm);
				when.add(dose.getTimeInMillis());
			}
		}
		DBHelper.insert_drug_alarm(context, list, id);

		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long now = System.currentTimeMillis();
		for (int i = 0; i < list.size(); i++) {
			// Doses at or before now are stored but not scheduled.
			if (when.get(i) > now) {
				manager.set(AlarmManager.RTC_WAKEUP, when.get(i), pending(context, Integer.parseInt(list.get(i).getId_alarm())));
			}
		}
	}

	public void clearAlarmManager(Context context, int id) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int id_alarm : DBHelper.get_id_alarm(context, id)) {
			manager.cancel(pending(context, id_alarm));
		}
	}

	private static PendingIntent pending(Context context, int id_alarm) {
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra(ID_ALARM, id_alarm);
		// PendingIntents match by request code and target, not by extras, so clearAlarmManager's
		// cancel finds the one setAlarm set for the same code.
		return PendingIntent.getBroadcast(context, id_alarm, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	// "hours.minutes" as PillBoxTimeActivity writes it; "0" and "" are no time at all
	private static int to_minutes(String hours_minutes) {
		// For example, "1.30" gives 90 and "0" gives 0.
		return hours_minutes.contains(".") ? to_minutes(hours_minutes, "\\.") : 0;
	}

	private static int to_minutes(String time, String separate) {
		int[] hour_minute = CommonHelper.change_time_to_hour_minute(time, separate);
		return hour_minute[0] * 60 + hour_minute[1];
	}
}
