package com.database;

import android.database.DatabaseUtils;

import com.helper.CommonHelper;

/**
 * The SQL texts that DBAdapterSQLite and the screens run. The adapter hands them to
 * rawQuery(sql, null), which binds nothing, so each text value is quoted with
 * DatabaseUtils.sqlEscapeString and each id is read as a number.
 */
public class CommandSQL {

	private static final String PILLBOX_NAMES = "select pillbox.*, drug_history.drugname, drug_history.drugtradename"
			+ " from pillbox left join drug_history on drug_history.id_pillbox = pillbox._id";

	public static String get_search_drug(String key_auto) {
		return "select * from drug_name where drugname like " + DatabaseUtils.sqlEscapeString(key_auto + "%")
				+ " order by drugname";
	}

	// "#" section: names whose first letter is not A to Z
	public static String get_drug_notaz(String typedrug) {
		return "select * from drug_name where typedrug = " + DatabaseUtils.sqlEscapeString(typedrug)
				+ " and upper(substr(drugname, 1, 1)) not between 'A' and 'Z' order by drugname";
	}

	public static String get_drug_az(String alphabet, String typedrug) {
		return "select * from drug_name where typedrug = " + DatabaseUtils.sqlEscapeString(typedrug)
				+ " and upper(substr(drugname, 1, 1)) = " + DatabaseUtils.sqlEscapeString(alphabet) + " order by drugname";
	}

	public static String get_drugname(String id) {
		return "select * from drug_name where _id = " + Long.parseLong(id);
	}

	public static String get_drugfav(String id) {
		return "select * from drug_fav where id_drug = " + Long.parseLong(id);
	}

	// newest first
	public static String get_all_fav() {
		return "select * from drug_fav order by date_update desc, _id desc";
	}

	public static String get_all_allergic() {
		return "select * from drug_allergic";
	}

	// history rows under the column names that get_list_pillbox reads; _id is the pillbox entry
	public static String get_all_history() {
		return "select id_pillbox as _id, drugcode as id_drug, dosage, datestarttaken, dateendtaken, drugname, drugtradename"
				+ " from drug_history";
	}

	public static String get_all_pillbox() {
		return PILLBOX_NAMES + " order by pillbox._id";
	}

	public static String get_pillbox(String id) {
		return PILLBOX_NAMES + " where pillbox._id = " + Long.parseLong(id);
	}

	// entries whose alarm is on and whose times come from the settings; repeat entries keep theirs
	public static String get_pillbox_reset() {
		return "select pillbox.*, drug_history.drugname, drug_history.drugtradename, drug_name.typedrug, drug_name.df"
				+ " from pillbox left join drug_history on drug_history.id_pillbox = pillbox._id"
				+ " left join drug_name on drug_name._id = pillbox.id_drug"
				+ " where pillbox.status = 1 and pillbox.time_type in ('1', '2')";
	}

	public static String get_last_inserted() {
		return "select last_insert_rowid()";
	}

	public static String check_history_exist(String id_drug, String datetaken) {
		return "select * from drug_history where drugcode = " + Long.parseLong(id_drug)
				+ " and datestarttaken = " + DatabaseUtils.sqlEscapeString(datetaken);
	}

	public static String get_id_alarm(int id_pillbox) {
		return "select id_alarm from drug_alarm where id_drug = " + id_pillbox;
	}

	public static String get_date_history(String id_pillbox) {
		return "select datetaken from drug_alarm where id_drug = " + Long.parseLong(id_pillbox);
	}

	// id_drug is read as the drug's id, so that get_all_alarm finds its drug_name row
	public static String get_all_alarm() {
		return "select drug_alarm.datetaken, drug_alarm.timetaken, drug_alarm.id_alarm, pillbox.id_drug,"
				+ " drug_history.drugname, drug_history.drugtradename from drug_alarm"
				+ " join pillbox on pillbox._id = drug_alarm.id_drug"
				+ " left join drug_history on drug_history.id_pillbox = drug_alarm.id_drug"
				+ " order by drug_alarm.datetaken, drug_alarm.timetaken";
	}

	public static String get_delete_alarm() {
		return "delete from drug_alarm where datetaken < " + DatabaseUtils.sqlEscapeString(CommonHelper.get_current_date());
	}
}
