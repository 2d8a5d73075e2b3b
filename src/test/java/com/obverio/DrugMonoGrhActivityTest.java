/*
 * Opens the drug monograph for drug 5 with the extras a search result sends. It then checks the
 * text shown, the favourite button's two outcomes, and the intent the pillbox button sends. setup
 * runs the activity through create, start and resume, so the fields are filled before they are
 * read.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.database.CommandSQL;
import com.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrugMonoGrhActivityTest {

	/**
	 * Reads the text of the TextView with the given id.
	 */
	private static String text(DrugMonoGrhActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheParsedMonographAddsAFavouriteOnceAndOpensThePillboxForm() {
		Intent open = new Intent().putExtra("ID", "5").putExtra("DRUGNAME", "Sara").putExtra("TYPEDRUG", "t");
		DrugMonoGrhActivity activity = Robolectric.buildActivity(DrugMonoGrhActivity.class, open).setup().get();
		assertEquals("Sara", text(activity, R.id.title_list));
		// Each field shows a Thai heading, a newline and then its values. The trade field lists
		// every trade name of the drug, one per line.
		assertEquals("ชื่อสามัญ\nParacetamol", text(activity, R.id.txt_generic));
		assertEquals("รูปแบบยา\nยาเม็ด", text(activity, R.id.txt_df));
		assertEquals("ชื่อการค้า\nSara\nTylenol\nพาราเซตามอล จีพีโอ", text(activity, R.id.txt_trade));
		assertEquals("ข้อบ่งใช้\nบรรเทาอาการปวดเล็กน้อยถึงปานกลาง และลดไข้", text(activity, R.id.txt_indication));
		assertEquals("อาการไม่พึงประสงค์\nคลื่นไส้ ผื่นคัน พบได้น้อย\nใช้เกินขนาดหรือติดต่อกันนานอาจทำให้ตับเสียหาย", text(activity, R.id.txt_adr));

		// The first click stores the favourite. The second finds it already stored and shows a
		// different toast, so the table ends with one row.
		activity.findViewById(R.id.fav_btn).performClick();
		assertEquals("เพิ่มในยาที่สนใจแล้ว", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.fav_btn).performClick();
		assertEquals("มีอยู่ในยาที่สนใจแล้ว", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DBHelper.get_list_fav(activity, CommandSQL.get_all_fav()).size());

		activity.findViewById(R.id.pillbox_btn).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(PillBoxSettingActivity.class.getName(), form.getComponent().getClassName());
		// PAGE "DrugMonoGrhActivity" opens the form in add mode, as PillBoxSettingActivityTest
		// uses. The generic name and dose-form text are passed as shown on this screen.
		assertEquals("DrugMonoGrhActivity", form.getStringExtra("PAGE"));
		assertEquals("5", form.getStringExtra("ID"));
		assertEquals("Sara", form.getStringExtra("DRUGNAME"));
		assertEquals("Paracetamol", form.getStringExtra("GENERICNAME"));
		assertEquals("ยาเม็ด", form.getStringExtra("DF"));
		assertEquals("t", form.getStringExtra("TYPEDRUG"));
	}
}
