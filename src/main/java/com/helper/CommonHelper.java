package com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bean.SettingBean;
import com.obverio.QuickPrefsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers for dates written as year-month-day, times written as hour:minute, and reading
 * reminder times from the default shared preferences.
 */
public class CommonHelper {
	
	static public String removeCharAt(String s, int pos) {
		// The pos argument must be within 0 to length-1. Otherwise substring throws, so "abc" with
		// pos 1 gives "ac".
		return s.substring(0, pos) + s.substring(pos + 1);
	  }
	
	 //konkatenasi ke-n char thdp array string yang ada dgn seprtr
	  static public String concatChar(String[] data){
		  
		  int count = data.length;
		  // The capacity of 14 is only an initial size and grows as needed. Every kept item is
		  // followed by a comma, so the result always has a trailing separator.
		  StringBuilder sb = new StringBuilder(14);
		  
		  for(int i=0;i<count;i++){
			  
			  // Only entries that are exactly "" are skipped. A null entry throws, and an entry of
			  // blanks is trimmed to "" and still gets a comma.
			  if(!data[i].equals("")){
				  sb.append(data[i].trim());
				  sb.append(",");			  
			  }
		  }
	    return sb.toString(); 
	  }
	  
	  
	//menghitung selisih antara dua tanggal yang diberikan

	static public long cal_datediff(Calendar calendar1, Calendar calendar2){
	

		long milliseconds1 = calendar1.getTimeInMillis();
		long milliseconds2 = calendar2.getTimeInMillis();
		long diff = milliseconds2 - milliseconds1;
		// Integer division truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
		// A daylight-saving shift of one hour can drop a day.
		long diffDays = diff / (24 * 60 * 60 * 1000);
		 		
		return diffDays;
		
	}
	
	//membandingkan dua tanggal apakah tanggal kedua selisih lebih dari atau sama dengan atau kurang dari tanggal pertama
	
	static public boolean compare_date(String date_start,String date_end){
	
		
		 // The result is true when the end date is on or after the start date.
		 boolean diff =true;
		 
		 String[] date_start_arr = date_start.split("-");
		 String[] date_end_arr = date_end.split("-");
		 
	        // Both calendars keep the current time of day, and only the date fields are set
	        // afterwards. The milliseconds of the two getInstance calls can differ slightly, so
	        // equal dates may yield a tiny nonzero difference.
	        Calendar calendar1 = Calendar.getInstance();
	        Calendar calendar2 = Calendar.getInstance();
	        		        		        
	        //month of calendar is 0 based, January is 0, February is 1, ... December is 11
	        int y_start = Integer.parseInt(date_start_arr[0]);
	        // The input month is one-based, as in "2012-03-05". Calendar months are zero-based,
	        // hence the minus one.
	        int m_start = Integer.parseInt(date_start_arr[1])-1;
	        int d_start = Integer.parseInt(date_start_arr[2]);
	        
	        int y_end = Integer.parseInt(date_end_arr[0]);
	        int m_end = Integer.parseInt(date_end_arr[1])-1;
	        int d_end = Integer.parseInt(date_end_arr[2]);
	        
	        calendar1.set(y_start, m_start, d_start);
	        calendar2.set(y_end, m_end, d_end);
	        
	        long milliseconds1 = calendar1.getTimeInMillis();
	        long milliseconds2 = calendar2.getTimeInMillis();
	        long difs = milliseconds2 - milliseconds1;
	        
	         if(difs<0)//jika nilainya minus brrti tgl kedua bkn >= tgl pertama
	        	 diff = false;
	        
		
		return diff;}
	
	//membadningkan dua waktu mana yang lebih besar, waktu pertama atau waktu kedua
	//yang items satuannya adalah jam:menit
	
	static public boolean compare_time(String time_start,String time_end){
		
		 boolean diff =true;

		 String[] time_start_arr = time_start.split(":");
		 String[] time_end_arr = time_end.split(":");
		 
		 int h_start = Integer.parseInt(time_start_arr[0]);
		 int m_start = Integer.parseInt(time_start_arr[1]);
		
		 int h_end = Integer.parseInt(time_end_arr[0]);
		 int m_end = Integer.parseInt(time_end_arr[1]);
		 
		 if(h_start==0)//ketika tengah malam/0*00, harus diubah jd 24*00 agar nilainya dpt dibandingkan 
			 h_start = 24;
		 if(h_end==0)
			 h_end = 24;
		 
		 
		 // An equal hour and an equal minute count as true.
		 if(h_start<h_end)
			 diff=true;
		 else if(h_start==h_end){
			 if(m_start>m_end)
				 diff=false;		 
		 }else{
			 diff=false;
		 }
		return diff;
	}
	
