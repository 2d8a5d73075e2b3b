/*
 * Shows the user's saved pillbox entries in a list, reloading them from the database on create, on
 * resume, after a successful delete and when callNotifyList is called. Tapping an entry opens
 * PillBoxSettingActivity for it and finishes this screen. A long press offers a two-item menu
 * whose first item clears the entry's alarm and deletes its rows from three tables. Loading runs
 * on the calling thread, while the adapter swap is posted through a Handler, and Back must be
 * pressed twice within two seconds to leave.
 */
package com.obverio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.PillBoxAdapter;
import com.alarm.SetAlarmService;
import com.bean.PillBoxBean;
import com.database.CommandSQL;
import com.database.DBAdapterSQLite;
import com.database.DBHelper;

import java.util.ArrayList;

public class PillBoxActivity extends Activity {
	private String TAG = "PillBox";
	private PillBoxAdapter adapter = null;	
	private Handler guiThread;
	
	private ListView list_pillbox;
	private TextView gotosearch_txt;
	
	/**
	 * Set by the first Back press and cleared 2000 ms later by a delayed Runnable; a second press
	 * while it is still true exits.
	 */
	boolean doubleBackToExitPressedOnce = false; 
	@Override
   	public void onCreate(Bundle savedInstanceState) {
       	super.onCreate(savedInstanceState);
			
       	this.setContentView(R.layout.activity_pillbox);   		
       	initWidgets();
       	initThreading();
       	
       	// Click ListView
       	list_pillbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   				PillBoxBean bean = adapter.getItem(position);
   				
   				// Entries with a null or empty id are ignored, so tapping them does nothing.
   				if(bean.getId() != null){
   					String id_drug  = bean.getId();
   					String drugname = bean.getDrugname();
   					String typedrug = bean.getTypedrug();
   					String df 		= bean.getDf();   					

   					Log.v(TAG, "position:"+position +" id_drug:" + id_drug);
   			        // goto PillBoxSettingActivity
   			        if(!id_drug.equals("")){
	   			        Intent myIntent = new Intent(PillBoxActivity.this, PillBoxSettingActivity.class);
	   			        Bundle bundle = new Bundle();
	   			        bundle.putString("PAGE", "PillBoxActivity");  
	   			        bundle.putString("ID", id_drug);
	   			        bundle.putString("DRUGNAME", drugname);
	   			        bundle.putString("TYPEDRUG", typedrug);   	
	   			        bundle.putString("DF", df);		        
	   			        myIntent.putExtras(bundle);
	   			        PillBoxActivity.this.startActivity(myIntent);
	   			        // Finishing here keeps this screen off the back stack, so it is rebuilt,
	   			        // and its list reloaded, when it is opened again.
	   			        PillBoxActivity.this.finish();
   			        }
   				}   					
   			}  			  
   		});
   		
   		// Click Long Item 
   		list_pillbox.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
   			@Override
   			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
   				// Declared final so the dialog callback, which runs after this method has
   				// returned, can still read the pressed entry.
   				final PillBoxBean bean = adapter.getItem(position);
   				
   				// menu: delete or cancel
   				String[] menu_history = {"ลบ", "ยกเลิก"};
   					
   		    	AlertDialog.Builder builder = new AlertDialog.Builder(PillBoxActivity.this);
   		    	builder.setTitle(R.string.tab2)
   		           	.setItems(menu_history, new DialogInterface.OnClickListener() {
   		               	public void onClick(DialogInterface dialog, int which) {
   		               		// Index 0 is the delete item and index 1 the cancel item of
   		               		// menu_history.
   		               		if(which == 0){
	   		                   	String id 			= bean.getId();
	   							SetAlarmService alarm = new SetAlarmService();
	   							// The alarm is cleared first, keyed by the numeric id, so the id
	   							// must parse as an int or parseInt throws before any row is
	   							// deleted.
	   							alarm.clearAlarmManager(PillBoxActivity.this, Integer.parseInt(id));
	   														
	   							// Delete the pillbox entry with its history and alarms
	   							long rows = DBHelper.delete_drug(PillBoxActivity.this, id, DBAdapterSQLite.DB_COLUMN_ID, "pillbox");
	   							// The same id is matched against a different column in each table:
	   							// DB_COLUMN_ID_PILLBOX in drug_history and DB_COLUMN_DRUGID in
	   							// drug_alarm; the counts from these two deletes are not checked.
	   							DBHelper.delete_drug(PillBoxActivity.this, id, DBAdapterSQLite.DB_COLUMN_ID_PILLBOX, "drug_history");
	   							DBHelper.delete_drug(PillBoxActivity.this, id, DBAdapterSQLite.DB_COLUMN_DRUGID, "drug_alarm");
	   							// Only the pillbox delete count decides the outcome: exactly one
	   							// row reloads the list, while any other count is only logged and
	   							// the list is left as it was.
	   							if(rows == 1){
	   								initThreading();
	   							}else{
	   								Log.v(TAG, "ไม่สามารถลบยานี้ได้");
	   							}   		                    		                        
   		               		}else if(which == 1){
   		               			dialog.dismiss();
   		               		}
   		               		// The 'which' argument contains the index position of the selected item
   		           		}
   		       		});
   		    	AlertDialog alertDialog = builder.create();
   		    	alertDialog.show();   	

   		    	// Returning true consumes the long press, so the normal click listener does not
   		    	// also fire for it.
   		    	return true;
   			}
   		});
    }

	private void initWidgets() {    		
		list_pillbox		= (ListView) 	findViewById(R.id.list_pillbox);
		gotosearch_txt		= (TextView) 	findViewById(R.id.gotosearch);
		
	}
	
	// Load the pillbox list into the adapter
	private void initThreading() {
		// A new Handler, bound to the calling thread (the main thread here), is created on every
		// reload.
		guiThread = new Handler();
		String sql = CommandSQL.get_all_pillbox();
		// The query runs synchronously on this thread, and only a null result, not an empty list,
		// switches the screen to its empty state.
		final ArrayList<PillBoxBean> bean = DBHelper.get_list_pillbox(this, sql);
		if(bean != null){
			gotosearch_txt.setVisibility(View.GONE);
			guiSetArrayAdapter(list_pillbox, bean);
		}else{
			// With no list, the gotosearch prompt is shown and the ListView's adapter is removed.
			gotosearch_txt.setVisibility(View.VISIBLE);
			guiSetArrayAdapter(list_pillbox, null);
		}
	}
	
	private void guiSetArrayAdapter(final ListView pillboxList, final ArrayList<PillBoxBean> pillboxArray) { 
        guiThread.post(new Runnable() {
        	public void run() {    
        		// This runs later on the Handler's thread, so the adapter field changes only after
        		// initThreading has returned.
        		if(pillboxArray != null){
        			adapter = new PillBoxAdapter(PillBoxActivity.this ,R.layout.items, pillboxArray);
            		pillboxList.setAdapter(adapter);  
        		}else{
        			pillboxList.setAdapter(null);  
        		}
        	}});                
    }
	
	public void callNotifyList(){
		Log.v(TAG, "callNotifyList");
		initThreading();
	}
	   
	@Override
    public void onResume() {
		super.onResume();
		initThreading();
	}
	
	
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A fresh Handler resets the flag after 2000 ms, so two presses 2.5 s apart each show
            // the toast and neither exits.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                	doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
