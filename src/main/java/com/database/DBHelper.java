/*
 * Static entry points for reading and writing drug, favorite, history, allergy, pillbox and alarm
 * data, where each public method builds a fresh DBAdapterSQLite, opens it, makes one delegated
 * call and closes it. No connection is kept between calls, so the public methods can be called
 * independently and in any order. Setup always goes through connectDB first. A failure there, or a
 * java.sql.SQLException while opening or querying, is rethrown as java.lang.Error, which a
 * caller's catch (Exception) block does not intercept.
 */
package com.database;

import android.content.Context;

import com.bean.AlarmBean;
import com.bean.DrugBean;
import com.bean.HistoryBean;
import com.bean.PillBoxBean;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class DBHelper {
	/**
	 * Returns an adapter that has only had createDataBase run on it, so each caller must still
	 * call openDataBase before any query and close afterward.
	 */
	private static DBAdapterSQLite connectDB(Context context) {
		DBAdapterSQLite myDbHelper = new DBAdapterSQLite(context);
		try {
			myDbHelper.createDataBase();
			return myDbHelper;
		} catch (IOException e) {
			// The IOException's message and cause are discarded; the caller sees only this fixed
			// text.
			throw new Error("Unable to create database");
		}
	}

	public static ArrayList<DrugBean> get_list_drug(Context context, String key_auto) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<DrugBean> drugArr = myDbHelper.get_list_drug(key_auto);
			// The result is kept in a local before close so it can still be returned once the
			// adapter is closed; every method below follows the same order.
			myDbHelper.close();
			return drugArr;
		} catch (SQLException e) {
			// Every method in this class uses this same message, so the text alone does not show
			// which operation failed.
			throw new Error("Unable to open database2");
		}
	}
	/**
	 * Passes the typedrug value straight through and returns the adapter's nested list of string
	 * arrays as is.
	 */
	public static ArrayList<ArrayList<String[]>> get_drug_name_list(Context context, String typedrug) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<ArrayList<String[]>> drugArr = myDbHelper.get_drug_name_list(typedrug);
			myDbHelper.close();
			return drugArr;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	/**
	 * The sql argument reaches the adapter unchanged, so the caller writes the query text;
	 * get_list_pillbox and get_list_allergic work the same way.
	 */
	public static ArrayList<DrugBean> get_list_fav(Context context, String sql) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<DrugBean> drug_fav = myDbHelper.get_list_fav(sql);
			myDbHelper.close();
			return drug_fav;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	public static String[] get_date_history(Context context, String id_pillbox) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			String[] date_history = myDbHelper.get_date_history(id_pillbox);
			myDbHelper.close();
			return date_history;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	public static ArrayList<PillBoxBean> get_list_pillbox(Context context, String sql) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<PillBoxBean> drug_pillbox = myDbHelper.get_list_pillbox(sql);
			myDbHelper.close();
			return drug_pillbox;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	/**
	 * Returns the adapter's boolean for the given id without any extra checks here.
	 */
	public static boolean get_drugfav(Context context, String id) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			boolean flag = myDbHelper.get_drugfav(id);
			myDbHelper.close();
			return flag;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	/**
	 * The field name and table both come from the caller, so this one method can delete from any
	 * table the adapter accepts; the adapter's long result is returned unchanged.
	 */
	public static long delete_drug(Context context, String id, String fieldname, String table) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			long result = myDbHelper.delete_drug(id, fieldname, table);
			myDbHelper.close();
			return result;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}

	}

	/**
	 * Passes the id as an int and the date as a string; the long from the adapter is returned as
	 * rows.
	 */
	public static long insert_drug_favorite(Context context, int id_drug, String date_update) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			long rows = myDbHelper.insert_drug_favorite(id_drug, date_update);
			myDbHelper.close();
			return rows;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	public static void insert_drug_history(Context context, HistoryBean bean, int id_pill) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			myDbHelper.insert_drug_history(bean, id_pill);
			myDbHelper.close();
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	/**
	 * The id and the taken date are passed as strings, and the adapter's boolean is returned
	 * directly.
	 */
	public static boolean check_history_exist(Context context, String id_drug, String datetaken) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			boolean exist = myDbHelper.check_history_exist(id_drug, datetaken);
			myDbHelper.close();
			return exist;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}

	}

	public static void insert_drug_allergic(Context context, HistoryBean bean) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			myDbHelper.insert_drug_allergic(bean);
			myDbHelper.close();
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	public static ArrayList<HistoryBean> get_list_allergic(Context context, String sql) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<HistoryBean> drug_allergic = myDbHelper.get_list_allergic(sql);
			myDbHelper.close();
			return drug_allergic;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}

	}
	public static long insert_pillbox(Context context, PillBoxBean bean) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			long id_last = myDbHelper.insert_pillbox(bean);
			myDbHelper.close();
			return id_last;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	/**
	 * Takes the bean before the id, the opposite order from update_history, so check the argument
	 * order when calling either one.
	 */
	public static long update_pillbox(Context context, PillBoxBean bean, String id_drug) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		long row = 0;
		try {
			myDbHelper.openDataBase();
			row = myDbHelper.update_pillbox(bean, id_drug);
			myDbHelper.close();
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
		return row;
	}
	/**
	 * Takes the pillbox id before the bean, the reverse of update_pillbox.
	 */
	public static long update_history(Context context, String id_pillbox, PillBoxBean bean) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			long row = myDbHelper.update_history(id_pillbox, bean);
			myDbHelper.close();
			return row;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}
	
	/**
	 * The whole alarm list goes to the adapter in one open/close cycle instead of one connection
	 * per alarm.
	 */
	public static long insert_drug_alarm(Context context, ArrayList<AlarmBean> list,
			int id_pillbox) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			long row = myDbHelper.insert_drug_alarm(list, id_pillbox);
			myDbHelper.close();
			return row;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}
	public static PillBoxBean get_pill_box(Context context, String id_drug) {
		PillBoxBean bean = new PillBoxBean();
		DBAdapterSQLite myDbHelper = connectDB(context);
		// The query text is built from id_drug before the database is opened, and the adapter
		// receives both the id and the built SQL.
		String sql = CommandSQL.get_pillbox(id_drug);		
		try{			
			myDbHelper.openDataBase();
			bean = myDbHelper.get_pill_box(id_drug, sql);
			myDbHelper.close();
		}catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
		return bean;
	}

	/**
	 * Takes no filter; any selection of which pillboxes to reset is done inside the adapter.
	 */
	public static ArrayList<PillBoxBean> get_pillbox_reset(Context context) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<PillBoxBean> list = myDbHelper.get_pillbox_reset();
			myDbHelper.close();
			return list;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}
	/**
	 * Returns the adapter's int array for the given pillbox id with no copying or checking here.
	 */
	public static int[] get_id_alarm(Context context, int id_pillbox) {
		DBAdapterSQLite myDbHelper = connectDB(context);		
		try{			
			myDbHelper.openDataBase();
			int[] list = myDbHelper.get_id_alarm(id_pillbox);
			myDbHelper.close();
			return list;
		}catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}
	
	/**
	 * Reads every alarm in a single connection, with no filter argument.
	 */
	public static ArrayList<AlarmBean> get_all_alarm(Context context) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			ArrayList<AlarmBean> alarm = myDbHelper.get_all_alarm();
			myDbHelper.close();
			return alarm;
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	/**
	 * Has no return value, so a caller cannot learn from here how many alarms were removed.
	 */
	public static void delete_expire_alarm(Context context) {
		DBAdapterSQLite myDbHelper = connectDB(context);
		try {
			myDbHelper.openDataBase();
			myDbHelper.delete_expire_alarm();
			myDbHelper.close();
		} catch (SQLException e) {
			throw new Error("Unable to open database2");
		}
	}

	
}
