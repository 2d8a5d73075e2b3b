/*
 * Ships a prebuilt SQLite database as an app asset and serves as the single read/write gateway to
 * it for drugs, favourites, allergies, pill boxes, intake history and alarms. On first use,
 * createDataBase copies the asset into the app's database directory; openDataBase then stores a
 * read-write handle in myDataBase, which every query and update method uses. Most methods return a
 * fallback (-1, null or a placeholder bean) when that handle is null, so the usual call order is
 * createDataBase, then openDataBase, then queries, then close. Most SQL text comes from
 * CommandSQL, and several readers run a second lookup per row to add drug details.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bean.AlarmBean;
import com.bean.DrugBean;
import com.bean.HistoryBean;
import com.bean.PillBoxBean;
import com.dalnetix.CommonResource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;

public class DBAdapterSQLite extends SQLiteOpenHelper {
    /**
     * Mutable on purpose: the constructor replaces this with the real database directory reported
     * by the Context, so every later path built from DB_PATH + DB_NAME points at the actual
     * install location.
     */
    public static String DB_PATH = "/data/data/com.obverio/databases/";
    /**
     * Used both as the asset file name copied by copyDataBase and as the on-device database file
     * name, so the two must match.
     */
    public static String DB_NAME = "yayoudb.db";
    public static String DB_COLUMN_ID = "_id";
    public static String DB_COLUMN_DRUGID = "id_drug";
    public static String DB_COLUMN_DRUGNAME = "drugname";
    public static String DB_COLUMN_TYPEDRUG = "typedrug";
    public static String DB_COLUMN_DF = "df";
    //drug allergic
    public static String DB_COLUMN_ALLERGIC = "allergic";
    public static String DB_COLUMN_DRUG_CODE = "drugcode";
    public static String DB_COLUMN_DRUG_TRADENAME = "drugtradename";
    //drug history
    public static String DB_COLUMN_DOSAGE = "dosage";
    public static String DB_COLUMN_FREQUENCY = "frequency";
    public static String DB_COLUMN_PERSONID = "personid";
    public static String DB_COLUMN_DATE_START = "datestarttaken";
    public static String DB_COLUMN_DATE_END = "dateendtaken";
    //fav drug
    public static String DB_COLUMN_DATE_UPDATE = "date_update";
    public static String DB_COLUMN_STATUS = "status";
    public static String DB_COLUMN_TIME_TYPE = "time_type";
    public static String DB_COLUMN_TIME_DEFINE = "time_define";
    public static String DB_COLUMN_DATE_DEFINE = "date_define";
    public static String DB_COLUMN_TIME_REPEAT = "time_repeat";
    public static String DB_COLUMN_TIME_REPEAT_START = "time_repeat_start";
    public static String DB_COLUMN_TIME_REPEAT_END = "time_repeat_end";
    public static String DB_COLUMN_TIME_BEFORE = "time_before";
    public static String DB_COLUMN_TIME_AFTER = "time_after";
    public static String DB_COLUMN_NOTE = "note";

    //Pillbox
    public static String DB_COLUMN_ID_PILLBOX = "id_pillbox";
    //history-alarm
    public static String DB_COLUMN_DATETAKEN = "datetaken";
    public static String DB_COLUMN_TIMETAKEN = "timetaken";
    public static String DB_COLUMN_ID_ALARM = "id_alarm";
    /**
     * A separate version number is passed to the superclass constructor; the schema comes from the
     * copied asset rather than from onCreate or onUpgrade.
     */
    private static final int DATABASE_VERSION = 4;
    public static final String DB_TABLE_DRUGFAVORITE = "drug_fav";
    public static final String DB_TABLE_DRUGALLERGIC = "drug_allergic";
    public static final String DB_TABLE_DRUGALARM = "drug_alarm";
    public static final String DB_TABLE_DRUGHISTORY = "drug_history";
    public static final String DB_TABLE_DRUGNAME = "drug_name";
    public static final String DB_TABLE_PILLBOX = "pillbox";
    private String TAG = "DBAdapterSQLite";
    /**
     * Set only by openDataBase; stays null until then, which is the state the null checks in the
     * query methods guard against.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    /**
     * The helper is registered with version 1 and no cursor factory, and the static DB_PATH is
     * rewritten for every new instance from the Context's database path.
     */
    public DBAdapterSQLite(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Copies the asset database only when checkDataBase cannot open an existing file, so repeated
     * calls keep the user's data instead of overwriting it.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {

            // Opening and closing a readable database through the helper makes the framework
            // create the databases directory and an empty file, which copyDataBase then overwrites
            // with the asset bytes.
            this.getReadableDatabase().close();

            try {

                copyDataBase();

            } catch (IOException e) {

                // The IOException is rethrown as an unchecked exception carrying only its message,
                // so callers see a RuntimeException rather than the declared IOException.
                throw new RuntimeException(e.getMessage());

            }
        }

    }

    /**
     * Returns true only if the file at DB_PATH + DB_NAME opens read-write; a missing or unreadable
     * file raises SQLiteException, which is swallowed so the method reports false.
     */
    public boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {

            //database does't exist yet.

        }

        if (checkDB != null) {
            // The probe connection is closed at once; it only tests for existence and is not kept
            // as myDataBase.
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
    public void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[2048];
        // Streams the asset in 2048-byte chunks; for example, a 5000-byte asset is written as
        // 2048, 2048 and 904 bytes, and the loop ends when read returns -1.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // Must run before any query method: it is the only place myDataBase gets a connection, and
        // it fails if createDataBase has not yet put the file in place.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        // Closes the directly opened connection first, then lets the helper close any connection
        // it opened itself through getReadableDatabase.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * Left empty because the tables come fully formed from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns an open cursor over every drug_name row; the caller owns it and must close it, and
     * there is no null check, so openDataBase must already have run.
     */
    public Cursor select_drug_name() {
        String sql = "select* from " + DB_TABLE_DRUGNAME;
        Cursor cursor = myDataBase.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 on a failed insert; -1 is
     * also returned when no connection is open.
     */
    public long insert_drug_favorite(int id_drug, String date_update) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_DRUGID, id_drug);
        initialValues.put(DB_COLUMN_DATE_UPDATE, date_update);
        long result = -1;

        if (myDataBase != null) {
            result = myDataBase.insert(DB_TABLE_DRUGFAVORITE, null, initialValues);
        }
        return result;
    }

    /**
     * Builds one drug_history row from the bean plus the owning pill box id, which update_history
     * later uses as its match key.
     */
    public long insert_drug_history(HistoryBean bean, int id_pillbox) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_DRUG_CODE, bean.getDrugCode());
        initialValues.put(DB_COLUMN_DATE_START, bean.getDateStart());
        initialValues.put(DB_COLUMN_DATE_END, bean.getDateEnd());
        initialValues.put(DB_COLUMN_DOSAGE, bean.getDosage());
        initialValues.put(DB_COLUMN_DRUGNAME, bean.getDrugname());
        initialValues.put(DB_COLUMN_DRUG_TRADENAME, bean.getDrugTrageName());
        initialValues.put(DB_COLUMN_ID_PILLBOX, id_pillbox);
        long result = -1;
        if (myDataBase != null) {
            result = myDataBase.insert(DB_TABLE_DRUGHISTORY, null, initialValues);
        }
        return result;
    }

    /**
     * Reports true when the CommandSQL query returns at least one row; the row contents are not
     * read, only the count.
     */
    public boolean check_history_exist(String id_drug, String datetaken) {

        boolean exist = false;
        if (myDataBase != null) {
            String sql = CommandSQL.check_history_exist(id_drug, datetaken);
            Cursor cursor = myDataBase.rawQuery(sql, null);
            int numRow = cursor.getCount();
            if (numRow > 0) {
                exist = true;
            }
            cursor.close();
        }
        return exist;
    }

    /**
     * Only the allergic text is stored; any other bean fields are not written to drug_allergic.
     */
    public long insert_drug_allergic(HistoryBean bean) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_ALLERGIC, bean.getAllergic());

        long result = -1;

        if (myDataBase != null) {
            result = myDataBase.insert(DB_TABLE_DRUGALLERGIC, null, initialValues);
        }
        return result;
    }

    /**
     * Writes every schedule field of the bean and returns the new row's id read back through
     * CommandSQL.get_last_inserted, rather than the value returned by insert.
     */
    public long insert_pillbox(PillBoxBean bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_DRUGID, bean.getDrugId());
        initialValues.put(DB_COLUMN_DOSAGE, bean.getDosage());
        initialValues.put(DB_COLUMN_DATE_START, bean.getDateStart());
        initialValues.put(DB_COLUMN_DATE_END, bean.getDateEnd());
        initialValues.put(DB_COLUMN_TIME_TYPE, bean.getTime_type());
        initialValues.put(DB_COLUMN_TIME_DEFINE, bean.getTime_define());
        initialValues.put(DB_COLUMN_DATE_DEFINE, bean.getDate_define());
        initialValues.put(DB_COLUMN_TIME_REPEAT, bean.getTime_repeat());
        initialValues.put(DB_COLUMN_TIME_REPEAT_START, bean.getTime_repeat_start());
        initialValues.put(DB_COLUMN_TIME_REPEAT_END, bean.getTime_repeat_end());
        initialValues.put(DB_COLUMN_TIME_BEFORE, bean.getTime_before());
        initialValues.put(DB_COLUMN_TIME_AFTER, bean.getTime_after());
        initialValues.put(DB_COLUMN_STATUS, bean.getStatus());
        initialValues.put(DB_COLUMN_NOTE, bean.getNote());

        Log.v(TAG, "time_lite =:: " + bean.getTime_repeat() + "::" + bean.getTime_repeat_start() + "::" + bean.getTime_repeat_end());

        long result = -1;

        if (myDataBase != null) {
            long row = myDataBase.insert(DB_TABLE_PILLBOX, null, initialValues);
            // Three outcomes: the new id when the insert succeeds, 0 when insert reports -1, and
            // -1 when no connection is open.
            if (row != -1) {
                String sql = CommandSQL.get_last_inserted();
                Cursor cursor = myDataBase.rawQuery(sql, null);
                cursor.moveToFirst();
                // Takes the first column of the first result row as the id, so the
                // get_last_inserted query must put the id first.
                int ID = cursor.getInt(0);
                cursor.close();
                result = ID;
            } else {
                result = 0;
            }
        }

        return result;

    }

    /**
     * Rewrites the schedule fields of the pillbox row whose _id equals id_pill and returns the
     * number of rows changed; the drug id is not included, so a pill box keeps its drug across
     * updates.
     */
    public long update_pillbox(PillBoxBean bean, String id_pill) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_DOSAGE, bean.getDosage());
        initialValues.put(DB_COLUMN_DATE_START, bean.getDateStart());
        initialValues.put(DB_COLUMN_DATE_END, bean.getDateEnd());
        initialValues.put(DB_COLUMN_TIME_TYPE, bean.getTime_type());
        initialValues.put(DB_COLUMN_TIME_DEFINE, bean.getTime_define());
        initialValues.put(DB_COLUMN_DATE_DEFINE, bean.getDate_define());
        initialValues.put(DB_COLUMN_TIME_REPEAT, bean.getTime_repeat());
        initialValues.put(DB_COLUMN_TIME_REPEAT_START, bean.getTime_repeat_start());
        initialValues.put(DB_COLUMN_TIME_REPEAT_END, bean.getTime_repeat_end());
        initialValues.put(DB_COLUMN_TIME_BEFORE, bean.getTime_before());
        initialValues.put(DB_COLUMN_TIME_AFTER, bean.getTime_after());
        initialValues.put(DB_COLUMN_NOTE, bean.getNote());
        initialValues.put(DB_COLUMN_STATUS, bean.getStatus());
        long result = -1;
        if (myDataBase != null) {
            Log.v(TAG, "update_pill=" + DB_COLUMN_ID + "=" + id_pill + "==" + bean.getDateEnd() + "==" + bean.getDate_define());
            result = myDataBase.update(DB_TABLE_PILLBOX, initialValues, DB_COLUMN_ID + " = ?", new String[]{String.valueOf(id_pill)});
        }
        return result;
    }

    /**
     * Maps each row from CommandSQL.get_pillbox_reset into a PillBoxBean; the query must supply
     * drug name, trade name, df and typedrug as well as pillbox columns, or getColumnIndex returns
     * -1 and the read fails.
     */
    public ArrayList<PillBoxBean> get_pillbox_reset() {

        ArrayList<PillBoxBean> list = new ArrayList<PillBoxBean>();
        String sql = CommandSQL.get_pillbox_reset();
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            PillBoxBean bean;
            int numRow = cursor.getCount();
            if (numRow > 0) {
                while (cursor.moveToNext()) {
                    bean = new PillBoxBean();
                    String id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
                    String id_drug = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGID));
                    String drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
                    String tradename = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUG_TRADENAME));
                    String df = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DF));
                    String typedrug = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TYPEDRUG));
                    String dosage = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DOSAGE));
                    String date_start = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_START));
                    String date_end = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_END));
                    String time_repeat = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_REPEAT));
                    String time_type = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_TYPE));
                    String date_define = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_DEFINE));
                    String time_define = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_DEFINE));
                    String time_before = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_BEFORE));
                    String time_after = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_AFTER));
                    String note = cursor.getString(cursor.getColumnIndex(DB_COLUMN_NOTE));
                    // Status is stored as an integer; any positive value becomes true, so 0 or a
                    // negative value gives false.
                    boolean status = cursor.getInt(cursor.getColumnIndex(DB_COLUMN_STATUS)) > 0 ? true : false;

                    bean.setId(id);
                    bean.setDrugId(id_drug);
                    bean.setDrugname(drugname);
                    bean.setDrugtradename(tradename);
                    bean.setDf(df);
                    bean.setTypedrug(typedrug);
                    bean.setDosage(dosage);
                    bean.setDateStart(date_start);
                    bean.setDateEnd(date_end);
                    bean.setDate_define(date_define);
                    bean.setTime_repeat(time_repeat);
                    bean.setTime_define(time_define);
                    bean.setTime_type(time_type);
                    bean.setTime_before(time_before);
                    bean.setTime_after(time_after);
                    bean.setStatus(status);
                    bean.setNote(note);
                    list.add(bean);

                }

            } else {
                // With no rows the list still holds one bean, with an empty drug id and "-" as
                // start date, so callers can show a placeholder instead of handling an empty list.
                bean = new PillBoxBean();

                bean.setDrugId("");
                bean.setDateStart("-");
                list.add(bean);

            }

            cursor.close();
        } else {
            // Null signals that no connection is open, which callers must tell apart from the
            // one-placeholder list.
            list = null;
        }

        return list;
    }

    /**
     * Updates dosage and the start and end dates on all drug_history rows linked to the given pill
     * box and returns how many rows changed.
     */
    public long update_history(String id_pillbox, PillBoxBean bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_DOSAGE, bean.getDosage());
        initialValues.put(DB_COLUMN_DATE_START, bean.getDateStart());
        initialValues.put(DB_COLUMN_DATE_END, bean.getDateEnd());
        long result = -1;
        if (myDataBase != null) {
            result = myDataBase.update(DB_TABLE_DRUGHISTORY, initialValues, DB_COLUMN_ID_PILLBOX + " = ?", new String[]{String.valueOf(id_pillbox)});
        }
        return result;
    }

    /**
     * Replaces the alarm rows for a pill box: old rows are deleted first, then one row is inserted
     * per AlarmBean, so calling it twice with the same list does not duplicate alarms.
     */
    public long insert_drug_alarm(ArrayList<AlarmBean> list, int id_pillbox) {
        int count = list.size();

        long result = -1;
        // An empty list skips both the delete and the inserts and returns -1, so existing alarms
        // stay in place.
        if (myDataBase != null && count > 0) {
            // The delete matches the id_drug column against the id_pillbox argument, so it only
            // removes the rows whose id_drug holds that same value.
            myDataBase.delete(DB_TABLE_DRUGALARM, DB_COLUMN_DRUGID + " = ?", new String[]{String.valueOf(id_pillbox)});

            // One ContentValues is reused; every iteration puts the same four keys, so each put
            // overwrites the previous bean's values before the insert.
            ContentValues initialValues = new ContentValues();
            AlarmBean bean;
            for (int i = 0; i < count; i++) {
                bean = list.get(i);
                initialValues.put(DB_COLUMN_DATETAKEN, bean.getDatetaken());
                initialValues.put(DB_COLUMN_TIMETAKEN, bean.getTimetaken());
                initialValues.put(DB_COLUMN_DRUGID, bean.getId_drug());
                initialValues.put(DB_COLUMN_ID_ALARM, bean.getId_alarm());

                myDataBase.insert(DB_TABLE_DRUGALARM, null, initialValues);
            }
            // Returns 1 once the loop finishes; results of the individual inserts are not checked.
            result = 1;
        }

        return result;
    }

    /**
     * Returns an array sized to the row count, which is empty when there are no alarms and null
     * when no connection is open.
     */
    public int[] get_id_alarm(int id_pillbox) {
        int[] alarm_arr = null;

        String sql = CommandSQL.get_id_alarm(id_pillbox);
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            int numRow = cursor.getCount();
            alarm_arr = new int[numRow];
            if (numRow > 0) {
                int i = 0;

                while (cursor.moveToNext()) {

                    // Each id_alarm value is parsed with Integer.parseInt, so a non-numeric or
                    // null value throws instead of being skipped.
                    alarm_arr[i] = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID_ALARM)));
                    i++;
                }
            }
            cursor.close();
        }

        return alarm_arr;
    }

    /**
     * The caller supplies the _id explicitly, so an id that already exists makes insert return -1.
     */
    public long insert_drug_name(String id, String drugname, String typedrug, String df) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DB_COLUMN_ID, id);
        initialValues.put(DB_COLUMN_DRUGNAME, drugname);
        initialValues.put(DB_COLUMN_TYPEDRUG, typedrug);
        initialValues.put(DB_COLUMN_DF, df);

        long result = -1;
        if (myDataBase != null) {
            result = myDataBase.insert(DB_TABLE_DRUGNAME, null, initialValues);
        }
        return result;
    }

    /**
     * Reads every matching favourite row and keeps only the last id_drug, then compares it with
     * the argument; with no rows id stays "", so the result is false unless drugid itself is
     * empty.
     */
    public boolean get_drugfav(String drugid) {
        String id = "";
        boolean flag = false;

        if (myDataBase != null) {
            String sql = CommandSQL.get_drugfav(drugid);
            Cursor cursor = myDataBase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGID));
            }

            if (id.equals(drugid)) {
                flag = true;
            } else {
                flag = false;
            }
            cursor.close();
        }

        return flag;
    }

    /**
     * Runs the caller's SQL against the favourites, then for each row looks up the drug's name,
     * dose form and type with a second query keyed by id_drug.
     */
    public ArrayList<DrugBean> get_list_fav(String sql) {
        ArrayList<DrugBean> resultList = new ArrayList<DrugBean>();
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            Log.v(TAG, "sql = " + cursor.getCount());
            int numRow = cursor.getCount();
            String id = "";
            String drugname = "";
            String df = "", typedrug = "";
            if (numRow > 0) {
                int i = 0;

                while (cursor.moveToNext()) {
                    DrugBean bean = new DrugBean();

                    String drugid = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGID));
                    String sql_getdrug = CommandSQL.get_drugname(drugid);

                    //loop sql
                    Cursor cursor2 = myDataBase.rawQuery(sql_getdrug, null);
                    // If the lookup returns several rows, the values of the last one are kept.
                    while (cursor2.moveToNext()) {
                        id = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_ID));
                        drugname = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_DRUGNAME));
                        df = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_DF));
                        typedrug = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_TYPEDRUG));
                    }
                    cursor2.close();
                    //end of sql

                    String date_update = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_UPDATE));
                    bean.setDrugId(drugid);
                    bean.setDrugname(drugname);
                    bean.setDoseform(df);
                    bean.setTypedrug(typedrug);
                    bean.setDateUpdate(date_update);
                    resultList.add(bean);
                    Log.v("drugname = ", id + "--" + date_update);
                    i++;
                }
            } else {
                // Unlike get_list_allergic, no matching rows gives null rather than a placeholder
                // bean, so callers must check for null.
                resultList = null;
            }
            cursor.close();
        } else {
            resultList = null;
        }

        return resultList;
    }

    /**
     * Collects the datetaken column for a pill box in query order; the array has exactly one slot
     * per row, is empty when there are none, and is null when no connection is open.
     */
    public String[] get_date_history(String id_pillbox) {
        String[] date_arr = null;

        String sql = CommandSQL.get_date_history(id_pillbox);
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            int numRow = cursor.getCount();
            date_arr = new String[numRow];
            if (numRow > 0) {
                int i = 0;

                while (cursor.moveToNext()) {


                    String datetaken = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATETAKEN));

                    date_arr[i] = datetaken;
                    i++;
                }
            }
            cursor.close();
        }

        return date_arr;
    }


    /**
     * Runs caller-supplied SQL, which must return _id and allergic columns, and turns each row
     * into a HistoryBean.
     */
    public ArrayList<HistoryBean> get_list_allergic(String sql) {
        ArrayList<HistoryBean> resultList = new ArrayList<HistoryBean>();
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                int i = 0;

                while (cursor.moveToNext()) {
                    HistoryBean bean = new HistoryBean();
                    String id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
                    String allergic = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ALLERGIC));

                    bean.setId(id);
                    bean.setAllergic(allergic);
                    resultList.add(bean);
                    Log.v("allergic = ", id + "--" + allergic);
                    i++;
                }
            } else {
                // No rows yields a single bean with an empty id and "-" as allergy text, which
                // keeps a list view non-empty.
                HistoryBean bean = new HistoryBean();
                bean.setId("");
                bean.setAllergic("-");
                resultList.add(bean);

            }
            cursor.close();
        } else {
            resultList = null;
        }

        return resultList;
    }


    /**
     * Combines columns from the caller's query (id, drug id, dosage, dates, names) with typedrug
     * and df taken from a per-row lookup through CommandSQL.get_drugname.
     */
    public ArrayList<PillBoxBean> get_list_pillbox(String sql) {
        ArrayList<PillBoxBean> resultList = new ArrayList<PillBoxBean>();
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            int numRow = cursor.getCount();
            String id = "", drugid, drugname, typedrug = "", tradename;
            String df = "", date_start, date_end, dosage;
            if (numRow > 0) {
                while (cursor.moveToNext()) {
                    PillBoxBean bean = new PillBoxBean();

                    id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
                    drugid = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGID));
                    String sql_getdrug = CommandSQL.get_drugname(drugid);
                    //loop sql
                    Cursor cursor2 = myDataBase.rawQuery(sql_getdrug, null);
                    while (cursor2.moveToNext()) {
                        // If the lookup finds nothing, typedrug and df keep whatever they held
                        // before, since they are declared outside the row loop.
                        typedrug = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_TYPEDRUG));
                        df = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_DF));
                    }
                    cursor2.close();
                    //end of sql
                    dosage = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DOSAGE));
                    date_start = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_START));
                    date_end = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_END));
                    drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
                    tradename = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUG_TRADENAME));
                    bean.setId(id);
                    bean.setDrugId(drugid);
                    bean.setDosage(dosage);
                    bean.setDrugname(drugname);
                    bean.setTypedrug(typedrug);
                    bean.setDf(df);
                    bean.setDateStart(date_start);
                    bean.setDateEnd(date_end);
                    bean.setDrugtradename(tradename);
                    resultList.add(bean);

                }
            } else {
                // Zero rows gives null here as well, the same as having no open connection.
                resultList = null;
            }

            cursor.close();
        } else {
            resultList = null;
        }

        return resultList;
    }

    /**
     * Returns one bean filled from the caller's SQL; if several rows match, each pass overwrites
     * the same bean, so the last row wins.
     */
    public PillBoxBean get_pill_box(String drugid, String sql) {
        PillBoxBean bean = null;

        if (myDataBase != null) {

            Cursor cursor = myDataBase.rawQuery(sql, null);

            int numRow = cursor.getCount();
            if (numRow > 0) {
                bean = new PillBoxBean();
                while (cursor.moveToNext()) {

                    String id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
                    String date_start = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_START));
                    String date_end = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_END));
                    String dosage = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DOSAGE));
                    String time_type = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_TYPE));
                    String date_define = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATE_DEFINE));
                    String time_before = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_BEFORE));
                    String time_after = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_AFTER));
                    String time_define = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_DEFINE));
                    String time_repeat = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_REPEAT));
                    String time_repeat_start = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_REPEAT_START));
                    String time_repeat_end = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIME_REPEAT_END));
                    String note = cursor.getString(cursor.getColumnIndex(DB_COLUMN_NOTE));
                    boolean status = cursor.getInt(cursor.getColumnIndex(DB_COLUMN_STATUS)) > 0 ? true : false;
                    String drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
                    String drugtradename = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUG_TRADENAME));
                    bean.setId(id);
                    // The drug id comes from the parameter, not from the result set, so the query
                    // does not have to select id_drug.
                    bean.setDrugId(drugid);
                    bean.setDrugname(drugname);
                    bean.setDrugtradename(drugtradename);
                    bean.setDateStart(date_start);
                    bean.setDateEnd(date_end);
                    bean.setTime_type(time_type);
                    bean.setDate_define(date_define);
                    bean.setTime_before(time_before);
                    bean.setTime_after(time_after);
                    bean.setTime_define(time_define);
                    bean.setTime_repeat(time_repeat);
                    bean.setTime_repeat_start(time_repeat_start);
                    bean.setTime_repeat_end(time_repeat_end);
                    bean.setNote(note);
                    bean.setDosage(dosage);
                    bean.setStatus(status);
                    Log.v("drugname = ", id + "--" + date_start);
                }

            }
            cursor.close();
        }

        // Null when the query matched nothing or no connection was open.
        return bean;

    }

    /**
     * Deletes every row of the named table and then closes the connection, so openDataBase must be
     * called again before further queries; any exception is ignored.
     */
    public void turncate_table(String table) {
        if (myDataBase != null) {
            try {
                myDataBase.delete(table, null, null);
                myDataBase.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Deletes rows where the given column equals id and returns the count, or -1 if the delete or
     * close throws; like turncate_table, it closes the connection afterwards.
     */
    public long delete_drug(String id, String fieldname, String table) {
        long rows = 0;
        if (myDataBase != null) {
            try {

                rows = myDataBase.delete(table, fieldname + " = ?", new String[]{String.valueOf(id)});
                myDataBase.close();
            } catch (Exception e) {
                rows = -1;
            }
        }

        return rows;
    }

    /**
     * Searches drug_name through CommandSQL.get_search_drug and maps each hit to a DrugBean with
     * id, name, type and dose form.
     */
    public ArrayList<DrugBean> get_list_drug(String key_auto) {
        String sql = CommandSQL.get_search_drug(key_auto);
        ArrayList<DrugBean> resultList = new ArrayList<DrugBean>();
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            int numRow = cursor.getCount();
            if (numRow > 0) {
                while (cursor.moveToNext()) {
                    DrugBean bean = new DrugBean();
                    String id = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
                    String drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
                    String typedrug = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TYPEDRUG));
                    String df = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DF));
                    bean.setDrugId(id);
                    bean.setDrugname(drugname);
                    bean.setTypedrug(typedrug);
                    bean.setDoseform(df);
                    resultList.add(bean);

                }
            } else {
                // With no match the list holds one bean with an empty id, a fixed display string
                // as its name and "-" as dose form, for the search UI to show.
                DrugBean bean = new DrugBean();
                String empty_str = "ไม่พบข้อมูล";
                bean.setDrugId("");
                bean.setDrugname(empty_str);
                bean.setDoseform("-");
                resultList.add(bean);
            }

            cursor.close();
        } else {
            resultList = null;
        }

        return resultList;
    }

    /**
     * Builds three parallel lists (ids, names, dose forms), each holding one String array per
     * group, returned in that order inside the outer list.
     */
    public ArrayList<ArrayList<String[]>> get_drug_name_list(String typedrug) {
        String sql, sql1;
        ArrayList<ArrayList<String[]>> resultList = new ArrayList<ArrayList<String[]>>();
        ArrayList<String[]> resultList_id = new ArrayList<String[]>();
        ArrayList<String[]> resultList_drugname = new ArrayList<String[]>();
        ArrayList<String[]> resultList_df = new ArrayList<String[]>();
        String[] alphabets;
        if (myDataBase != null) {

            // "g" selects the generic alphabet; any other non-null value selects the trade
            // alphabet, and a null typedrug throws here.
            if (typedrug.equals("g")) {
                alphabets = CommonResource.get_generic_alphabet();
            } else {
                alphabets = CommonResource.get_trade_alphabet();
            }


            int num = alphabets.length;
            String[] id_arr1, drugname_arr1, df_arr1;

            // Group 0 is filled by get_drug_notaz and not by a letter query, which is why the
            // letter loop below starts at 1 and skips alphabets[0].
            sql = CommandSQL.get_drug_notaz(typedrug);
            Cursor cursor1 = myDataBase.rawQuery(sql, null);
            int numRow = cursor1.getCount();
            Log.v(TAG, "sql = " + sql + " -- " + numRow);

            // The arrays are sized from the row count before filling, so index k always stays
            // within bounds while the cursor is walked.
            id_arr1 = new String[numRow];
            drugname_arr1 = new String[numRow];
            df_arr1 = new String[numRow];

            if (numRow > 0) {
                int k = 0;
                while (cursor1.moveToNext()) {

                    id_arr1[k] = cursor1.getString(cursor1.getColumnIndex(DB_COLUMN_ID));
                    drugname_arr1[k] = cursor1.getString(cursor1.getColumnIndex(DB_COLUMN_DRUGNAME));
                    df_arr1[k] = cursor1.getString(cursor1.getColumnIndex(DB_COLUMN_DF));
                    k++;
                }
            }

            resultList_id.add(id_arr1);
            resultList_drugname.add(drugname_arr1);
            resultList_df.add(df_arr1);
            cursor1.close();


            // Each later group i uses alphabets[i]; for an alphabet of 27 entries every inner list
            // ends up with 27 arrays, one from get_drug_notaz and 26 from letter queries, so group
            // indexes match alphabet indexes.
            for (int i = 1; i < num; i++) {
                String[] id_arr, drugname_arr, df_arr;

                sql1 = CommandSQL.get_drug_az(alphabets[i], typedrug);
                Cursor cursor = myDataBase.rawQuery(sql1, null);
                int numRow1 = cursor.getCount();

                id_arr = new String[numRow1];
                drugname_arr = new String[numRow1];
                df_arr = new String[numRow1];
                // Groups with no rows still add a zero-length array, keeping the three lists
                // aligned by index.
                if (numRow1 > 0) {
                    int j = 0;
                    while (cursor.moveToNext()) {

                        id_arr[j] = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID));
                        drugname_arr[j] = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
                        df_arr[j] = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DF));
                        j++;
                    }
                }
                resultList_id.add(id_arr);
                resultList_drugname.add(drugname_arr);
                resultList_df.add(df_arr);

                cursor.close();
            }
            resultList.add(resultList_id);
            resultList.add(resultList_drugname);
            resultList.add(resultList_df);
        } else {
            resultList = null;
        }

        return resultList;
    }

    /**
     * Lists every alarm from CommandSQL.get_all_alarm, adding dose form and drug type from a
     * per-row drug lookup; the result is empty with no rows and null with no connection.
     */
    public ArrayList<AlarmBean> get_all_alarm() {
        ArrayList<AlarmBean> alarm_arr = null;
        String sql = CommandSQL.get_all_alarm();
        if (myDataBase != null) {
            Cursor cursor = myDataBase.rawQuery(sql, null);
            int numRow = cursor.getCount();
            alarm_arr = new ArrayList<AlarmBean>();
            String typedrug = "", df = "", drugname, tradename;
            if (numRow > 0) {

                while (cursor.moveToNext()) {

                    AlarmBean bean = new AlarmBean();
                    // The lookup key is the alarm row's id_drug, so the alarm query must select
                    // that column along with datetaken, timetaken, id_alarm, drugname and
                    // drugtradename.
                    String sql_getdrug = CommandSQL.get_drugname(cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGID)));
                    //loop sql
                    Cursor cursor2 = myDataBase.rawQuery(sql_getdrug, null);
                    while (cursor2.moveToNext()) {
                        // df and typedrug live outside the loop, so a failed lookup leaves the
                        // previous alarm's values in this bean.
                        df = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_DF));
                        typedrug = cursor2.getString(cursor2.getColumnIndex(DB_COLUMN_TYPEDRUG));
                    }
                    cursor2.close();
                    //end of sql

                    String datetaken = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DATETAKEN));
                    String timetaken = cursor.getString(cursor.getColumnIndex(DB_COLUMN_TIMETAKEN));
                    String id_alarm = cursor.getString(cursor.getColumnIndex(DB_COLUMN_ID_ALARM));
                    drugname = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUGNAME));
                    tradename = cursor.getString(cursor.getColumnIndex(DB_COLUMN_DRUG_TRADENAME));
                    bean.setId_alarm(id_alarm);
                    bean.setDatetaken(datetaken);
                    bean.setTimetaken(timetaken);
                    bean.setDrugname(drugname);
                    bean.setTradeanme(tradename);
                    bean.setTypedrug(typedrug);
                    bean.setDf(df);
                    Log.v(TAG, "id-alarm = " + id_alarm);
                    alarm_arr.add(bean);
                }
            }
            cursor.close();
        }
        return alarm_arr;
    }

    /**
     * Runs the delete statement from CommandSQL.get_delete_alarm with execSQL, which returns no
     * row count, so callers cannot tell how many alarms were removed.
     */
    public void delete_expire_alarm() {
        String sql = CommandSQL.get_delete_alarm();
        if (myDataBase != null) {
            myDataBase.execSQL(sql);
        }

    }

}
