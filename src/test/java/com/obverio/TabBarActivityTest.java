/*
 * Builds the tab bar activity and checks each of its five tabs by tag for its label and target
 * activity, then checks which tab shows first.
 */
package com.obverio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabBarActivityTest {

	@Test
	public void startsWithFiveTabsOnTheSearchTab() {
		TabHost host = Robolectric.setupActivity(TabBarActivity.class).getTabHost();
		String[][] tabs = {{"Four", "กล่องยา", ".PillBoxActivity"}, {"Third", "ยาของคุณ", ".HistoryActivity"},
				{"First", "ค้นหา", ".YaAndYouActivity"}, {"Second", "ยาที่สนใจ", ".FavoriteActivity"}, {"Five", "ตั้งค่า", ".QuickPrefsActivity"}};
		for (String[] tab : tabs) {
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tab[0]);
			assertEquals(tab[1], shadowOf(spec).getIndicatorLabel());
			// Short class names begin with a dot because they are given relative to the app
			// package.
			assertEquals(tab[2], shadowOf(spec).getContentAsIntent().getComponent().getShortClassName());
		}
		// Index 2 is the third tab, the one tagged First, so the screen opens there rather than at
		// index 0.
		assertEquals(2, host.getCurrentTab());
		assertEquals("ค้นหา", shadowOf(shadowOf(host).getCurrentTabSpec()).getIndicatorLabel());
	}
}
