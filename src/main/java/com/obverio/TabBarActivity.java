/*
 * Builds the app's main tab screen with a custom title bar and five tabs, each hosting its own
 * activity, and opens it on the search tab.
 */
package com.obverio;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class TabBarActivity extends TabActivity{
	private String TAG = "";
	private boolean customTitleSupported;
	TabHost tabHost;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The custom title must be requested before setContentView, and its layout set after it,
		// so these three calls must keep this order.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tabbar);				
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
			
	   	this.tabHost 	= (TabHost) findViewById(android.R.id.tabhost);
		// getTabHost returns the host declared in the tabbar layout, and all tabs are added to
		// this local reference.
		TabHost tabHost = getTabHost();
        // Tab for PillBox
        Intent intent   = new Intent().setClass(this, PillBoxActivity.class);
		// Tab tags are only identifiers and do not set the order; this tab, added first, is index
		// 0.
		TabHost.TabSpec spec = tabHost.newTabSpec("Four").setIndicator("กล่องยา", getResources().getDrawable(R.drawable.icon_pillbox_tab)).setContent(intent);
		tabHost.addTab(spec);
		
		// Tab for History
        intent = new Intent().setClass(this, HistoryActivity.class);
        spec = tabHost.newTabSpec("Third").setIndicator("ยาของคุณ", getResources().getDrawable(R.drawable.icon_profile_tab)).setContent(intent);
        tabHost.addTab(spec);
        
		// Tab for Search
        intent = new Intent().setClass(this, YaAndYouActivity.class);
        spec = tabHost.newTabSpec("First").setIndicator("ค้นหา", getResources().getDrawable(R.drawable.icon_search_tab)).setContent(intent);
        tabHost.addTab(spec);
        
		// Tab for Interest
        intent = new Intent().setClass(this, FavoriteActivity.class);
        spec = tabHost.newTabSpec("Second").setIndicator("ยาที่สนใจ", getResources().getDrawable(R.drawable.icon_interest_tab)).setContent(intent);
		tabHost.addTab(spec);
		
		// Tab for Setting
        intent = new Intent().setClass(this, QuickPrefsActivity.class);
        spec = tabHost.newTabSpec("Five").setIndicator("ตั้งค่า", getResources().getDrawable(R.drawable.icon_setting_tab)).setContent(intent);
		tabHost.addTab(spec);
				
	    // Indices follow the order of addTab, so index 2 is the third tab added, the
	    // YaAndYouActivity search tab.
	    tabHost.setCurrentTab(2);
		
    }
}
