/*
 * Launches the pill-box time screen under Robolectric with a fixed set of extras, presses save,
 * then reads the dialog or the outgoing intent. The helper always puts the repeat end (08:00)
 * before the repeat start (10:00), so repeat mode fails its time comparison unless a field is
 * edited.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PillBoxTimeActivityTest {

	private static PillBoxTimeActivity open(String time_type, String time_define, String time_before) {
		Intent intent = new Intent().putExtra("ID", "5").putExtra("DRUGNAME", "Sara").putExtra("time_type", time_type)
				.putExtra("time_repeat", "2.0").putExtra("time_repeat_start", "10:00").putExtra("time_repeat_end", "08:00")
				.putExtra("time_define", time_define).putExtra("time_before", time_before).putExtra("time_after", "0.0");
		// setup() runs the lifecycle through resume, so the views are already filled from these
		// extras before a test touches them.
		return Robolectric.buildActivity(PillBoxTimeActivity.class, intent).setup().get();
	}

	@Test
	public void repeatModeChecksItsStartAndEndTimes() {
		PillBoxTimeActivity activity = open("", "", "0.30");
		activity.findViewById(R.id.save_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.message_title2), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.message_compare_time), shadowOf(dialog).getMessage().toString());

		((EditText) activity.findViewById(R.id.repeat_start)).setText("");
		// With the start field blank, the missing-start message replaces the comparison one, and
		// neither press leaves the screen.
		activity.findViewById(R.id.save_btn).performClick();
		assertEquals(activity.getString(R.string.message_date_start), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void slotModeSendsTheTickedSlotsAndTheOffsetBackToTheForm() {
		// Slots 0, 1 and 2 start ticked. Unticking checkBox2 and ticking checkBox4 leaves indices
		// 0, 2 and 3, so checkBoxN stands for index N-1.
		PillBoxTimeActivity activity = open("1", "0,1,2", "1.15");
		((CheckBox) activity.findViewById(R.id.checkBox2)).setChecked(false);
		((CheckBox) activity.findViewById(R.id.checkBox4)).setChecked(true);
		activity.findViewById(R.id.save_btn).performClick();

		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(PillBoxSettingActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("PillBoxTimeActivity", back.getStringExtra("PAGE"));
		assertEquals("5", back.getStringExtra("ID"));
		assertEquals("1", back.getStringExtra("time_type"));
		// Five fields: the three ticked indices in order, then two empty ones.
		assertEquals("0,2,3,,", back.getStringExtra("time_define"));
		assertEquals("1.15", back.getStringExtra("time_before"));
		assertEquals("0.0", back.getStringExtra("time_after"));
		// Slot mode sends the repeat start back empty rather than the 10:00 it was opened with.
		assertEquals("", back.getStringExtra("time_repeat_start"));
	}
}
