/*
 * Lets the user edit four daily times (morning, lunch, evening and sleep), stored as strings in
 * the default SharedPreferences, and shows each stored time as its preference's summary.
 * getPrefSetting reads the same keys into a SettingBean, using the defaults 08:00, 12:00, 18:00
 * and 22:00. While the screen is in front it listens for preference changes, rewrites the changed
 * time and marks that a setting changed. On pause, if any time changed, it calls
 * PillBoxSettingActivity.reset_all_pillbox.
 */
package com.obverio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.bean.SettingBean;
import com.custompreference.TimePreference;

public class QuickPrefsActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * These keys must match the keys declared in R.xml.preferences, because findPreference looks
	 * the preferences up by the same strings.
	 */
	private static String 	KEY_TIME_MORNING 	= "time_morning";
	private static String 	KEY_TIME_LUNCH 		= "time_lunch";
	private static String 	KEY_TIME_EVENING 	= "time_evening";
	private static String 	KEY_TIME_SLEEP 		= "time_sleep";
	private static String 	TAG = "QuickPrefsActivity";
private TimePreference time_morning = null;
    private TimePreference time_lunch = null;
   private TimePreference time_evening = null;
    private TimePreference time_sleep = null;
	
	   private String minute_th = "";
   /**
    * Set once any time preference changes and never cleared, so every later onPause of this
    * instance also runs the reset.
    */
   private boolean update_setting = false;
   /**
    * Static and independent of the screen; a key that was never saved yields its default, for
    * example an unset lunch time gives 12:00.
    */
   public static SettingBean getPrefSetting(SharedPreferences prefs){

		String time_morning 	= prefs.getString(KEY_TIME_MORNING, "08:00");
		String time_lunch 		= prefs.getString(KEY_TIME_LUNCH, "12:00");
		String time_evening 	= prefs.getString(KEY_TIME_EVENING, "18:00");
		String time_sleep 		= prefs.getString(KEY_TIME_SLEEP, "22:00");
		
		SettingBean bean = new SettingBean();
		bean.setTime_morning(time_morning);
		bean.setTime_lunch(time_lunch);
		bean.setTime_evening(time_evening);
		bean.setTime_sleep(time_sleep);
		
		return(bean);
	}
    
   @Override
   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	    	 
	   addPreferencesFromResource(R.xml.preferences);
	   minute_th = getResources().getString(R.string.minute);
       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

       // The casts assume each key is declared as a TimePreference in the preferences XML.
       time_morning = (TimePreference) findPreference(KEY_TIME_MORNING);
       time_lunch = (TimePreference) findPreference(KEY_TIME_LUNCH);           
       time_evening = (TimePreference) findPreference(KEY_TIME_EVENING);   
       time_sleep = (TimePreference) findPreference(KEY_TIME_SLEEP);       
       
       time_morning.setSummary(prefs.getString(KEY_TIME_MORNING, "08:00"));
       time_lunch.setSummary(prefs.getString(KEY_TIME_LUNCH, "12:00"));
       time_evening.setSummary(prefs.getString(KEY_TIME_EVENING, "18:00"));
       time_sleep.setSummary(prefs.getString(KEY_TIME_SLEEP, "22:00"));
   }
   
   @Override
   protected void onResume() {
	   super.onResume();
	   // The listener is registered here and removed in onPause, so changes are handled only while
	   // this screen is in front.
	   getPreferenceScreen().getSharedPreferences()
	                        .registerOnSharedPreferenceChangeListener(this);

   }
   
   @Override
   protected void onPause() {
	   super.onPause();
	   getPreferenceScreen().getSharedPreferences()
	                        .unregisterOnSharedPreferenceChangeListener(this);
	   // The reset runs once per pause, after the listener is removed, rather than once per
	   // changed time.
	   if(update_setting){
		   PillBoxSettingActivity pillbox = new PillBoxSettingActivity();
		   pillbox.reset_all_pillbox(this);
	   }
   }

   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                         String key) {
       Log.v(TAG, "onChange==----");   
	   // Only the part before the first dot is used to find the preference: time_lunch stays
	   // time_lunch, and time_lunch.x becomes time_lunch.
	   String keyName = key.split("\\.")[0];
	   Preference     pref    = findPreference(keyName);
       if (pref instanceof TimePreference) {
    	      TimePreference time = (TimePreference) pref;
    	      
    	      pref.setSummary(time.getTime());
    	      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	      SharedPreferences.Editor editor = prefs.edit();
				// The TimePreference's current time is stored under the base key and committed
				// synchronously before the change flag is set.
				editor.putString(keyName, time.getTime());
    			editor.commit();
				
				update_setting = true;
       }

       }
   
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
		   // Add menu items
		   menu.add(0, 0, 0, "Show current settings");
		   return super.onCreateOptionsMenu(menu);
   }
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item ) {
		   return false;
   }

    
}
