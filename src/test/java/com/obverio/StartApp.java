package com.obverio;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): builds TabBarActivity as the launcher does and prints its five tabs and the
 * tab that shows. Not part of the test run, and it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		TabHost host = Robolectric.setupActivity(TabBarActivity.class).getTabHost();
		for (String tag : new String[]{"Four", "Third", "First", "Second", "Five"}) {
			TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tag);
			System.out.println("tab " + shadowOf(spec).getIndicatorLabel() + " -> " + shadowOf(spec).getContentAsIntent().getComponent().getShortClassName());
		}
		TabHost.TabSpec current = shadowOf(host).getCurrentTabSpec();
		System.out.println("showing: " + shadowOf(current).getIndicatorLabel() + " (" + shadowOf(current).getContentAsIntent().getComponent().getShortClassName() + ")");
	}
}
