/*
 * Drives the pillbox form in four cases: add mode, edit mode, an id with no stored row, and date
 * validation. After each save it checks the stored rows and the scheduled alarms. Forms are built
 * from intents like those sent by the monograph screen (PAGE "DrugMonoGrhActivity") and by the
 * pillbox list (PAGE "PillBoxActivity"). save runs the form's background task inline and idles the
 * main looper, so everything is written before the asserts. Dates come from day, relative to
 * today, so the saved doses lie in the future and get alarms.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bean.PillBoxBean;
import com.database.CommandSQL;
import com.database.DBHelper;
import com.helper.CommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PillBoxSettingActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Dates counted from today keep the doses in the future whatever day the test runs, so they
	 * are always scheduled.
	 */
	private static String day(int from_today) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, from_today);
		return CommonHelper.format_date_str(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	private static PillBoxSettingActivity open(Intent intent) {
		return Robolectric.buildActivity(PillBoxSettingActivity.class, intent).setup().get();
	}

	private static Intent fromMonograph() {
		return new Intent().putExtra("PAGE", "DrugMonoGrhActivity").putExtra("ID", "5").putExtra("DRUGNAME", "Sara")
				.putExtra("GENERICNAME", "Paracetamol").putExtra("DF", "ยาเม็ด").putExtra("TYPEDRUG", "t");
	}

	private static void type(PillBoxSettingActivity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	// saves the form, with the save task run on this thread
	private static void save(PillBoxSettingActivity form) {
		// overrideExecutor runs the AsyncTask body on this thread. The idle then delivers the
		// results it posts to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		form.findViewById(R.id.save_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts the alarms currently registered with the shadow AlarmManager.
	 */
	private int scheduled() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
	}

	@Test
	public void addModeSavesTheEntryItsHistoryAndItsAlarms() {
		PillBoxSettingActivity form = open(fromMonograph());
		assertEquals("Sara", ((TextView) form.findViewById(R.id.txt_tradename)).getText().toString());
		type(form, R.id.txt_dosage, "1 เม็ด");
		type(form, R.id.txt_date_start, day(1));
		type(form, R.id.txt_date_end, day(3));
		((CheckBox) form.findViewById(R.id.chkbox_alarm)).setChecked(true);
		// The day picker's positive button, pressed without changing the choice, stores all seven
		// days as "0,1,2,3,4,5,6,".
		form.findViewById(R.id.txt_date_define).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// the time screen and back, keeping its slots: morning, lunch and evening, half an hour before
		form.findViewById(R.id.txt_time).performClick();
		// The time screen is started from the form. Its save button starts a fresh form whose
		// intent carries the form's values, which is why the dosage survives the round trip.
		PillBoxTimeActivity time = Robolectric.buildActivity(PillBoxTimeActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		time.findViewById(R.id.save_btn).performClick();
		form = open(shadowOf(time).getNextStartedActivity());
		// The date-define field now holds the Thai text that says the days are set.
		assertEquals("ตั้งค่าวันที่เรียบร้อยแล้ว", ((EditText) form.findViewById(R.id.txt_date_define)).getText().toString());
		assertEquals("1 เม็ด", ((EditText) form.findViewById(R.id.txt_dosage)).getText().toString());
		save(form);

		Intent back = shadowOf(form).getNextStartedActivity();
		// A successful save goes to the tab screen.
		assertEquals(TabBarActivity.class.getName(), back.getComponent().getClassName());
		ArrayList<PillBoxBean> list = DBHelper.get_list_pillbox(context, CommandSQL.get_all_pillbox());
		assertEquals(1, list.size());
		assertEquals("Sara", list.get(0).getDrugtradename());
		PillBoxBean saved = DBHelper.get_pill_box(context, list.get(0).getId());
		assertEquals("1", saved.getTime_type());
		// The kept default slots are morning, lunch and evening, joined with a trailing comma as
		// concatChar does.
		assertEquals("0,1,2,", saved.getTime_define());
		assertEquals("0,1,2,3,4,5,6,", saved.getDate_define());
		assertEquals(1, DBHelper.get_list_pillbox(context, CommandSQL.get_all_history()).size());
		// Three days times three slots give 9 alarm rows. All of them lie in the future, so all 9
		// are scheduled.
		assertEquals(9, DBHelper.get_id_alarm(context, Integer.parseInt(saved.getId())).length);
		assertEquals(9, scheduled());
	}

	@Test
	public void editModeUpdatesTheEntryAndAnUntickedAlarmBoxCancelsItsAlarms() {
		PillBoxBean entry = Fixtures.entry(day(1), day(2), "0,1,2,3,4,5,6", "1", "0");
		int id = Fixtures.save(context, entry);
		new com.alarm.SetAlarmService().setAlarm(context, entry, id);
		// Two days with one slot each give two alarms.
		assertEquals(2, scheduled());
		// an add form left unsaved does not turn the next edit into an insert
		open(fromMonograph()).findViewById(R.id.cancel_btn).performClick();

		// PAGE "PillBoxActivity" with a stored id opens edit mode. Dose form "1" is shown as the
		// same Thai text the monograph passes, and the stored status ticks the alarm box.
		PillBoxSettingActivity form = open(new Intent().putExtra("PAGE", "PillBoxActivity").putExtra("ID", String.valueOf(id))
				.putExtra("DRUGNAME", "Paracetamol").putExtra("TYPEDRUG", "t").putExtra("DF", "1"));
		assertEquals("ยาเม็ด", ((TextView) form.findViewById(R.id.txt_df)).getText().toString());
		assertTrue(((CheckBox) form.findViewById(R.id.chkbox_alarm)).isChecked());
		type(form, R.id.txt_dosage, "2 เม็ด");
		((CheckBox) form.findViewById(R.id.chkbox_alarm)).setChecked(false);
		// Unticking the box saves the status as false and cancels the entry's alarms. The new
		// dosage reaches both the entry and its history row.
		save(form);

		ArrayList<PillBoxBean> list = DBHelper.get_list_pillbox(context, CommandSQL.get_all_pillbox());
		assertEquals(1, list.size());
		assertEquals("2 เม็ด", list.get(0).getDosage());
		assertEquals("2 เม็ด", DBHelper.get_list_pillbox(context, CommandSQL.get_all_history()).get(0).getDosage());
		assertFalse(DBHelper.get_pill_box(context, String.valueOf(id)).getStatus());
		assertEquals(0, scheduled());
	}

	@Test
	public void anEntryWithNoStoredRowIsSavedWithItsAlarmBoxUnticked() {
		// Id 99 has no stored row, yet the form still saves and returns to the tab screen. Text is
		// typed straight into the day and time fields, so their pickers are never used.
		PillBoxSettingActivity form = open(new Intent().putExtra("PAGE", "PillBoxActivity").putExtra("ID", "99")
				.putExtra("DRUGNAME", "Sara").putExtra("TYPEDRUG", "t").putExtra("DF", "1"));
		type(form, R.id.txt_date_start, day(1));
		type(form, R.id.txt_date_end, day(2));
		type(form, R.id.txt_date_define, "x");
		type(form, R.id.txt_time, "x");
		((CheckBox) form.findViewById(R.id.chkbox_alarm)).setChecked(false);
		save(form);
		assertEquals(TabBarActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void saveChecksTheStartDateAndTheOrderOfTheDates() {
		PillBoxSettingActivity form = open(fromMonograph());
		// On an empty form, the start-date check fails first and shows title1 with the start-date
		// message.
		form.findViewById(R.id.save_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(form.getString(R.string.message_title1), shadowOf(dialog).getTitle().toString());
		assertEquals(form.getString(R.string.message_date_start), shadowOf(dialog).getMessage().toString());

		type(form, R.id.txt_date_start, "2030-01-05");
		type(form, R.id.txt_date_end, "2030-01-04");
		form.findViewById(R.id.save_btn).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(form.getString(R.string.message_title2), shadowOf(dialog).getTitle().toString());
		// An end date before the start shows title2 with the date message followed by the
		// comparison message. No screen is started and nothing is stored.
		assertEquals(form.getString(R.string.message_date) + form.getString(R.string.message_compare_date), shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertNull(DBHelper.get_list_pillbox(context, CommandSQL.get_all_pillbox()));
	}
}
