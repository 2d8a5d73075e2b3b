package com.custompreference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.helper.CommonHelper;
import com.obverio.R;

/**
 * A daily time picked on a 24-hour TimePicker, kept as "HH:MM" under the preference's key (its
 * android:defaultValue until one is set).
 */
public class TimePreference extends DialogPreference {

	private String time = "00:00";
	private TimePicker picker;

	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPositiveButtonText(R.string.save);
		setNegativeButtonText(R.string.cancel);
	}

	public String getTime() {
		return time;
	}

	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		picker.setIs24HourView(true);
		return picker;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		int[] hour_minute = CommonHelper.change_time_to_hour_minute(time, ":");
		picker.setHour(hour_minute[0]);
		picker.setMinute(hour_minute[1]);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		String value = CommonHelper.format_time_str(String.valueOf(picker.getHour()), String.valueOf(picker.getMinute()));
		if (positiveResult && callChangeListener(value)) {
			// the time is kept before it is stored, so that the settings' change listener reads it
			time = value;
			persistString(value);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		time = restorePersistedValue ? getPersistedString(time) : (String) defaultValue;
	}
}
