/*
 * Lists trade drugs under alphabet section headers and opens DrugMonoGrhActivity when a drug is
 * tapped. Ids, names and dose forms come from DBHelper.get_drug_name_list as three parallel lists
 * holding one array per letter, and they are cached in a static field for the life of the process.
 * A map from dose-form index to dose-form name is passed to each section's ListIndexerAdapter.
 */
package com.obverio;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.ListIndexerAdapter;
import com.adapter.SeparatedListAdapter;
import com.bean.DrugBean;
import com.database.DBHelper;
import com.dalnetix.CommonResource;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeActivity extends ListActivity {
	private String TAG = "TOR";
	private final String typedrug = "t";
	private TextView title_list;
	/**
	 * Static cache: it is loaded on the first onCreate and reused afterwards, so later database
	 * changes do not show here until the process restarts.
	 */
	private static ArrayList<ArrayList<String[]>> resultList = null;
    private boolean customTitleSupported;
    
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.listplaceholder);			    	
			
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		title_list 	= (TextView)findViewById(R.id.title_list);
		title_list.setText("ยาทางการค้า");
		
		// Get df name list
		String[] df_all = CommonResource.get_df_all();
		int count_df 	= df_all.length;
		HashMap<String, String> map = new HashMap<String, String>();
		// Keys are the index written as a string, so the first dose form is stored under "0".
		for (int i = 0; i < count_df; i++) {
			String num = Integer.toString(i);
			map.put(num, df_all[i]);
		}
		
		if(resultList == null){
			resultList = DBHelper.get_drug_name_list(this, typedrug);
		}		
			
		// The outer list holds the ids at index 0, the names at 1 and the dose forms at 2.
		ArrayList<String[]> myId	 	= resultList.get(0);
		ArrayList<String[]> myDrugname 	= resultList.get(1);
		ArrayList<String[]> myDf		= resultList.get(2);
				
		final SeparatedListAdapter adapter = new SeparatedListAdapter(this);
		String[] alphabet = CommonResource.get_trade_alphabet();
			
		int count 		  = alphabet.length;
		// Each inner list must hold at least one array per alphabet letter, and the id and
		// dose-form arrays must be at least as long as the name array, otherwise get or the array
		// indexing throws.
		for (int i = 0; i < count; i++) {
			ArrayList<DrugBean> result_arr = new ArrayList<DrugBean>();
			String[] drugname				= myDrugname.get(i); 
			String[] id						= myId.get(i);
			String[] df						= myDf.get(i);
			
			int countItem 		 			= drugname.length;
			for (int j = 0; j < countItem; j++) {
				DrugBean bean = new DrugBean();
				bean.setDrugname(drugname[j]);
				bean.setDoseform(df[j]);
				bean.setDrugId(id[j]);
				result_arr.add(bean);
			}
			// Sections are added in alphabet order, each backed by its own ListIndexerAdapter over
			// that letter's drugs.
			adapter.addSection(alphabet[i], new ListIndexerAdapter(this, R.layout.items, result_arr, map));
		}
        this.setListAdapter(adapter);	         
        
        this.getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Click ListView
        this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int checkSize = adapter.getCount();
				if(position < checkSize){
					DrugBean bean = (DrugBean) adapter.getItem(position);
					String id_drug  = bean.getDrugId();
					String drugname = bean.getDrugname();
					Log.v(TAG, "Check ID " + id_drug + "---" + drugname);
	   			        // goto DrugMonoGrhActivity
	   			        Intent myIntent = new Intent(TradeActivity.this, DrugMonoGrhActivity.class);
	   			        Bundle bundle = new Bundle();
									
	   			        bundle.putString("ID", id_drug);
	   			        bundle.putString("DRUGNAME", drugname);
	   			        bundle.putString("TYPEDRUG", typedrug);
	   			        myIntent.putExtras(bundle);	
	   			        
	   					TradeActivity.this.startActivity(myIntent);
				}
			}  			  
		});	        
	}
}
