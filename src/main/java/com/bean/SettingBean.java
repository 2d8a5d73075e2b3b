/*
 * Plain holder of the settings' daily times, with no checks, so any text set is returned
 * unchanged.
 */
package com.bean;

/**
 * The four daily times of the settings, as "HH:MM".
 */
public class SettingBean {

	private String time_morning;
	private String time_lunch;
	private String time_evening;
	private String time_sleep;

	public String getTime_morning() {
		return this.time_morning;
	}
	public void setTime_morning(String time_morning) {
		this.time_morning = time_morning;
	}

	public String getTime_lunch() {
		return this.time_lunch;
	}
	public void setTime_lunch(String time_lunch) {
		this.time_lunch = time_lunch;
	}

	public String getTime_evening() {
		return this.time_evening;
	}
	public void setTime_evening(String time_evening) {
		this.time_evening = time_evening;
	}

	public String getTime_sleep() {
		return this.time_sleep;
	}
	public void setTime_sleep(String time_sleep) {
		this.time_sleep = time_sleep;
	}
}
