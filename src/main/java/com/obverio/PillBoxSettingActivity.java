/*
 * Lets the user add or edit one drug's pill-box schedule (dosage, start and end dates, a
 * multi-choice set of day entries, timing chosen in PillBoxTimeActivity, a note and an alarm
 * switch), then saves it to SQLite and arms its alarm. The PAGE extra decides whether the form is
 * loaded from the database, reset to defaults for a new entry, or restored after the time screen.
 * Form values live in static fields so they outlast this instance: the time box finishes it, and a
 * new instance comes back with page PillBoxTimeActivity carrying only time values. Saving
 * validates the form, writes rows on the UI thread, sets the alarm in an AsyncTask, clears the
 * statics and returns to TabBarActivity.
 */
package com.obverio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alarm.SetAlarmService;
import com.bean.HistoryBean;
import com.bean.PillBoxBean;
import com.database.DBHelper;
import com.helper.CommonHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class PillBoxSettingActivity extends Activity {

	private String TAG = "PillBoxSetting";

	/**
	 * Class-level fields, so a fresh instance created on return from PillBoxTimeActivity still
	 * sees the dosage, dates, day entries and note; clearData and setNullStaticValues are where
	 * they are reset.
	 */
	private static String id = "";
	private static String id_drug = "";
	private static String drugname = "";
	private static String genericname = "";
	/**
	 * From PillBoxActivity or HistoryActivity this is looked up by index in a shared array; from
	 * DrugMonoGrhActivity it is taken from the DF extra as text.
	 */
	private static String df = "";
	private static String typedrug = "";
	private static String dosage = "";
	private static String date_start = "";
	private static String date_end = "";
	/**
	 * Comma-separated indices into R.array.dateValues; split when the day dialog opens and rebuilt
	 * from the sorted selection when it is saved.
	 */
	private static String date_define = "";

	/**
	 * The time values are never edited here: they come from the database row, the clearData
	 * defaults or the PillBoxTimeActivity extras, and are passed back out unchanged when the time
	 * box is tapped.
	 */
	private static String time_type = "";
	private static String time_repeat = "";
	private static String time_repeat_start = "";
	private static String time_repeat_end = "";
	private static String time_define = "";
	private static String time_before = "";
	private static String time_after = "";

	private static boolean status = true;
	private static String note = "";

	/**
	 * Display labels for date_define_box and time_box, either empty or the fixed strings below;
	 * the save check treats an empty box as not set.
	 */
	private static String date_str = "";
	private static String time_define_str = "";

	private static Locale locale = new Locale("th", "TH");
	public static Calendar now = Calendar.getInstance(locale);

	private static String setDate_str = "ตั้งค่าวันที่เรียบร้อยแล้ว";
	private static String setTime_str = "ตั้งค่าเวลาเรียบร้อยแล้ว";

	private InputMethodManager imm;
	private boolean customTitleSupported;

	static final int ID_START_DATEPICKER = 0;
	static final int ID_END_DATEPICKER = 1;
	static final int ID_TIME_TIMEPICKER = 2;

	private TextView title_tradename;
	private TextView drugname_box;
	private TextView genericname_box;
	private TextView df_box;
	private EditText dosage_box;
	private EditText date_start_box;
	private EditText date_end_box;
	private EditText date_define_box;
	private EditText time_box;
	private EditText note_box;
	private CheckBox chkbox_alarm;

	private Button cancel_btn;
	private Button save_btn;

	private String page = "";
	/**
	 * True only when opened from DrugMonoGrhActivity, and makes insert_pillbox insert instead of
	 * update; static so it survives the trip to the time screen, and the background save sets it
	 * back to false.
	 */
	private static boolean insertPage = false;

	private ProgressDialog progressDialog;

	/**
	 * Today's date, captured once in initWidgets and used as the initial date of both date
	 * pickers.
	 */
	private int current_year = 0;
	private int current_month = 0;
	private int current_day = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ** For change Icon title bar's top **//

		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Window features must be requested, as on the line above, before setContentView; the
		// custom title layout is installed only after the content view exists.
		setContentView(R.layout.activity_pillbox_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);

		// Must run before anything else here: imm and every widget field are assigned in
		// initWidgets, and imm is used on the next statement.
		initWidgets();

		// hide keyboard
		imm.hideSoftInputFromWindow(dosage_box.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// inbound data from intent
		Intent inboundIntent = getIntent();

		// Every caller must supply PAGE, ID and DRUGNAME extras; a missing PAGE leaves page null
		// and the equals call below throws.
		page = inboundIntent.getExtras().getString("PAGE");
		id_drug = inboundIntent.getExtras().getString("ID");
		drugname = inboundIntent.getExtras().getString("DRUGNAME");
		Log.v(TAG, "Page =:: " + page);

		// Exactly one branch runs; an unknown page leaves every static field as it was.
		if (page.equals("PillBoxTimeActivity")) {

			// Returning from the time screen: only the time values arrive as extras, while dosage,
			// dates, note and status are still in the statics saved when the time box was tapped.
			time_type = inboundIntent.getExtras().getString("time_type");
			time_repeat = inboundIntent.getExtras().getString("time_repeat");
			time_repeat_start = inboundIntent.getExtras().getString(
					"time_repeat_start");
			time_repeat_end = inboundIntent.getExtras().getString(
					"time_repeat_end");
			time_define = inboundIntent.getExtras().getString("time_define");
			time_before = inboundIntent.getExtras().getString("time_before");
			time_after = inboundIntent.getExtras().getString("time_after");
			
			Log.v(TAG, "frompillbox113 =:: " + time_before + "::" + time_before + "::" +time_after);

			// A non-empty label is normalised to the fixed date label, and the time label is shown
			// once a defined or repeating time exists.
			if (!date_str.equals("")) {
				date_str = setDate_str;
			}

			if (!time_define.equals("") || !time_repeat.equals("")) {
				time_define_str = setTime_str;
			}

			// setDescriptionText sets these widgets again below with the same statics.
			drugname_box.setText(drugname);
			dosage_box.setText(dosage);
			date_start_box.setText(date_start);
			date_end_box.setText(date_end);
			date_define_box.setText(date_str);
			time_box.setText(time_define_str);
			note_box.setText(note);
			chkbox_alarm.setChecked(status);

		} else if (page.equals("PillBoxActivity")
				|| page.equals("HistoryActivity")) {

			// The DF extra is a numeric string used as an array index, so "2" picks the third
			// entry; non-numeric text throws NumberFormatException.
			df = com.dalnetix.CommonResource.get_df_all()[Integer.parseInt(inboundIntent.getExtras().getString("DF"))];
			typedrug = inboundIntent.getExtras().getString("TYPEDRUG");
			insertPage = false;

			// get data from database
			PillBoxBean bean = DBHelper.get_pill_box(this, id_drug);

			Log.v(TAG, "PillBoxActivity =:: " + typedrug);

			// When no row is found the statics keep whatever they held before, and the form shows
			// those values.
			if (bean != null) {

				id = bean.getId();
				dosage = bean.getDosage();

				drugname = bean.getDrugtradename();
				genericname = bean.getDrugname();

				date_start = bean.getDateStart();
				date_end = bean.getDateEnd();

				time_define = bean.getTime_define();
				date_define = bean.getDate_define();

				time_type = bean.getTime_type();
				time_repeat = bean.getTime_repeat();
				time_repeat_start = bean.getTime_repeat_start();
				time_repeat_end = bean.getTime_repeat_end();
				time_before = bean.getTime_before();
				time_after = bean.getTime_after();
				status = bean.getStatus();
				note = bean.getNote();
				Log.v(TAG, "NOTE" + note);
				chkbox_alarm.setChecked(status);

				// Null offsets from the database become "0.0", so the bundle passed to the time
				// screen and the saved bean both get a value.
				if (time_before == null) {
					time_before = "0.0";
				}

				if (time_after == null) {
					time_after = "0.0";
				}

				// A stored row counts as fully scheduled, so both labels are shown without
				// checking date_define or time_define.
				date_str = setDate_str;
				time_define_str = setTime_str;
			}

		} else if (page.equals("DrugMonoGrhActivity")) {

			genericname = inboundIntent.getExtras().getString("GENERICNAME");
			df = inboundIntent.getExtras().getString("DF");
			typedrug = inboundIntent.getExtras().getString("TYPEDRUG");
			Log.v(TAG, "DrugMonoGrhActivity page");

			// clearData resets only the schedule fields, so the identity values just read from the
			// extras are kept.
			clearData();

			chkbox_alarm.setChecked(false);
			insertPage = true;
		}

		// Pushes the statics chosen by the branch above into the widgets, so it must come after
		// it.
		setDescriptionText();

		// Reads typedrug, which on the time-screen path still holds the value from the earlier
		// opening.
		setTradnameBox();

		// Date number picker

		date_start_box.setOnTouchListener(new View.OnTouchListener() {

			// Returning true consumes the touch, so the box itself does not take it; showDialog
			// reuses the dialog the activity manages for this id.
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(ID_START_DATEPICKER);
				return true;
			}
		});

		date_end_box.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				showDialog(ID_END_DATEPICKER);
				return true;
			}
		});

		date_define_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Mirrors the checked items of the dialog: seeded from date_define, then changed
				// by each click.
				final ArrayList<Integer> mSelectedItems = new ArrayList<Integer>();

				// get array string
				int size = getResources().getStringArray(R.array.dateValues).length;
				String[] date_define_arr = date_define.split(",");

				// convert String array to boolean array
				final boolean[] checked = CommonHelper
						.create_boolean_from_int_arr(date_define_arr, size);

				// Each true position becomes a selected index, so opening and saving without
				// changes keeps the same set.
				for (int t = 0; t < checked.length; t++) {
					if (checked[t]) {
						mSelectedItems.add(t);
					}
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						PillBoxSettingActivity.this);
				// Set the dialog title
				builder.setTitle(R.string.menu_pillbox_date)
						// Specify the list array and the checked items

						.setMultiChoiceItems(R.array.dateValues, checked,
								new DialogInterface.OnMultiChoiceClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which, boolean isChecked) {
										// The removal uses Integer.valueOf so List.remove(Object)
										// drops the value; remove with a plain int would drop the
										// element at that position.
										if (isChecked) {
											// If the user checked the item, add
											// it to the selected items
											mSelectedItems.add(which);
										} else if (mSelectedItems
												.contains(which)) {
											// Else, if the item is already in
											// the array, remove it
											mSelectedItems
													.remove(Integer
															.valueOf(which));
										}
									}
								})
						// Set the action buttons
						.setPositiveButton(R.string.save,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

										int i;
										int count = mSelectedItems.size();

										// Sorting makes the stored order independent of click
										// order: ticking 5, then 0, then 3 gives [0, 3, 5], passed
										// to concatChar as "0", "3", "5".
										Collections.sort(mSelectedItems);

										String[] date_define_str = new String[count];
										// This local shadows the static date_str; the static one
										// is refreshed from the box text when the time box is
										// tapped.
										String date_str = "";

										for (i = 0; i < count; i++) {
											date_define_str[i] = String
													.valueOf(mSelectedItems
															.get(i));
										}

										date_define = CommonHelper
												.concatChar(date_define_str);

										// With nothing selected the box is set to empty text,
										// which the save check reports as a missing date.
										if (!date_define.equals("")) {
											date_str = setDate_str;
										}

										Log.v(TAG, "date_define ==>"
												+ date_define);
										date_define_box.setText(date_str);
									}
								}).setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									// Cancel leaves date_define as it was; the clicks gathered in
									// mSelectedItems are dropped with the dialog.
									@Override
									public void onClick(DialogInterface dialog,
											int id) {

									}
								});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		time_box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// assign variable
				note = note_box.getText().toString();
				// Copies the visible form into the statics before leaving, since this instance
				// finishes and the next one rebuilds the form from them.
				dosage = dosage_box.getText().toString();
				date_start = date_start_box.getText().toString();
				date_end = date_end_box.getText().toString();
				date_str = date_define_box.getText().toString();

				status = chkbox_alarm.isChecked();

				Intent myIntent = new Intent(PillBoxSettingActivity.this,
						PillBoxTimeActivity.class);

				Bundle bundle = new Bundle();
				// Only the id, trade name and time values travel in the bundle; all other form
				// state goes through the static fields.
				bundle.putString("ID", id_drug);
				bundle.putString("DRUGNAME", drugname);

				bundle.putString("time_type", time_type);
				bundle.putString("time_define", time_define);
				bundle.putString("time_repeat", time_repeat);
				bundle.putString("time_repeat_start", time_repeat_start);
				bundle.putString("time_repeat_end", time_repeat_end);
				bundle.putString("time_before", time_before);
				bundle.putString("time_after", time_after);

				Log.v(TAG, "line 302::" + time_repeat + ":---:" + time_type + ":----:" + time_define + ":--time_before--:" + time_before + "::" + time_after);
				
				myIntent.putExtras(bundle);

				startActivity(myIntent);
				// Finishing after starting the time screen means back from there does not return
				// to this instance.
				finish();

			}
		});

		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Wipes every static, identity fields included, so the next opening starts blank
				// whatever page it comes from.
				clearData();
				setNullStaticValues();

				// go to mainpage
				Intent myIntent = new Intent(PillBoxSettingActivity.this,
						TabBarActivity.class);
				startActivity(myIntent);

				finish();

			}
		});

		save_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// get user input data
				dosage = dosage_box.getText().toString();
				// Editable fields are re-read from the widgets; genericname, df, typedrug and the
				// time values come from the statics.
				date_start = date_start_box.getText().toString();
				date_end = date_end_box.getText().toString();
				note = note_box.getText().toString();
				final String date_define_chk = date_define_box.getText()
						.toString();
				final String time_box_chk = time_box.getText().toString();

				String message = "";
				String title = getResources().getString(R.string.message_title1);
				boolean error = false;

				// The else-if chain reports only the first missing field: with both dates empty
				// only the start-date message is shown.
				if (date_start.equals("")) {
					error = true;
					message += getResources().getString(R.string.message_date_start);

				} else if (date_end.equals("")) {
					error = true;
					message += getResources().getString(R.string.message_date_end);

				} else if (date_define_chk.equals("")) {
					error = true;
					message += getResources().getString(R.string.message_date);

				} else if (time_box_chk.equals("")) {
					error = true;
					message += getResources().getString(R.string.message_time);
				}

				// ** ตรวจสอบวันที่ทานยาทั้งหมด ไม่เกินวันสุดท้ายของยา  ** //

				if (!date_start.equals("") && !date_end.equals("")) {
					// เทียบวันที่
					boolean chk_date = CommonHelper.compare_date(date_start,
							date_end);
					// When both dates are present the order check runs on its own, so its message
					// is appended and the title switches to message_title2; which pairs pass is
					// decided inside CommonHelper.compare_date.
					if (!chk_date) {
						error = true;
						message += getResources().getString(R.string.message_compare_date);
						title = getResources().getString(R.string.message_title2);
					}
				}

				if (error) {
					// show alert dialog message
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							PillBoxSettingActivity.this);

					// set title
					alertDialogBuilder.setTitle(title);

					// set dialog message
					alertDialogBuilder
							.setMessage(message)
							.setCancelable(false)
							.setPositiveButton("ตกลง",
									new DialogInterface.OnClickListener() {
										// The dialog cannot be cancelled, so this handler always
										// runs; it focuses fields in the same order as the checks,
										// and the last branch is reached only when every field is
										// filled, meaning the date comparison failed.
										public void onClick(
												DialogInterface dialog, int id) {

											if (date_start.equals("")) {
												// set focus if error

												date_start_box.requestFocus();

											} else if (date_end.equals("")) {
												date_end_box.requestFocus();

											} else if (date_define_chk
													.equals("")) {

												date_define_box.requestFocus();

											} else if (time_box_chk
													.equals("")) {
												time_box.requestFocus();

											} else {
												date_end_box.requestFocus();
											}

										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				} else { // no_error

					// get value status
					boolean setting_alarm = chkbox_alarm.isChecked();

					// drugname holds the trade name and goes to setDrugtradename, while
					// genericname goes to setDrugname, matching the load branch, which reads them
					// back the same way round.
					PillBoxBean bean = new PillBoxBean();
					bean.setDrugId(id_drug);
					bean.setDrugname(genericname);
					bean.setDrugtradename(drugname);
					bean.setDf(df);
					bean.setTypedrug(typedrug);

					bean.setDosage(dosage);

					bean.setDateStart(date_start);
					bean.setDateEnd(date_end);
					bean.setDate_define(date_define);
					bean.setTime_repeat(time_repeat);
					bean.setTime_repeat_start(time_repeat_start);
					bean.setTime_repeat_end(time_repeat_end);
					bean.setTime_define(time_define);
					bean.setTime_type(time_type);
					bean.setTime_before(time_before);
					bean.setTime_after(time_after);
					bean.setStatus(setting_alarm);
					bean.setNote(note);

					// insert data to history for simple search
					HistoryBean bean2 = new HistoryBean();
					// The history row is written only on the insert path, through insert_history.
					bean2.setDrugCode(id_drug);
					bean2.setDateStart(date_start);
					bean2.setDateEnd(date_end);
					bean2.setDrugname(genericname);
					bean2.setDrugTrageName(drugname);
					bean2.setDosage(dosage);

					// delete expire alarm
					Log.v(TAG, ":: delete :");
					// Expired alarms are removed before the new or updated row is written.
					DBHelper.delete_expire_alarm(PillBoxSettingActivity.this);

					// assign context to progress
					progressDialog = ProgressDialog.show(
							PillBoxSettingActivity.this, "",
							"กำลังบันทึกข้อมูล...");

					// insert data to SQLite
					int id_pill = insert_pillbox(bean, bean2, setting_alarm);

					// The database writes have already run on the UI thread under the progress
					// dialog; only the alarm setup and navigation happen in the task.
					new savePillboxData(id_pill, bean, setting_alarm).execute();

				}

				// end onClick
			}

		});

		// end oncreate
	}

	/**
	 * Defaults for a new entry: every day index from 0 to 6 and time defaults for the time screen;
	 * identity fields are left untouched.
	 */
	private void clearData() {

		dosage = "";
		date_start = "";
		date_end = "";
		date_define = "0,1,2,3,4,5,6";
		time_define = "0,1,2";

		time_type = "1";
		time_repeat = "0";
		time_repeat_start = "";
		time_repeat_end = "";
		time_before = "0.30";
		time_after = "0.0";
		note = "";

		date_str = "";
		time_define_str = "";
		status = true;

	}

	/**
	 * Captures today's date for the pickers and binds every widget field; onCreate relies on it
	 * running before any widget is used.
	 */
	private void initWidgets() {

		Calendar c = Calendar.getInstance();
		current_year = c.get(Calendar.YEAR);
		current_month = c.get(Calendar.MONTH);
		current_day = c.get(Calendar.DAY_OF_MONTH);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		title_tradename = (TextView) findViewById(R.id.title_tradename);
		drugname_box = (TextView) findViewById(R.id.txt_tradename);
		genericname_box = (TextView) findViewById(R.id.txt_genericname);
		df_box = (TextView) findViewById(R.id.txt_df);
		dosage_box = (EditText) findViewById(R.id.txt_dosage);
		date_start_box = (EditText) findViewById(R.id.txt_date_start);
		date_end_box = (EditText) findViewById(R.id.txt_date_end);
		date_define_box = (EditText) findViewById(R.id.txt_date_define);
		time_box = (EditText) findViewById(R.id.txt_time);
		note_box = (EditText) findViewById(R.id.txt_note);
		chkbox_alarm = (CheckBox) findViewById(R.id.chkbox_alarm);

		save_btn = (Button) findViewById(R.id.save_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
	}

	/**
	 * A typedrug of "g" hides the trade-name title and box; any other value shows them.
	 */
	private void setTradnameBox() {

		if (typedrug.equals("g")) {

			title_tradename.setVisibility(View.GONE);
			drugname_box.setVisibility(View.GONE);
		} else {
			title_tradename.setVisibility(View.VISIBLE);
			drugname_box.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the two date ids build a dialog; any other id returns null. The activity calls this
	 * once per id and then reuses the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Both pickers open on the date captured in initWidgets, not on the value already in the
		// box.
		case ID_START_DATEPICKER:
			dialog = new DatePickerDialog(this, startDateSetListener,
					current_year, current_month, current_day);
			break;
		case ID_END_DATEPICKER:
			dialog = new DatePickerDialog(this, endDateSetListener,
					current_year, current_month, current_day);
			break;
		}
		return dialog;
	}

	/**
	 * The picker's monthOfYear is zero-based; turning the date into text is left to
	 * CommonHelper.format_date_str.
	 */
	private DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String date_str = CommonHelper.format_date_str(year, monthOfYear,
					dayOfMonth);

			date_start_box.setText(date_str);
		}
	};

	private DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String date_str = CommonHelper.format_date_str(year, monthOfYear,
					dayOfMonth);

			date_end_box.setText(date_str);
		}
	};

	/**
	 * Normalises non-empty labels to the fixed strings, copies every static into its widget, and
	 * makes the form read-only when opened from the history page.
	 */
	private void setDescriptionText() {

		if (!date_str.equals("")) {
			date_str = setDate_str;
		}

		if (!time_define_str.equals("")) {
			time_define_str = setTime_str;
		}

		drugname_box.setText(drugname);
		genericname_box.setText(genericname);
		df_box.setText(df);
		dosage_box.setText(dosage);
		date_start_box.setText(date_start);
		date_end_box.setText(date_end);
		date_define_box.setText(date_str);
		time_box.setText(time_define_str);
		note_box.setText(note);
		chkbox_alarm.setChecked(status);

		// check history page
		if (page.equals("HistoryActivity")) // from history page
			setInitHistoty();

	}

	/**
	 * Disables the six input boxes so a history entry can be viewed but not changed.
	 */
	private void setInitHistoty() {

		// if user watch information that's pill not update.

		dosage_box.setEnabled(false);
		date_start_box.setEnabled(false);
		date_end_box.setEnabled(false);
		date_define_box.setEnabled(false);
		time_box.setEnabled(false);
		note_box.setEnabled(false);
	}

	/**
	 * Resets every static form field, so values from one drug never carry over into the next
	 * opening.
	 */
	private void setNullStaticValues() {

		id = "";
		id_drug = "";
		drugname = "";
		genericname = "";
		df = "";
		typedrug = "";
		dosage = "";
		date_start = "";
		date_end = "";
		date_define = "";

		time_type = "";
		time_repeat = "";
		time_repeat_start = "";
		time_repeat_end = "";
		time_define = "";
		time_before = "";
		time_after = "";

		status = true;
		note = "";

		date_str = "";
		time_define_str = "";
	}

	/**
	 * Returns the row id used for the alarm. On insert it is the id from DBHelper.insert_pillbox;
	 * on edit it is the stored id, or 0 when id is empty.
	 */
	private int insert_pillbox(PillBoxBean bean, HistoryBean bean2,
			boolean setting_alarm) {
		int id_pill = 0;

		if (insertPage) { // add
			// inbound_page == true it's insert data that's drug have not yet

			Log.v(TAG, "insertPage = true");
			id_pill = (int) DBHelper.insert_pillbox(this, bean);

			// 0 and -1 are treated as a failed insert, and no history row is written.
			if (id_pill != 0 && id_pill != -1) {
				insert_history(bean2, id_pill);
			}

		} else { // edit
			// check and cancel alarm
			Log.v(TAG, "insertPage = false");

			// Unchecking the alarm on an existing row cancels its AlarmManager entry; when
			// checked, the background task sets the alarm again.
			if (!setting_alarm && !id.equals("")) {
				SetAlarmService alarm = new SetAlarmService();
				alarm.clearAlarmManager(this, Integer.parseInt(id));
			}

			// update pillbox and history data
			DBHelper.update_pillbox(this, bean, id);

			if (!id.equals("")) {
				id_pill = Integer.parseInt(id);
				DBHelper.update_history(this, id, bean);
			}
		}

		return id_pill;
	}

	/**
	 * Adds a history row only if none exists yet for this drug id and start date, so saving the
	 * same start date twice adds one row.
	 */
	private void insert_history(HistoryBean bean, int id_pill) {
		boolean exist = DBHelper.check_history_exist(this, id_drug,
				bean.getDateStart());
		if (!exist) {
			DBHelper.insert_drug_history(this, bean, id_pill);
		}

	}

	/**
	 * Re-arms the alarm of every pill box returned by DBHelper.get_pillbox_reset, using its row id
	 * as the alarm id.
	 */
	public void reset_all_pillbox(Context context) {

		ArrayList<PillBoxBean> pillbox = DBHelper.get_pillbox_reset(context);
		SetAlarmService alarm = new SetAlarmService();

		final int count = pillbox.size();
		for (int k = 0; k < count; k++) {
			PillBoxBean item = pillbox.get(k);

			Log.v(TAG, " reset id_pill: " + item.getId());

			// Rows with a null id are skipped; a non-numeric id throws NumberFormatException and
			// stops the loop.
			if (item.getId() != null) {
				int id = Integer.parseInt(item.getId());
				alarm.setAlarm(context, item, id);
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so the dismiss runs there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) { // handle message
			progressDialog.dismiss();
		}
	};

	/**
	 * Holds the row id, bean and alarm choice captured at save time; only the alarm work runs off
	 * the UI thread.
	 */
	private class savePillboxData extends AsyncTask<Void, Void, Void> {

		private boolean setting_alarm = false;
		private PillBoxBean pillbox = null;
		private int id_pill = 0;

		public savePillboxData(int id_pill, PillBoxBean pillbox,
				boolean setAlarm) {
			this.id_pill = id_pill;
			this.pillbox = pillbox;
			this.setting_alarm = setAlarm;
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// insertPage is reset so a later opening through the time screen updates instead of
			// inserting; an exception from setAlarm is only logged, so onPostExecute still runs.
			try {

				// set insertPage is false for edit
				insertPage = false;

				// set to alarmManager
				if (setting_alarm) {
					SetAlarmService alarm = new SetAlarmService();
					alarm.setAlarm(PillBoxSettingActivity.this, pillbox,
							id_pill);

				}

			} catch (Exception e) {
				Log.e(TAG, "WeatherQueryError", e);
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the alarm work: clears the statics, dismisses the
			// progress dialog through the handler and returns to TabBarActivity.
			setNullStaticValues();

			handler.sendEmptyMessage(0);

			Intent myIntent = new Intent(PillBoxSettingActivity.this,
					TabBarActivity.class);
			startActivity(myIntent);
			finish();

			super.onPostExecute(result);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens TabBarActivity and finishes this activity without clearing the static fields,
		// then still passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(PillBoxSettingActivity.this,
					TabBarActivity.class);
			startActivity(myIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
