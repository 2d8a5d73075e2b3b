/*
 * Saves an entry and schedules its alarm first. Then it changes the lunch time through the
 * settings screen's time-picker dialog and checks the summary and the stored value. Only after the
 * pause call does the scheduled alarm move.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TimePicker;

import com.alarm.SetAlarmService;
import com.bean.PillBoxBean;
import com.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickPrefsActivityTest {

	@Test
	public void aTimeChangeShowsAsTheSummaryIsStoredAndResetsTheSlotAlarmsOnPause() {
		Context context = RuntimeEnvironment.getApplication();
		PillBoxBean entry = Fixtures.entry("2031-06-02", "2031-06-02", "0,1,2,3,4,5,6", "1", "1");
		int id = Fixtures.save(context, entry);
		new SetAlarmService().setAlarm(context, entry, id);
		// 11:30 sits 30 minutes before the default lunch time of 12:00 asserted below. Once lunch
		// moves to 13:05, the same gap gives the 12:35 checked after pause.
		assertEquals("11:30", DBHelper.get_all_alarm(context).get(0).getTimetaken());

		ActivityController<QuickPrefsActivity> controller = Robolectric.buildActivity(QuickPrefsActivity.class).setup();
		QuickPrefsActivity activity = controller.get();
		assertEquals("12:00", activity.findPreference("time_lunch").getSummary());

		// Position 1 of the preference list opens the lunch time picker, which starts at the
		// current 12:00.
		shadowOf(activity.getListView()).performItemClick(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) shadowOf(dialog).getView();
		assertEquals(12, picker.getHour());
		picker.setHour(13);
		picker.setMinute(5);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work posted by the button finish before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("13:05", activity.findPreference("time_lunch").getSummary());
		assertEquals("13:05", PreferenceManager.getDefaultSharedPreferences(context).getString("time_lunch", ""));
		controller.pause();
		assertEquals("12:35", DBHelper.get_all_alarm(context).get(0).getTimetaken());
	}
}