	//membuat array boolean dari string item indeks yang bernilai true
	
	static public boolean[] create_boolean_from_int_arr(String[] temp,int size){
	    	  
		// Java already initialises a new boolean array to false, so the following loop only makes
		// that explicit.
		boolean[] result = new boolean[size];
	   	  
		for(int i=0;i<size;i++){
			 result[i]=false;
		 } 
	   	 
		for(int j=0;j<temp.length;j++){
			 // Each entry must be a decimal index from 0 to size-1. A larger value throws
			 // ArrayIndexOutOfBoundsException and text throws NumberFormatException, so {"0","2"}
			 // with size 3 gives true, false, true.
			 int data = Integer.valueOf(temp[j]);
			 result[data] = true;			 
		 }
	   	 return result;
	    }
	 
	 //merubah waktu format 24 jam maks 2 karakter hours:minute, minute
	//maks 2 karakter menjadi array [hours, minute]
	 
	static public int[] change_time_to_hour_minute(String time,String separate){
			
	    	  int[] hour_minute = new int[]{0,0};
	    
	    	  // The separate argument is passed to split as a regular expression, so characters
	    	  // such as "." must be escaped.
	    	  String[] hour_minute_str = time.split(separate);
	    	  hour_minute[0] = Integer.parseInt(hour_minute_str[0]);
	    	  hour_minute[1] = Integer.parseInt(hour_minute_str[1]);
	    	  
	    	  return hour_minute;
	      }
	 
	 //memformat string tanggal menjadi yyyy-mm-dd
	 
	static public String  format_date_str(int year,int monthOfYear,int dayOfMonth){
		 
		  String y_str = String.valueOf(year);
	        // The incoming month is zero-based, as from a date picker, so 0 with day 5 gives
	        // "2012-01-05" for year 2012.
	        String m_str = String.valueOf(monthOfYear + 1);
	        String d_str = String.valueOf(dayOfMonth);
	        
	        if(m_str.length()==1)
	        	m_str = "0"+m_str;
	        	
	        if(d_str.length()==1)
	        	d_str = "0"+d_str;
	    	        
	        String date_str = y_str+"-"+m_str+"-"+d_str;
	        
	        return date_str;
	 }
	 
	//memformat string waktu menjadi hh:mm
	 
	static public String format_time_str(String hour,String minute){
		 
		String time_str="";
		
		// Only single-character parts get a zero, so "7" becomes "07" while an empty string stays
		// "".
		hour = (hour.length()==1)?("0"+hour):hour;
		minute = (minute.length()==1)?("0"+minute):minute;
		 
		time_str = hour+":"+minute;
		 
		 return time_str;
	 }
	 
	
	 //mengambil waktu saat ini dengan format yyyy-mm-dd
	 
	static public String get_current_date(){
		 
		  Date current_date = new Date();
		  // The device's default time zone and locale are used.
		  SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");
		  String currentDateStr = postFormater.format(current_date);
		  
		  return currentDateStr;
	 }
	    
	
	
	
	 //mendapatkan waktu time definer sesuai dengan preference
	 
	static public String[] get_time_pref(Context context,String[] time_define_arr,int count_time){
	    	
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		  SettingBean setting = QuickPrefsActivity.getPrefSetting(prefs);
		  
		  int num_time=0;
		  
		  // The array is sized to count_time, but only recognised codes fill it. Unknown codes
		  // leave trailing nulls.
		  String[] time_arr = new String[count_time];
		  
		  for(int i=0;i<count_time;i++){
			  
			  // The codes "0" to "3" select the morning, lunch, evening and sleep times from the
			  // settings.
			  if(time_define_arr[i].equals("0")){//pagi
				  time_arr[num_time] = setting.getTime_morning();
				  num_time++;
			  }
			  else if(time_define_arr[i].equals("1")){//siang
				  time_arr[num_time] = setting.getTime_lunch();
				  num_time++;  
			  }
			  else if(time_define_arr[i].equals("2")){//sore
				  time_arr[num_time] = setting.getTime_evening();
				  num_time++;  
			  }
			  else if(time_define_arr[i].equals("3")){//sleep
				  time_arr[num_time] = setting.getTime_sleep();
				  num_time++;  
			  }
		  }
		
		  return time_arr;
	 }
	 
	 static public String get_sleep_pref(Context context){
	    	
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		  SettingBean setting = QuickPrefsActivity.getPrefSetting(prefs);
		  		
		  String time_sleep = setting.getTime_sleep();
		  			
		  return time_sleep;
	 }
		 
	 //metode untuk exit dari activity yang aktif

	 public static void doExit(Context context){
	    	
		 ((Activity) context).finish();
	    }
}
