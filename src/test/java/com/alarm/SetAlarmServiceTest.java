/*
 * Checks how SetAlarmService turns a pillbox entry into stored dose times and AlarmManager alarms,
 * under Robolectric. Each test builds an entry with Fixtures.entry. The doses helper saves the
 * entry, runs setAlarm on the new row id and reads every stored alarm row back as "date time"
 * strings. The shared ShadowAlarmManager then shows which doses were actually scheduled. The last
 * test fires the next scheduled alarm and reads the notification that results.
 */
package com.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.bean.AlarmBean;
import com.bean.PillBoxBean;
import com.database.DBHelper;
import com.obverio.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetAlarmServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's AlarmManager; it counts and fires the alarms that setAlarm
	 * registers.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	// the stored doses of the entry, as "date time"
	private List<String> doses(PillBoxBean entry) {
		// setAlarm needs the id of a saved pillbox row, so the entry is saved first. Each call
		// saves a new entry, and the repeat test depends on this.
		new SetAlarmService().setAlarm(context, entry, Fixtures.save(context, entry));
		List<String> doses = new ArrayList<String>();
		// get_all_alarm returns the alarm rows of every entry, so a second call in the same test
		// also returns the first entry's doses.
		for (AlarmBean alarm : DBHelper.get_all_alarm(context)) {
			doses.add(alarm.getDatetaken() + " " + alarm.getTimetaken());
		}
		return doses;
	}

	@Test
	public void slotsAreMovedByTheirOffsetOnTheTickedWeekdaysOnly() {
		// 2031-06-01 is a Sunday: Monday (1) and Saturday (6), morning and bedtime, 1 h 15 min before
		PillBoxBean entry = Fixtures.entry("2031-06-01", "2031-06-07", "1,6", "1", "0,3");
		// "1.15" is read as 1 h 15 min. The expected times put morning at 08:00 and bedtime at
		// 22:00: 08:00 − 1:15 = 06:45 and 22:00 − 1:15 = 20:45.
		entry.setTime_before("1.15");
		assertEquals(List.of("2031-06-02 06:45", "2031-06-02 20:45", "2031-06-07 06:45", "2031-06-07 20:45"), doses(entry));
		// All four doses lie in the future, so each one gets its own alarm.
		assertEquals(4, alarms.getScheduledAlarms().size());
	}

	@Test
	public void anOffsetAfterBedtimeMovesTheDoseToTheNextDay() {
		PillBoxBean entry = Fixtures.entry("2031-06-07", "2031-06-07", "0,1,2,3,4,5,6", "2", "3");
		// With time_type "2" the after-offset applies. Bedtime 22:00 plus 2:30 is 00:30, which
		// rolls the dose to 2031-06-08, past the entry's end date.
		entry.setTime_after("2.30");
		assertEquals(List.of("2031-06-08 00:30"), doses(entry));
	}

	@Test
	public void repeatDosesRunFromTheStartEveryIntervalUntilTheEnd() {
		// Empty time_type and time_define leave only the repeat schedule to produce doses.
		PillBoxBean entry = Fixtures.entry("2031-06-02", "2031-06-02", "0,1,2,3,4,5,6", "", "");
		entry.setTime_repeat("4.0");
		entry.setTime_repeat_start("08:00");
		entry.setTime_repeat_end("20:00");
		// An interval of "4.0" counts from 08:00 in 4-hour steps. The 20:00 end is itself
		// included, which gives four doses.
		assertEquals(List.of("2031-06-02 08:00", "2031-06-02 12:00", "2031-06-02 16:00", "2031-06-02 20:00"), doses(entry));

		entry.setTime_repeat("0");
		entry.setDateStart("2031-06-03");
		entry.setDateEnd("2031-06-03");
		// The first entry's four rows remain because doses reads all rows. With an interval of
		// "0", the second entry adds only its start time, 08:00 on 2031-06-03.
		assertEquals(List.of("2031-06-02 08:00", "2031-06-02 12:00", "2031-06-02 16:00", "2031-06-02 20:00", "2031-06-03 08:00"), doses(entry));
	}

	@Test
	public void pastDosesAreStoredButNotScheduled() {
		// Two past days with one slot each store two rows. None of them lies in the future, so
		// nothing is handed to AlarmManager.
		assertEquals(2, doses(Fixtures.entry("2020-01-01", "2020-01-02", "0,1,2,3,4,5,6", "1", "0")).size());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}

	@Test
	public void aDueAlarmNotifiesWhichDrugToTakeAndWhen() throws Exception {
		// Slot code "1" is 12:00 (see CommonHelperTest), and Fixtures' 30-minute before-offset
		// makes the dose 11:30 on Monday 2031-06-02.
		doses(Fixtures.entry("2031-06-02", "2031-06-02", "1", "1", "1"));
		// Sending the scheduled PendingIntent fires the alarm. Idling the main looper lets the
		// work it posts run before the notifications are read.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// The title ends with the trade name from the entry, and the text carries the dose time
		// 11:30.
		assertEquals("ถึงเวลาทานยา Sara", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("เวลา 11:30 น.", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
	}
}
