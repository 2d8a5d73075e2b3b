/*
 * Exercises drug search on the search tab and the search menu, plus the lettered trade-name list.
 * The search helper types a key, confirms nothing changes before one full second, then waits for a
 * new adapter. Rows are read by building each adapter view. Both the search tab and the trade list
 * open the monograph screen with id, name and type flag.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bean.DrugBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	// types the key, lets the one-second pause run out, and waits for the list that the search posts back
	private static ListAdapter search(android.app.Activity activity, String key) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.list_drug);
		ListAdapter before = list.getAdapter();
		((AutoCompleteTextView) activity.findViewById(R.id.searchbox)).setText(key);
		// At 999 ms the adapter must still be the old one, so a search that fires any sooner fails
		// here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(before, list.getAdapter());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// Waits up to 200 rounds of 10 ms, about two seconds, for the result posted back to the
		// main looper. On timeout the old adapter is returned and the caller's assertions fail.
		for (int i = 0; i < 200 && list.getAdapter() == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list.getAdapter();
	}

	private static String row(ListAdapter adapter, int position, int id) {
		// Passing no convertView and no parent makes the adapter build a fresh row on each call.
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void searchTabListsHitsAfterThePauseAndOpensTheMonograph() throws Exception {
		YaAndYouActivity activity = Robolectric.setupActivity(YaAndYouActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list_drug);

		ListAdapter none = search(activity, "zzz");
		// A key with no hits still yields one placeholder row with a dash as its detail, and
		// clicking that row starts nothing.
		assertEquals(1, none.getCount());
		assertEquals("ไม่พบข้อมูล", row(none, 0, R.id.item_name));
		assertEquals("-", row(none, 0, R.id.item_detail));
		shadowOf(list).performItemClick(0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ListAdapter hits = search(activity, "Am");
		// Two drugs match "Am". The second row is Amoxil, and clicking it passes id 6 and type
		// flag t.
		assertEquals(2, hits.getCount());
		assertEquals("Amoxil", row(hits, 1, R.id.item_name));
		assertEquals("แคปซูล", row(hits, 1, R.id.item_detail));
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrugMonoGrhActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("6", intent.getStringExtra("ID"));
		assertEquals("Amoxil", intent.getStringExtra("DRUGNAME"));
		assertEquals("t", intent.getStringExtra("TYPEDRUG"));
	}

	@Test
	public void searchMenuListsHits() throws Exception {
		SearchMenuActivity activity = Robolectric.setupActivity(SearchMenuActivity.class);
		ListAdapter hits = search(activity, "ib");
		// A lower-case key still finds Ibuprofen, and the adapter's items are DrugBean objects.
		assertEquals(1, hits.getCount());
		assertEquals("Ibuprofen", ((DrugBean) hits.getItem(0)).getDrugname());
	}

	@Test
	public void tradeListShowsLetterHeadersAndOpensTheMonograph() {
		TradeActivity activity = Robolectric.setupActivity(TradeActivity.class);
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		// 27 header rows (# then A to Z) plus 6 drug rows. Headers are plain strings, and the #
		// header at position 0 cannot be clicked.
		assertEquals(27 + 6, adapter.getCount());
		assertEquals("#", adapter.getItem(0));
		assertEquals(false, adapter.isEnabled(0));
		assertEquals("พาราเซตามอล จีพีโอ", row(adapter, 1, R.id.item_name));
		assertEquals("A", adapter.getItem(2));
		assertEquals("แคปซูล", row(adapter, 3, R.id.item_detail));
		assertEquals("B", adapter.getItem(4));
		// Sara sits under S, the 20th header, after the three rows before it
		assertEquals("Sara", ((DrugBean) adapter.getItem(19 + 4)).getDrugname());

		shadowOf(list).performItemClick(19 + 4);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DrugMonoGrhActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("ID"));
		assertEquals("Sara", intent.getStringExtra("DRUGNAME"));
		assertEquals("t", intent.getStringExtra("TYPEDRUG"));
	}
}
