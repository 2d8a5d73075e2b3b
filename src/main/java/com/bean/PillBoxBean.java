/*
 * Plain holder of one entry's settings, with no checks. SetAlarmService reads the date, day and
 * time fields to build the doses, and the list and query code fill the names. A field left null
 * fails where SetAlarmService calls a method on it.
 */
package com.bean;

/**
 * One pillbox entry with the names of its drug_history row; times and dates as the pillbox
 * form and PillBoxTimeActivity write them.
 */
public class PillBoxBean {

	/**
	 * pillbox._id as text; SetAlarmService takes the numeric id as a separate argument.
	 */
	private String id;
	private String drugId;
	private String drugname;
	/**
	 * When null or empty, PillBoxAdapter shows drugname instead.
	 */
	private String drugtradename;
	private String df;
	private String typedrug;
	private String dosage;
	/**
	 * "yyyy-MM-dd"; it is inclusive, as is dateEnd.
	 */
	private String dateStart;
	private String dateEnd;
	/**
	 * Comma-separated weekday numbers that become 7 flags.
	 */
	private String date_define;
	/**
	 * "" for a repeat schedule. "1" moves the settings slots earlier by time_before, and any other
	 * value moves them later. get_pillbox_reset picks only "1" and "2".
	 */
	private String time_type;
	/**
	 * A comma list that picks the settings slots; slots that come back null are skipped.
	 */
	private String time_define;
	/**
	 * "hours.minutes" step between doses; "0" or text without a dot means a single dose at the
	 * start time.
	 */
	private String time_repeat;
	/**
	 * "HH:MM" with a colon; the end time is only compared through compare_time.
	 */
	private String time_repeat_start;
	private String time_repeat_end;
	/**
	 * "hours.minutes", as is time_after.
	 */
	private String time_before;
	private String time_after;
	/**
	 * Stored as 1 when on; only such entries are rescheduled by get_pillbox_reset.
	 */
	private boolean status;
	private String note;

	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getDrugId() {
		return this.drugId;
	}
	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getDrugname() {
		return this.drugname;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public String getDrugtradename() {
		return this.drugtradename;
	}
	public void setDrugtradename(String drugtradename) {
		this.drugtradename = drugtradename;
	}

	public String getDf() {
		return this.df;
	}
	public void setDf(String df) {
		this.df = df;
	}

	public String getTypedrug() {
		return this.typedrug;
	}
	public void setTypedrug(String typedrug) {
		this.typedrug = typedrug;
	}

	public String getDosage() {
		return this.dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getDateStart() {
		return this.dateStart;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getDateEnd() {
		return this.dateEnd;
	}
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getDate_define() {
		return this.date_define;
	}
	public void setDate_define(String date_define) {
		this.date_define = date_define;
	}

	public String getTime_type() {
		return this.time_type;
	}
	public void setTime_type(String time_type) {
		this.time_type = time_type;
	}

	public String getTime_define() {
		return this.time_define;
	}
	public void setTime_define(String time_define) {
		this.time_define = time_define;
	}

	public String getTime_repeat() {
		return this.time_repeat;
	}
	public void setTime_repeat(String time_repeat) {
		this.time_repeat = time_repeat;
	}

	public String getTime_repeat_start() {
		return this.time_repeat_start;
	}
	public void setTime_repeat_start(String time_repeat_start) {
		this.time_repeat_start = time_repeat_start;
	}

	public String getTime_repeat_end() {
		return this.time_repeat_end;
	}
	public void setTime_repeat_end(String time_repeat_end) {
		this.time_repeat_end = time_repeat_end;
	}

	public String getTime_before() {
		return this.time_before;
	}
	public void setTime_before(String time_before) {
		this.time_before = time_before;
	}

	public String getTime_after() {
		return this.time_after;
	}
	public void setTime_after(String time_after) {
		this.time_after = time_after;
	}

	public boolean getStatus() {
		return this.status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getNote() {
		return this.note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
