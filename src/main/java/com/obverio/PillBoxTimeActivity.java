/*
 * Lets the user choose when a pill-box reminder fires for one drug: either a repeat interval with
 * start and end clock times, or a fixed offset before or after chosen slots picked with four
 * checkboxes. onCreate reads the current settings from the launching intent, and setInitial turns
 * them into widget text and checked states. Listeners then keep the radio buttons and enabled
 * fields in step with the chosen mode. Time-picker callbacks store dot-separated "hours.minutes"
 * strings in the *_real fields. The save handler validates, packs everything into a bundle and
 * goes back to PillBoxSettingActivity; cancel and the back key go back without time values.
 */
package com.obverio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.common.Common;
import com.helper.CommonHelper;

import java.util.Calendar;

public class PillBoxTimeActivity extends Activity {
		
	private EditText spinner_time,spinner_time_before,spinner_time_after,spinner_repeat_start,spinner_repeat_end;
	private RadioButton time_repeat_btn,time_define_btn,time_before_btn,time_after_btn;
	private CheckBox ck1,ck2,ck3,ck4;
	/**
	 * The *_str fields are working values rebuilt in the save handler, while the *_real fields
	 * hold the "hours.minutes" strings that actually go into the result bundle.
	 */
	private String time_type_str = "0";
	private String time_repeat_str = "0";
	private String time_repeat_start_str = "0";
	private String time_repeat_end_str = "0";
	private String time_define_str = "0";
	private String time_before_str = "0";
	private String time_after_str = "0";
	private String time_repeat_real = "0";
	private String time_before_real = "0";
	private String time_after_real = "0";
	/**
	 * Values copied from the intent. setInitial reads time_type "" as repeat mode, "1" as before
	 * and "2" as after, and save writes time_type back in the same form.
	 */
	private String time_type = "";
	private String time_repeat = "";
	private String time_repeat_start = "";
	private String time_repeat_end = "";
	private String time_define = "";
	private String time_before = "0";
	private String time_after = "0";
	
	/**
	 * Each holds its checkbox's slot index ("0" to "3") while checked and an empty string
	 * otherwise.
	 */
	private String ck1_str,ck2_str,ck3_str,ck4_str;
	/**
	 * Ids passed to showDialog by the touch listeners and switched on in onCreateDialog to pick
	 * which field the picker fills.
	 */
	static final int ID_TIME_TIMEPICKER  = 1;
	static final int ID_TIME_BEFORE_TIMEPICKER  = 2;
	static final int ID_TIME_AFTER_TIMEPICKER  = 3;
	


	private boolean customTitleSupported;
    private InputMethodManager imm;
    private Button save_btn;
    private Button cancel_btn;
    private String id_drug="";
    private String drugname="";
    private String TAG = "PillBoxTimeActivity";
    /**
     * Joins hours and minutes in stored values. Because String.split takes a regex, callers prefix
     * it with a backslash so the dot matches literally.
     */
    private static String separate = ".";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; setFeatureInt must follow
		// it, once the window has content.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.activity_pillbox_time);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
        initWidgets(); 
        
