/*
 * Checks the your-drugs tab. A saved entry's history row must open the pillbox form read-only, and
 * an allergy typed into the box must replace the "-" placeholder in the allergy list.
 * setupActivity runs through onResume, which is where both lists load.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Test
	public void historyOpensTheFormReadOnly() {
		Context context = RuntimeEnvironment.getApplication();
		int id = Fixtures.save(context, Fixtures.entry("2031-06-01", "2031-06-02", "0,1,2,3,4,5,6", "1", "0"));
		HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list_history);
		// The single entry saved by Fixtures gives one history row.
		assertEquals(1, list.getAdapter().getCount());

		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("HistoryActivity", intent.getStringExtra("PAGE"));
		assertEquals(String.valueOf(id), intent.getStringExtra("ID"));
		// Building the form from the captured intent shows the stored dosage and leaves the dosage
		// and start-date fields disabled.
		PillBoxSettingActivity form = Robolectric.buildActivity(PillBoxSettingActivity.class, intent).setup().get();
		EditText dosage = (EditText) form.findViewById(R.id.txt_dosage);
		assertEquals("1 เม็ด", dosage.getText().toString());
		assertFalse(dosage.isEnabled());
		assertFalse(form.findViewById(R.id.txt_date_start).isEnabled());
	}

	@Test
	public void anAllergyTypedInIsListed() {
		HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
		ListView allergic = (ListView) activity.findViewById(R.id.list_allergic);
		// With no allergy stored, the list's only item is "-".
		assertEquals("-", allergic.getAdapter().getItem(0));
		((EditText) activity.findViewById(R.id.txt_allergic)).setText(" Penicillin ");
		activity.findViewById(R.id.add_allergic_btn).performClick();
		// After the click, the placeholder is gone, the stored text is trimmed and the box is
		// cleared.
		assertEquals(1, allergic.getAdapter().getCount());
		assertEquals("Penicillin", allergic.getAdapter().getItem(0));
		assertEquals("", ((EditText) activity.findViewById(R.id.txt_allergic)).getText().toString());
	}
}
