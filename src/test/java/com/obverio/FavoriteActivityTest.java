/*
 * Stores two favourites, opens the favourites screen and checks three things: the list order, the
 * intent a row click sends, and that two long-press deletes empty the list and reveal the
 * empty-state text.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bean.DrugBean;
import com.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	@Test
	public void listsFavouritesNewestFirstOpensOneAndDeletesOneOnALongPress() {
		Context context = RuntimeEnvironment.getApplication();
		// Both rows have the same date, and drug 3 (Ibuprofen), inserted later, is listed first.
		DBHelper.insert_drug_favorite(context, 5, "2030-01-01");
		DBHelper.insert_drug_favorite(context, 3, "2030-01-01");
		FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list_fav);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Ibuprofen", ((DrugBean) list.getAdapter().getItem(0)).getDrugname());
		assertEquals(View.GONE, activity.findViewById(R.id.txt_empty).getVisibility());

		// Row 1 is drug 5, and the click sends its id, trade name and type to the monograph
		// screen.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrugMonoGrhActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("ID"));
		assertEquals("Sara", intent.getStringExtra("DRUGNAME"));
		assertEquals("t", intent.getStringExtra("TYPEDRUG"));

		// Runs twice, each time deleting the first row. The long press opens a dialog, its item 0
		// deletes, and idling lets the delete and reload finish.
		for (int left = 1; left >= 0; left--) {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(false, DBHelper.get_drugfav(context, "5"));
		// Once the list is empty, it has no adapter and the empty text is shown.
		assertEquals(null, list.getAdapter());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());
	}
}
