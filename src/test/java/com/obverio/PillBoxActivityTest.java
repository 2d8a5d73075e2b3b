/*
 * Saves an entry with its history row and alarms, then opens the pillbox list. It checks the row
 * text and the form intent sent by a click. It then checks that a long-press delete removes the
 * entry, its history, its alarm rows and its scheduled alarms, and that the search link appears
 * once the list is empty.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alarm.SetAlarmService;
import com.bean.PillBoxBean;
import com.database.CommandSQL;
import com.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PillBoxActivityTest {

	@Test
	public void listOpensAnEntryAndALongPressDeletesItWithItsHistoryAndAlarms() {
		Context context = RuntimeEnvironment.getApplication();
		PillBoxBean entry = Fixtures.entry("2031-06-01", "2031-06-02", "0,1,2,3,4,5,6", "1", "0");
		int id = Fixtures.save(context, entry);
		// Two days with slot 0 give stored alarm rows and scheduled alarms before the list opens.
		new SetAlarmService().setAlarm(context, entry, id);

		PillBoxActivity activity = Robolectric.setupActivity(PillBoxActivity.class);
		// Lets work posted to the main looper during setup run before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.list_pillbox);
		// The search link stays hidden while the list has entries.
		assertEquals(View.GONE, activity.findViewById(R.id.gotosearch).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sara", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		// The detail line joins the dosage, two spaces and the date range.
		assertEquals("1 เม็ด  2031-06-01 - 2031-06-02", ((TextView) row.findViewById(R.id.item_detail)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PillBoxSettingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("PillBoxActivity", intent.getStringExtra("PAGE"));
		assertEquals(String.valueOf(id), intent.getStringExtra("ID"));
		assertEquals("t", intent.getStringExtra("TYPEDRUG"));
		// Type "t" and dose form "1" come from the drug row joined into the list, not from the
		// entry itself.
		assertEquals("1", intent.getStringExtra("DF"));

		// The long press opens a dialog whose first item deletes. Idling lets the delete and the
		// list reload finish before the asserts.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(DBHelper.get_list_pillbox(context, CommandSQL.get_all_pillbox()));
		assertNull(DBHelper.get_list_pillbox(context, CommandSQL.get_all_history()));
		assertEquals(0, DBHelper.get_id_alarm(context, id).length);
		assertEquals(0, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gotosearch).getVisibility());
		assertNull(list.getAdapter());
	}
}
