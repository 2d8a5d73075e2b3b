/*
 * Carries one dose between SetAlarmService, DBHelper and AlarmReceiver, with all ids, dates and
 * times held as text.
 */
package com.bean;

/**
 * One dose of drug_alarm: id_drug is the pillbox entry's id, id_alarm the request code of its
 * PendingIntent.
 */
public class AlarmBean {

	/**
	 * The int request code as text; AlarmReceiver compares it as a string and parses it back for
	 * the notification id.
	 */
	private String id_alarm;
	/**
	 * "yyyy-MM-dd", as SetAlarmService formats it.
	 */
	private String datetaken;
	/**
	 * "HH:mm" on a 24-hour clock, shown in the notification.
	 */
	private String timetaken;
	private String id_drug;
	private String drugname;
	/**
	 * When null, AlarmReceiver shows drugname instead.
	 */
	private String tradeanme;
	private String typedrug;
	private String df;

	public String getId_alarm() {
		return this.id_alarm;
	}
	public void setId_alarm(String id_alarm) {
		this.id_alarm = id_alarm;
	}

	public String getDatetaken() {
		return this.datetaken;
	}
	public void setDatetaken(String datetaken) {
		this.datetaken = datetaken;
	}

	public String getTimetaken() {
		return this.timetaken;
	}
	public void setTimetaken(String timetaken) {
		this.timetaken = timetaken;
	}

	public String getId_drug() {
		return this.id_drug;
	}
	public void setId_drug(String id_drug) {
		this.id_drug = id_drug;
	}

	public String getDrugname() {
		return this.drugname;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public String getTradeanme() {
		return this.tradeanme;
	}
	public void setTradeanme(String tradeanme) {
		this.tradeanme = tradeanme;
	}

	public void setTypedrug(String typedrug) {
		this.typedrug = typedrug;
	}

	public void setDf(String df) {
		this.df = df;
	}
}
