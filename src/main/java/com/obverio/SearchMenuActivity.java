/*
 * Drug search screen: typing in the search box schedules a database lookup one second after the
 * last change, and tapping a result opens DrugMonoGrhActivity for that drug. Each text change
 * removes the pending lookup from the main-thread Handler and posts it again, so only the last
 * change in a quick burst reaches DBHelper.get_list_drug. setAutoComplete is the public entry for
 * a result list, which it shows by posting an adapter swap to the same Handler. The cancel button
 * clears the box and returns to TabBarActivity.
 */
package com.obverio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.adapter.ItemsAdapter;
import com.bean.DrugBean;
import com.database.DBHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SearchMenuActivity extends Activity implements TextWatcher {
	private InputMethodManager imm;
	private static final String TAG = "SearchTask";
	/**
	 * Null until the first result list is posted, so drugList starts with no adapter; it is
	 * replaced each time a new list arrives.
	 */
	private ItemsAdapter adapter = null;		
	private DBHelper mDbHelper = null;		

	public static final String password = "YOUR_DB_PASSWORD";
	private AutoCompleteTextView	searchbox;
	private Button					genericButton, tradeButton, cancelButton;
	private ListView 				drugList;
	
	private TextWatcher 			textWatcher;
	private ExecutorService 		autoSuggestThread;
	private Handler 				guiThread;
	private Runnable 				updateTask;
	private Future 					searchPending;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_menu);
	
		initWidgets();
		setListeners();
		initThreading();
		drugList.setAdapter(adapter);
		searchbox.addTextChangedListener(this);
				
		// Click ListView
        drugList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int checkSize = adapter.getCount();
				
				// Positions at or beyond the adapter's current count are ignored.
				if(position < checkSize){
					
					DrugBean bean = adapter.getItem(position);
					String id_drug  = bean.getDrugId();
					String drugname = bean.getDrugname();
					String typedrug = bean.getTypedrug();	
					
					// goto DrugMonoGrhActivity
					if(!id_drug.equals("")){
						Intent myIntent = new Intent(SearchMenuActivity.this, DrugMonoGrhActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ID", id_drug);
						bundle.putString("DRUGNAME", drugname);
						bundle.putString("TYPEDRUG", typedrug);		 
						myIntent.putExtras(bundle);			
						// If a monograph screen is already in the task, the activities above it
						// are cleared; this search screen also finishes.
						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						SearchMenuActivity.this.startActivity(myIntent);
						SearchMenuActivity.this.finish();
					}
				}
			}
		});
        
        searchbox.setOnFocusChangeListener(new View.OnFocusChangeListener(){
        	public void onFocusChange(View v, boolean hasFocus) {
        		// The soft keyboard follows focus: it is shown when the box gains focus and hidden
        		// when the box loses it.
        		if(hasFocus) {
        			imm.showSoftInput(searchbox, 0);
        		}else{
        			imm.hideSoftInputFromWindow(searchbox.getWindowToken(),
        				      InputMethodManager.HIDE_NOT_ALWAYS);
        		}
        	}
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
   			public void onClick(View v) {
   				// Clearing the text fires onTextChanged, which queues one more lookup; it finds
   				// the box empty and runs no query.
   				searchbox.setText("");
				// goto TabBarActivity
				Intent myIntent = new Intent(SearchMenuActivity.this, TabBarActivity.class);
				SearchMenuActivity.this.startActivity(myIntent);
				SearchMenuActivity.this.finish();
   			}  			  
   		});	     			
	}

	private void initWidgets() {
		imm 	= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		searchbox 		= (AutoCompleteTextView) findViewById(R.id.searchbox);
		cancelButton 	= (Button) findViewById(R.id.cancelButton);
		drugList		= (ListView) findViewById(R.id.list_drug);
	}

	/**
	 * Resets the screen to its empty state: it clears the text, empties the current adapter and
	 * hides the keyboard.
	 */
	private void setupNewScreen() {
		searchbox.setText("");
		clearAdapter();
		imm.hideSoftInputFromWindow(searchbox.getWindowToken(),
			      InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Does nothing when no result list has been shown yet.
	 */
	public void clearAdapter() {
		if (adapter != null) {
			adapter.clearItem();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Can be called from any thread, because the swap is posted to guiThread, but initThreading
	 * must have run first, since guiThread is created there.
	 */
	public void setAutoComplete(ArrayList<DrugBean> drugArray) {
		guiSetArrayAdapter(drugList, drugArray);
	}
	
	private void guiSetArrayAdapter(final ListView listView, final ArrayList<DrugBean> drugArray) { 

        guiThread.post(new Runnable() {
        	public void run() {  			
        		if(drugArray == null){
					// Goto Reset Everything
					setupNewScreen();
        		}   

       			adapter = new ItemsAdapter(SearchMenuActivity.this ,R.layout.items, drugArray);
        		listView.setAdapter(adapter);
        	}});                
    }


	private void setListeners() {
		textWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Debounce: each change restarts a 1000 ms wait, so typing three letters 300 ms
				// apart runs one lookup 1000 ms after the third letter.
				queueUpdate(1000);
			}

			public void afterTextChanged(Editable s) {
			}
		};
		searchbox.addTextChangedListener(textWatcher);	
	}

	private void initThreading() {
		// guiThread and updateTask must exist before the first text change, because queueUpdate
		// uses both.
		guiThread = new Handler();
		autoSuggestThread = Executors.newSingleThreadExecutor();
		
		updateTask = new Runnable() {
			public void run() {
				// Runs on the main thread and reads the box when it runs, not when it was queued,
				// so it sees the latest text; input that is only whitespace is treated as empty
				// and skipped.
				String key_auto = searchbox.getText().toString().trim();
				Log.v(TAG, "==>key_auto===" + key_auto);
				int num = key_auto.length();
				if(num != 0) {
					setAutoComplete(DBHelper.get_list_drug(SearchMenuActivity.this, key_auto));
				}
			}
		};
	}
	
	private void queueUpdate(long delayMillis) {
		// Removing the pending task before posting keeps at most one lookup waiting.
		guiThread.removeCallbacks(updateTask);
		guiThread.postDelayed(updateTask, delayMillis);
	}
	
	@Override
	protected void onDestroy() {
		autoSuggestThread.shutdownNow();
		super.onDestroy();
	}

	public void afterTextChanged(Editable s) {	
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
