package com.common;

import com.helper.CommonHelper;

/**
 * Time text for the pillbox time screen.
 */
public class Common {

	// "H:M" from a time picker becomes "HH:MM", as CommonHelper.compare_time reads it
	public static String change_date_format_time(String time) {
		String[] hour_minute = time.split(":");
		return CommonHelper.format_time_str(hour_minute[0], hour_minute[1]);
	}
}
