/*
 * The your-drugs tab: the drug history, each row opening the pillbox form read-only, and the drug
 * allergies, with a box and a button that add one. Both lists reload on resume.
 */
package com.obverio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.adapter.PillBoxAdapter;
import com.bean.HistoryBean;
import com.bean.PillBoxBean;
import com.database.CommandSQL;
import com.database.DBHelper;

import java.util.ArrayList;

public class HistoryActivity extends Activity {
	/**
	 * Replaced on each loadList and read by the history click listener to map a row position back
	 * to its bean. It is null when the history query returns null, and that also leaves the list
	 * without an adapter.
	 */
	private PillBoxAdapter adapter = null;
	private ListView list_history;
	private ListView list_allergic;
	private EditText allergic_box;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		list_history = (ListView) findViewById(R.id.list_history);
		list_allergic = (ListView) findViewById(R.id.list_allergic);
		allergic_box = (EditText) findViewById(R.id.txt_allergic);

		list_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter built by the latest loadList, so the bean is
				// the one behind the row on screen.
				PillBoxBean bean = adapter.getItem(position);
				// goto PillBoxSettingActivity, read-only; the bean's id is the pillbox entry's
				Intent myIntent = new Intent(HistoryActivity.this, PillBoxSettingActivity.class);
				Bundle bundle = new Bundle();
				// The form reads "PAGE" to learn which screen opened it. HistoryActivityTest shows
				// that with "HistoryActivity" the form opens with its fields disabled.
				bundle.putString("PAGE", "HistoryActivity");
				bundle.putString("ID", bean.getId());
				bundle.putString("DRUGNAME", bean.getDrugtradename());
				bundle.putString("TYPEDRUG", bean.getTypedrug());
				bundle.putString("DF", bean.getDf());
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}
		});

		findViewById(R.id.add_allergic_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimming keeps blank or space-only input from being stored, and stores "
				// Penicillin " as "Penicillin".
				String allergic = allergic_box.getText().toString().trim();
				if (!allergic.equals("")) {
					HistoryBean bean = new HistoryBean();
					bean.setAllergic(allergic);
					DBHelper.insert_drug_allergic(HistoryActivity.this, bean);
					// Clearing the box and reloading at once make the new allergy appear without
					// waiting for the next onResume.
					allergic_box.setText("");
					loadList();
				}
			}
		});
	}

	/**
	 * Rebuilds both lists from the database. It runs on every resume and after each allergy is
	 * added.
	 */
	private void loadList() {
		ArrayList<PillBoxBean> history = DBHelper.get_list_pillbox(this, CommandSQL.get_all_history());
		// get_list_pillbox returns null rather than an empty list when there are no rows
		// (DBHelperTest asserts this), so the null adapter leaves the history list empty.
		adapter = history == null ? null : new PillBoxAdapter(this, R.layout.items, history);
		list_history.setAdapter(adapter);

		ArrayList<String> allergic = new ArrayList<String>();
		// With no allergy stored, get_list_allergic yields one row holding "-", which is shown as
		// a placeholder item. Once a real allergy is stored, that placeholder no longer appears.
		for (HistoryBean bean : DBHelper.get_list_allergic(this, CommandSQL.get_all_allergic())) {
			allergic.add(bean.getAllergic());
		}
		list_allergic.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, allergic));
	}

	@Override
	public void onResume() {
		super.onResume();
		// onCreate never loads the lists, so the first load happens here. Reloading on each resume
		// also picks up entries saved or deleted on other screens.
		loadList();
	}
}
