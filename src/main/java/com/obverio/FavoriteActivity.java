/*
 * The favourites tab: the drugs added from their monographs, newest first, reloaded on resume.
 * Tapping one opens its monograph; a long press offers delete or cancel, as the pillbox list does.
 */
package com.obverio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.ItemsAdapter;
import com.bean.DrugBean;
import com.database.CommandSQL;
import com.database.DBAdapterSQLite;
import com.database.DBHelper;

import java.util.ArrayList;

public class FavoriteActivity extends Activity {
	/**
	 * Null while there are no favourites. The listeners read it only when a row is tapped, and
	 * rows exist only when it is set.
	 */
	private ItemsAdapter adapter = null;
	private ListView list_fav;
	private TextView empty_txt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		list_fav = (ListView) findViewById(R.id.list_fav);
		empty_txt = (TextView) findViewById(R.id.txt_empty);

		list_fav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header rows, so the position indexes the adapter directly.
				DrugBean bean = adapter.getItem(position);
				// goto DrugMonoGrhActivity
				Intent myIntent = new Intent(FavoriteActivity.this, DrugMonoGrhActivity.class);
				Bundle bundle = new Bundle();
				// The same three extras DrugMonoGrhActivity reads.
				bundle.putString("ID", bean.getDrugId());
				bundle.putString("DRUGNAME", bean.getDrugname());
				bundle.putString("TYPEDRUG", bean.getTypedrug());
				myIntent.putExtras(bundle);
				startActivity(myIntent);
			}
		});

		list_fav.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final DrugBean bean = adapter.getItem(position);
				String[] menu_fav = {"ลบ", "ยกเลิก"};
				new AlertDialog.Builder(FavoriteActivity.this).setTitle("ยาที่สนใจ")
						.setItems(menu_fav, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// which follows the menu order: 0 deletes, 1 cancels.
								if (which == 0) {
									// Removes the drug_fav rows of this drug id. The reload then
									// rebuilds the list, which shows the prompt once the last
									// favourite is gone.
									DBHelper.delete_drug(FavoriteActivity.this, bean.getDrugId(), DBAdapterSQLite.DB_COLUMN_DRUGID, "drug_fav");
									loadList();
								} else {
									dialog.dismiss();
								}
							}
						}).create().show();
				// Consuming the long press keeps the tap listener from also opening the monograph.
				return true;
			}
		});
	}

	// get_list_fav gives null when there are no favourites: the prompt shows instead
	private void loadList() {
		ArrayList<DrugBean> fav = DBHelper.get_list_fav(this, CommandSQL.get_all_fav());
		// A new adapter is built on each reload rather than the old one being refilled.
		adapter = fav == null ? null : new ItemsAdapter(this, R.layout.items, fav);
		list_fav.setAdapter(adapter);
		empty_txt.setVisibility(fav == null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first load and every return to this tab use the
		// same path.
		loadList();
	}
}
