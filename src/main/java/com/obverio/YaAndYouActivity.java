/*
 * Runs a drug search screen: after typing pauses, the trimmed search text is looked up through
 * DBHelper and handed, with its results, to a SearchTask on a single background thread. Results
 * come back through setAutoComplete and are placed into the list on the main thread. Tapping a
 * result with a non-empty id opens DrugMonoGrhActivity with its id, name and type, then closes
 * this screen. The cancel button clears the text and moves to TabBarActivity, and leaving by Back
 * takes two presses within two seconds.
 */
package com.obverio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adapter.ItemsAdapter;
import com.bean.DrugBean;
import com.database.DBHelper;
import com.helper.SearchTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class YaAndYouActivity extends Activity implements TextWatcher {

	private static final String TAG = "YaAndYouActivity";
	/**
	 * Runs submitted SearchTasks one at a time in the order queued. It is created in initThreading
	 * and shut down in onDestroy.
	 */
	private ExecutorService autoSuggestThread;
	private InputMethodManager imm;
	/**
	 * Created on the main thread, so both the debounced search and the list updates run there.
	 */
	private Handler guiThread;
	private ListView drugList;
	private ItemsAdapter adapter = null;
	private Runnable updateTask;
	private Future searchPending;
	private AutoCompleteTextView searchbox;
	private TextWatcher textWatcher;
	private Button cancelButton;
	private RelativeLayout relative;
	 public static final String password = "YOUR_DB_PASSWORD";
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mainsearch);
		// Must run before setListeners and the listeners below, which all use searchbox, imm and
		// drugList.
		initWidgets();
		
		setListeners();
		initThreading();
		
		drugList.setAdapter(adapter);
		searchbox.addTextChangedListener(this);
		drugList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
				
				int checkSize = adapter.getCount();

				// Guards against a position beyond the adapter's current items, since the list can
				// be replaced while a tap is handled.
				if (position < checkSize) {
					
					DrugBean bean = adapter.getItem(position);
					final String id_drug = bean.getDrugId();
					final String drugname = bean.getDrugname();
					final String typedrug = bean.getTypedrug();
					
					// Rows with an empty drug id open nothing.
					if (!id_drug.equals("")) {
						Intent myIntent = new Intent(YaAndYouActivity.this, DrugMonoGrhActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ID", id_drug);
						bundle.putString("DRUGNAME", drugname);
						bundle.putString("TYPEDRUG", typedrug);
						myIntent.putExtras(bundle);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
						
						finish();
					} 
				} 
			}
		});
		
		searchbox.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
			   public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.v("SERA", "SERAAYOU Show");
					imm.showSoftInput(searchbox, 0);
				} else {
					imm.hideSoftInputFromWindow(searchbox.getWindowToken(),
							 InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
		   }
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Acts only when there is text. Clearing it fires the watcher, but the queued
				// update finds an empty key and runs no search.
				if (!searchbox.getText().toString().equals("")) {
					searchbox.setText("");
					imm.hideSoftInputFromWindow(searchbox.getWindowToken(),
						 InputMethodManager.HIDE_NOT_ALWAYS);
					
					Intent myIntent = new Intent(YaAndYouActivity.this, TabBarActivity.class);
					startActivity(myIntent);
					finish();
				}

			}
		});	
	}

	boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
	    // The first press only sets the flag and shows a toast. A second press within 2000 ms
	    // exits, and after that the flag resets so the next press starts over.
	    if (doubleBackToExitPressedOnce) {
	        super.onBackPressed();
	    }
	    else {
	    this.doubleBackToExitPressedOnce = true;
	    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
	    new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            doubleBackToExitPressedOnce = false;                       
	        }
	    }, 2000);
	  }
	}
		
	/**
	 * Debounces typing. If keys land at 0, 200 and 400 ms, each one reschedules the task, so it
	 * runs once at about 1400 ms.
	 */
	private void queueUpdate(long delayMillis) {
		// cancel any pending update so only the latest one runs
		guiThread.removeCallbacks(updateTask);

		guiThread.postDelayed(updateTask, delayMillis);
	}

	// Init Interfaces

	private void setListeners() {
		textWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				queueUpdate(1000 /* milliseconds */);
			}

			public void afterTextChanged(Editable s) {
			}
		};

		searchbox.addTextChangedListener(textWatcher);
	}

	private void initThreading() {
		guiThread = new Handler();
		autoSuggestThread = Executors.newSingleThreadExecutor();

		updateTask = new Runnable() {
			public void run() {
				// Trimming means text that is only spaces counts as empty and starts no search.
				String key_auto = searchbox.getText().toString().trim();
				Log.v(TAG, "==>key_auto==="+key_auto);
				int num = key_auto.length();
				
				if (num != 0) {
					
					// The database query runs here on the main thread, and only handing the list
					// to SearchTask moves work off it.
					ArrayList<DrugBean> bean = DBHelper.get_list_drug(YaAndYouActivity.this, key_auto);
					try {
						SearchTask searchYa = new SearchTask(YaAndYouActivity.this, key_auto, bean);
						// Submitting after onDestroy's shutdown throws, and that exception is
						// ignored, so no search runs.
						searchPending = autoSuggestThread.submit(searchYa);
					} catch (RejectedExecutionException e) {
						// pass
					}
				}
			}
		};
	}

	private void initWidgets() {
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		relative =  (RelativeLayout) findViewById(R.id.layout_bg);
		searchbox = (AutoCompleteTextView) findViewById(R.id.searchbox);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		drugList = (ListView) findViewById(R.id.list_drug);
	}

	// GUI Update Interfaces

	public void setAutoComplete(ArrayList<DrugBean> drugArray) {
		guiSetArrayAdapter(drugList, drugArray);
	}

	/**
	 * Posts to guiThread so callers on the background thread never touch views directly. The
	 * background layout is hidden on every update and shown again only through setupNewScreen.
	 */
	private void guiSetArrayAdapter(final ListView listView, final ArrayList<DrugBean> drugArray) {
		guiThread.post(new Runnable() {
			public void run() {
				relative.setVisibility(View.GONE);
				if (drugArray == null)
					setupNewScreen();
				
				adapter = new ItemsAdapter(YaAndYouActivity.this, R.layout.items, drugArray);
				listView.setAdapter(adapter);
				
			}
		});
	}

	private void setupNewScreen() {
		// Clearing the text triggers the watcher, but the resulting update sees an empty key and
		// does nothing.
		searchbox.setText("");
		clearAdapter();
		imm.hideSoftInputFromWindow(searchbox.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		relative.setVisibility(View.VISIBLE);
	}

	public void clearAdapter() {
		// The adapter is null until the first result arrives, so there is nothing to clear before
		// then.
		if (adapter != null) {
			adapter.clearItem();
			adapter.notifyDataSetChanged();
		}
	}

	// Destroy Interfaces
	@Override
	protected void onDestroy() {
		// Interrupts a running search and drops any queued one, so no results arrive after the
		// screen is gone.
		autoSuggestThread.shutdownNow();
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}


}
