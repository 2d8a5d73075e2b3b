/*
 * Checks CommonHelper's small helpers: time and date ordering, joining index lists into a string
 * and reading them back as flags, and mapping time-slot codes to times. Only the last test needs
 * the Robolectric context, which it uses for the default shared preferences.
 */
package com.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {

	@Test
	public void compareTimeTakesAnEndOfMidnightAsTheEndOfTheDay() {
		// compare_time is true when the second time is on or after the first. An end of "00:00"
		// counts as the end of the day, so 23:00 to 00:00 passes. A start of "00:00" is ordinary
		// midnight.
		assertTrue(CommonHelper.compare_time("08:00", "08:00"));
		assertTrue(CommonHelper.compare_time("08:59", "09:00"));
		assertFalse(CommonHelper.compare_time("09:01", "09:00"));
		assertTrue(CommonHelper.compare_time("23:00", "00:00"));
		assertFalse(CommonHelper.compare_time("00:00", "23:00"));
		assertTrue(CommonHelper.compare_time("00:10", "00:20"));
	}

	@Test
	public void compareDateIsTrueWhenTheEndIsOnOrAfterTheStart() {
		assertTrue(CommonHelper.compare_date("2030-01-31", "2030-01-31"));
		assertTrue(CommonHelper.compare_date("2029-12-31", "2030-01-01"));
		assertFalse(CommonHelper.compare_date("2030-02-01", "2030-01-31"));
	}

	@Test
	public void listsOfIndexesAreJoinedAndReadBack() {
		// Each element is trimmed, empty elements are dropped, and every kept element gets a
		// trailing comma. A comma inside an element is kept as is, so "3," becomes "3,,".
		assertEquals("0,2,3,,", CommonHelper.concatChar(new String[]{"0", "", "2", "3,"}));
		assertEquals("1,", CommonHelper.concatChar(new String[]{" 1 "}));
		// Each index in the list sets its flag to true in an array of the given length; all other
		// flags stay false.
		assertArrayEquals(new boolean[]{true, false, true, false}, CommonHelper.create_boolean_from_int_arr(new String[]{"2", "0"}, 4));
	}

	@Test
	public void timePrefCodesReadTheSettingsTimesInTheirOrder() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("time_sleep", "21:30").commit();
		// Code 3 reads the stored "time_sleep" value of 21:30. With nothing stored, codes 0 to 2
		// give 08:00, 12:00 and 18:00. The unknown code 9 gives null.
		assertArrayEquals(new String[]{"21:30", "08:00", "12:00", "18:00", null},
				CommonHelper.get_time_pref(context, new String[]{"3", "0", "1", "2", "9"}, 5));
	}
}