        // imm is assigned in initWidgets, so this must stay after that call.
        imm.hideSoftInputFromWindow(spinner_time.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
        Intent inboundIntent = getIntent();
	    // Every extra is read from getExtras(), so the caller must always attach a bundle; a
	    // missing time key leaves that field null and setInitial would then fail on equals.
	    id_drug = inboundIntent.getExtras().getString("ID");
	    drugname = inboundIntent.getExtras().getString("DRUGNAME");
	    time_type = inboundIntent.getExtras().getString("time_type");
	    time_repeat = inboundIntent.getExtras().getString("time_repeat");
	    time_repeat_start = inboundIntent.getExtras().getString("time_repeat_start");
	    time_repeat_end = inboundIntent.getExtras().getString("time_repeat_end");
	    time_define = inboundIntent.getExtras().getString("time_define");
	    time_before = inboundIntent.getExtras().getString("time_before");
	    time_after = inboundIntent.getExtras().getString("time_after");
	    
	    // Runs before any listener is attached, so its setChecked calls change the widgets without
	    // firing the handlers below; time_type_str therefore keeps its "0" until the user acts or
	    // save sets it.
	    setInitial();

		time_repeat_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					time_repeat_str = "1";
					click_time_repeat();
				}
			}
	    });
		// A click clears the other mode button and checks this one; the checked-change listener
		// above does the enabling work.
		time_repeat_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				time_define_btn.setChecked(false);
				time_repeat_btn.setChecked(true);			
			}
		});
		
		// click_time_repeat disabled both offset fields, so the field for whichever of
		// before/after is still checked is enabled again here.
		time_define_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					time_repeat_str = "0";
					click_time_define();
					if(time_before_btn.isChecked()){
						spinner_time_before.setEnabled(true);
					}else if(time_after_btn.isChecked()){
						spinner_time_after.setEnabled(true);
					}
				}
			}
	    });
		time_define_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				time_define_btn.setChecked(true);
				time_repeat_btn.setChecked(false);			
			}
		});
		
		// Enables only the before field, so only one offset can be edited at a time.
		time_before_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					time_type_str = "1";
					spinner_time_before.setEnabled(true);
					spinner_time_after.setEnabled(false);			
				}
			}
	    });
		
		time_before_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG,"click time_before_btn");
				time_after_btn.setChecked(false);
				time_before_btn.setChecked(true);			
			}
		});
		
		time_after_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG,"click time_after_btn");
				time_before_btn.setChecked(false);
				time_after_btn.setChecked(true);			
			}
		});
		
		time_after_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.v(TAG,"click time_after_btn");
				if (isChecked) {
					time_type_str = "2";
					spinner_time_before.setEnabled(false);
					spinner_time_after.setEnabled(true);			
				}
			}
	    });
		
		// These four listeners keep ck*_str current, but the save handler rebuilds all four from
		// isChecked anyway.
		ck1.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck1_str = "0";
				}else{
					ck1_str = "";
				}
			}
		});
		
		ck2.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck2_str = "1";
				}else{
					ck2_str = "";
				}
			}
		});
		
		ck3.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck3_str = "2";
				}else{
					ck3_str = "";
				}
			}
		});
		
		ck4.setOnCheckedChangeListener(new OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					ck4_str = "3";
				}else{
					ck4_str = "";
				}
			}
		});
		
		
		// Builds the result for PillBoxSettingActivity; in repeat mode it can stop and show an
		// error dialog instead of leaving.
		save_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean error = false;
				String message = "";
				String title = getResources().getString(R.string.message_title1);
				// Repeat mode clears the define-mode fields and resets before/after to their
				// defaults "0.30" and "0.0", so a stale offset is never returned.
				if(time_repeat_btn.isChecked()){
					time_repeat_str = time_repeat_real;
					time_repeat_start_str = spinner_repeat_start.getText().toString();
					time_repeat_end_str = spinner_repeat_end.getText().toString();
					time_type_str = "";
					time_define_str = "";
					time_before_str = "";
					time_after_str = "";
					time_before_real = "0.30";
					time_after_real = "0.0";
					/*-------------------validation---------------*/
					if(time_repeat_start_str.equals("")){
						error = true;
						message += getResources().getString(R.string.message_date_start);
					}else if(time_repeat_end_str.equals("")){
						error = true;
						message += getResources().getString(R.string.message_date_end);
					}			
					if(!time_repeat_start_str.equals("") && !time_repeat_end_str.equals("")){
						boolean chk_time = CommonHelper.compare_time(time_repeat_start_str,time_repeat_end_str);
						if(chk_time==false){
							error = true;
							message +=getResources().getString(R.string.message_compare_time);
							title = getResources().getString(R.string.message_title2);
						}
					}
					if(error){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PillBoxTimeActivity.this);
						alertDialogBuilder.setTitle(title);
						alertDialogBuilder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Focuses the field that caused the error, or the end field when
								// both are set but out of order.
								if(time_repeat_start_str.equals("")){
									spinner_repeat_start.requestFocus();
								}else if(time_repeat_end_str.equals("")){
									spinner_repeat_end.requestFocus();
								}else{
									spinner_repeat_end.requestFocus();
								}
							}
						});
	
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}else{
					// Define mode empties the repeat values, including time_repeat_real, so the
					// bundle carries an empty time_repeat.
					time_repeat_str = "";
					time_repeat_real = "";
					time_repeat_start_str = "";
					time_repeat_end_str = "";
					

					// Only one offset survives: e.g. with before checked and time_before_real
					// "1.15", the bundle gets time_type "1", time_before "1.15", time_after "0.0".
					if(time_before_btn.isChecked()){
						time_type_str = "1";
						time_before_str = time_before_real;
						time_after_str = "0.0";
						time_repeat_str = "0.0";
						time_after_real = "0.0";
					}else{
						time_type_str = "2";
						time_after_str = time_after_real;
						time_repeat_str = "0.0";
						time_before_str = "0.0";	
						time_before_real = "0.0";
					}
					 Log.v(TAG,"time_before_real "+time_before_real+"::"+time_after_real);
					
					if(ck1.isChecked()){
						ck1_str = "0";
					}else{
						ck1_str = "";
					}
					if(ck2.isChecked()){
						ck2_str = "1";
					}else{
						ck2_str = "";
					}
					if(ck3.isChecked()){
						ck3_str = "2";
					}else{
						ck3_str = "";
					}
					if(ck4.isChecked()){
						ck4_str = "3,";
					}else{
						ck4_str = "";
					}
					// Order matches the slot indexes; setInitial later splits time_define on
					// commas and maps "0" to "3" back to ck1 to ck4.
					String[] time_temp = {ck1_str,ck2_str,ck3_str,ck4_str};
				    time_define_str = CommonHelper.concatChar(time_temp); 
				}
			    
			    
				// Reached in define mode always, and in repeat mode only when validation passed;
				// the activity finishes so returning does not stack another copy.
				if(!error){
					Intent myIntent = new Intent(PillBoxTimeActivity.this, PillBoxSettingActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("PAGE", "PillBoxTimeActivity");
					bundle.putString("ID", id_drug);
					bundle.putString("DRUGNAME", drugname);
					bundle.putString("time_type", time_type_str);
					// The bundle sends time_repeat_real, set by the interval picker or carried
					// over from the intent, not time_repeat_str.
					bundle.putString("time_repeat",time_repeat_real);
					bundle.putString("time_repeat_start",time_repeat_start_str);
					bundle.putString("time_repeat_end",time_repeat_end_str);
					bundle.putString("time_define",time_define_str);
					bundle.putString("time_before",time_before_real);
					bundle.putString("time_after",time_after_real);
					myIntent.putExtras(bundle); 
					startActivity(myIntent);		
					finish();
				}
			}
		});
		
		// Sends only the drug id and name with a different PAGE value, so the settings screen
		// receives no time values from here.
		cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent myIntent = new Intent(PillBoxTimeActivity.this, PillBoxSettingActivity.class);
				Bundle bundle = new Bundle();			
				bundle.putString("PAGE", "PillBoxTimeActivity2");
				bundle.putString("ID", id_drug);
				bundle.putString("DRUGNAME", drugname);
				myIntent.putExtras(bundle); 
				startActivity(myIntent);
				finish();
			}
		});
		
		
		
		// Returning true consumes the touch so the EditText never takes focus or shows a keyboard;
		// showDialog reuses the same managed dialog for the id.
		spinner_time.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(ID_TIME_TIMEPICKER);
				return true;
			}
		});
		
		spinner_time_before.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(ID_TIME_BEFORE_TIMEPICKER);
				return true;
			}
		});
		
		spinner_time_after.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(ID_TIME_AFTER_TIMEPICKER);
				return true;
			}
		});
		
		spinner_repeat_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at the current clock time in 24-hour form, and the chosen time
				// is passed through Common.change_date_format_time before being shown.
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(PillBoxTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
					
				@Override
				public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					String time_str = Common.change_date_format_time(selectedHour + ":" + selectedMinute);
					spinner_repeat_start.setText(time_str);
				}
				}, hour, minute, true);//Yes 24 hour time
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
				
			}
		});
		
		
		spinner_repeat_end.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(PillBoxTimeActivity.this, new TimePickerDialog.OnTimeSetListener() {
					
				@Override
				public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
					String time_str = Common.change_date_format_time(selectedHour + ":" + selectedMinute);
					spinner_repeat_end.setText(time_str);
				}
				}, hour, minute, true);//Yes 24 hour time
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
				
			}
		});
	}
	
	/**
	 * Looks up every widget, so it must run after setContentView; it also sets imm, which onCreate
	 * uses right after.
	 */
	private void initWidgets() 
    {
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		time_repeat_btn = (RadioButton)findViewById(R.id.radio_repeat);
		time_define_btn = (RadioButton)findViewById(R.id.radio_define);
		time_before_btn = (RadioButton)findViewById(R.id.radio_before);
		time_after_btn = (RadioButton)findViewById(R.id.radio_after);
		spinner_time = (EditText)findViewById(R.id.spinner_time);
		spinner_time_before =(EditText)findViewById(R.id.spinner_time_before);
		spinner_time_after =(EditText)findViewById(R.id.spinner_time_after);
		spinner_repeat_start =(EditText)findViewById(R.id.repeat_start);
		spinner_repeat_end =(EditText)findViewById(R.id.repeat_end);
		ck1 = (CheckBox)findViewById(R.id.checkBox1);
		ck2 = (CheckBox)findViewById(R.id.checkBox2);
		ck3 = (CheckBox)findViewById(R.id.checkBox3);
		ck4 = (CheckBox)findViewById(R.id.checkBox4);
		save_btn = (Button)findViewById(R.id.save_btn);
		cancel_btn = (Button)findViewById(R.id.cancel_btn);
		
		
		
		// Starts in repeat mode so the define-mode controls are disabled until setInitial decides
		// otherwise.
		click_time_repeat();
		// With no input type and no focus, a tap only triggers the click listener that opens the
		// time picker.
		spinner_repeat_start.setInputType(InputType.TYPE_NULL);
		spinner_repeat_start.setFocusable(false);
		spinner_repeat_end.setInputType(InputType.TYPE_NULL);
		spinner_repeat_end.setFocusable(false);

    }
	
	
	/**
	 * Turns the incoming "hours.minutes" strings into display text. Any value other than "0" (or
	 * "" for repeat) must contain the dot with text on both sides, or the [1] index fails.
	 */
	private void setInitial(){
		
		String settime_null = getResources().getString(R.string.settime_null);
		String time_before_str;
		// Defaults used when the incoming offset is "0"; before starts at 30 minutes, matching the
		// before picker's initial 0:30.
		time_before_real = "0.30";
		time_after_real = "0.0";
		// e.g. "1.30" becomes the real value, splits into "1" and "30", and shows as 1 hour 30
		// minutes; "0.0" shows the placeholder instead.
		if(time_before.equals("0")){
			time_before_str = settime_null;
		}else{
			time_before_real = time_before;
			String[] time_before_tmp = time_before.split("\\"+separate);
			time_before_str = time_before_tmp[0]+"ชั่วโมง "+time_before_tmp[1]+" นาที";
			if(time_before_tmp[0].equals("0") && time_before_tmp[1].equals("0")){
				time_before_str = settime_null;
			}
		}
		
		if(time_after.equals("0")){
			time_after_str = settime_null;
		}else{
			time_after_real = time_after;
			String[] time_after_tmp = time_after.split("\\"+separate);
			time_after_str = time_after_tmp[0]+"ชั่วโมง "+time_after_tmp[1]+" นาที";
			if(time_after_tmp[0].equals("0") && time_after_tmp[1].equals("0")){
				time_after_str = settime_null;
			}
		}
		
		Log.v(TAG,"time_repeat8888 ="+time_repeat);
		// An empty or "0" interval shows the placeholder, but time_repeat_real still takes the raw
		// value below.
		if(time_repeat.equals("") || time_repeat.equals("0")){
			time_repeat_str = settime_null;
		}else{
			if(!time_repeat.equals("")){
				String[] time_repeat_tmp = time_repeat.split("\\"+separate);
				time_repeat_str = time_repeat_tmp[0]+"ชั่วโมง "+time_repeat_tmp[1]+" นาที";
				if(time_repeat_tmp[0].equals("0") && time_repeat_tmp[1].equals("0")){
					time_repeat_str = settime_null;
				}
			}
		}
		time_repeat_real = time_repeat;
		spinner_time.setText(time_repeat_str);
    	spinner_repeat_start.setText(time_repeat_start);
    	spinner_repeat_end.setText(time_repeat_end);
    	spinner_time_before.setText(time_before_str);
    	spinner_time_after.setText(time_after_str);
		
		// An empty time_type selects repeat mode; otherwise define mode, with type "1" or "2"
		// choosing which offset field is enabled.
		if(time_type.equals("")){
			time_repeat_btn.setChecked(true);
			click_time_repeat();
		}else{
			time_define_btn.setChecked(true);
			click_time_define();
			
			if(time_type.equals("1")){
				time_before_btn.setChecked(true);
				time_after_btn.setChecked(false);
				spinner_time_before.setEnabled(true);
				spinner_time_after.setEnabled(false);
			}else if(time_type.equals("2")){
				time_before_btn.setChecked(false);
				time_after_btn.setChecked(true);
				spinner_time_after.setEnabled(true);
				spinner_time_before.setEnabled(false);
			}
			
			// e.g. "0,2" yields two parts and checks ck1 and ck3; parts that are not "0" to "3",
			// such as "", leave all boxes unchecked.
			String[] time_define_arr = time_define.split(","); 
			int num_chkbox = time_define_arr.length;
			ck1.setChecked(false);
			ck2.setChecked(false);
			ck3.setChecked(false);
			ck4.setChecked(false);
			for(int i=0; i<num_chkbox;i++){
				if(time_define_arr[i].equals("0")){
					ck1.setChecked(true);
				}else if(time_define_arr[i].equals("1")){
					ck2.setChecked(true);
				}else if(time_define_arr[i].equals("2")){
					ck3.setChecked(true);
				}else if(time_define_arr[i].equals("3")){
					ck4.setChecked(true);
				}
			}
		}
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog dialog = null;
		switch (id) {
		case ID_TIME_TIMEPICKER:
			dialog = new TimePickerDialog(this, timeSetListener, 0, 0, true);
			break;
		
		case ID_TIME_BEFORE_TIMEPICKER:
			dialog = new TimePickerDialog(this, timeBeforeSetListener, 0, 30, true);	
			break;
		
		case ID_TIME_AFTER_TIMEPICKER:
			dialog = new TimePickerDialog(this, timeAfterSetListener, 0, 0, true);	
			break;
		}
	return dialog;
	}

	// the event received when the user presses the "Set" or "Cancel" button in
	// the user interface.
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// Minutes are not padded: 1 hour 5 minutes is stored as "1.5", which setInitial later
		// splits back into "1" and "5".
		public void onTimeSet(TimePicker view, int hours, int mins) {
			String time_str = hours + "ชั่วโมง " + mins + " นาที";
			time_repeat_real = hours + separate + mins; 
			spinner_time.setText(time_str);
		}
	};
	
	private TimePickerDialog.OnTimeSetListener timeBeforeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hours, int mins) {
			String time_str = hours + "ชั่วโมง " + mins + " นาที";	
			time_before_real = hours + separate + mins; 
			spinner_time_before.setText(time_str);
		}
	};
	
	private TimePickerDialog.OnTimeSetListener timeAfterSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hours, int mins) {
			String time_str = hours + "ชั่วโมง " + mins + " นาที";
			time_after_real = hours + separate + mins;
			spinner_time_after.setText(time_str);
		}
	};
	
	/**
	 * Repeat mode: disables the before/after buttons, their fields and the checkboxes, and enables
	 * the interval and start/end fields.
	 */
	private void click_time_repeat(){
		Log.v(TAG,"click_time_repeat");
		time_repeat_btn.setChecked(true);
		time_define_btn.setChecked(false);
		time_before_btn.setEnabled(false);
		time_after_btn.setEnabled(false);
		ck1.setEnabled(false);
		ck2.setEnabled(false);
		ck3.setEnabled(false);
		ck4.setEnabled(false);
		spinner_time.setEnabled(true);
		spinner_repeat_start.setEnabled(true);
		spinner_repeat_end.setEnabled(true);
		spinner_time_before.setEnabled(false);
		spinner_time_after.setEnabled(false);
	}
	
	/**
	 * Leaves the before/after fields' enabled state to the callers, which enable the one matching
	 * the checked offset button.
	 */
	private void click_time_define(){
		Log.v(TAG,"cclick_time_define");
		time_repeat_btn.setChecked(false);
		time_define_btn.setEnabled(true);
		time_before_btn.setEnabled(true);
		time_after_btn.setEnabled(true);
		ck1.setEnabled(true);
		ck2.setEnabled(true);
		ck3.setEnabled(true);
		ck4.setEnabled(true);
		spinner_time.setEnabled(false);
		spinner_repeat_start.setEnabled(false);
		spinner_repeat_end.setEnabled(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_pillbox_time, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back behaves like cancel, returning to the settings screen without time values before
		// the default back handling runs.
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent myIntent = new Intent(PillBoxTimeActivity.this, PillBoxSettingActivity.class);
			Bundle bundle = new Bundle();			
			bundle.putString("PAGE", "PillBoxTimeActivity2");
			bundle.putString("ID", id_drug);
			bundle.putString("DRUGNAME", drugname);
			myIntent.putExtras(bundle); 
			startActivity(myIntent);
			finish();
			
		}
	    return super.onKeyDown(keyCode, event);
	}
}
