/*
 * entry fills every field a stored pillbox entry carries, taking its dates and schedule codes from
 * the caller. save inserts the entry and then a history row copied from it, keyed to the new
 * pillbox id, so the history insert must follow the pillbox insert.
 */
package com.obverio;

import android.content.Context;

import com.bean.HistoryBean;
import com.bean.PillBoxBean;
import com.database.DBHelper;

/**
 * Test data: a pillbox entry for Sara (drug 5, Paracetamol) with its history row, saved as the
 * pillbox form saves it.
 */
public class Fixtures {

	/**
	 * date_define lists weekday indexes with 0 for Sunday ("1,6" is Monday and Saturday in
	 * SetAlarmServiceTest). time_type and time_define hold slot codes.
	 */
	public static PillBoxBean entry(String date_start, String date_end, String date_define, String time_type, String time_define) {
		PillBoxBean bean = new PillBoxBean();
		bean.setDrugId("5");
		bean.setDrugname("Paracetamol");
		bean.setDrugtradename("Sara");
		bean.setDosage("1 เม็ด");
		bean.setDateStart(date_start);
		bean.setDateEnd(date_end);
		bean.setDate_define(date_define);
		bean.setTime_type(time_type);
		bean.setTime_define(time_define);
		// A repeat of "0.0" with empty bounds adds no repeat doses. The "0.30" before-offset moves
		// each slot half an hour earlier, so slot 12:00 becomes 11:30.
		bean.setTime_repeat("0.0");
		bean.setTime_repeat_start("");
		bean.setTime_repeat_end("");
		bean.setTime_before("0.30");
		bean.setTime_after("0.0");
		bean.setStatus(true);
		bean.setNote("");
		return bean;
	}

	public static int save(Context context, PillBoxBean bean) {
		// insert_pillbox returns the new row id as a long; it is narrowed to int for the callers.
		int id = (int) DBHelper.insert_pillbox(context, bean);
		HistoryBean history = new HistoryBean();
		history.setDrugCode(bean.getDrugId());
		history.setDateStart(bean.getDateStart());
		history.setDateEnd(bean.getDateEnd());
		history.setDosage(bean.getDosage());
		history.setDrugname(bean.getDrugname());
		history.setDrugTrageName(bean.getDrugtradename());
		DBHelper.insert_drug_history(context, history, id);
		return id;
	}
}
