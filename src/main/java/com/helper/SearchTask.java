/*
 * A Runnable that, when run, passes the drug list given to its constructor to the activity's
 * setAutoComplete, on whichever thread runs it.
 */
package com.helper;

import com.bean.DrugBean;
import com.obverio.YaAndYouActivity;

import java.util.ArrayList;

public class SearchTask implements Runnable {
	
final private String key_auto;
final private YaAndYouActivity mainYa;
private ArrayList<DrugBean> bean=null;

    public SearchTask(YaAndYouActivity mainYa,String key_search,ArrayList<DrugBean> bean) {
        this.mainYa = mainYa;
        this.key_auto = key_search;
        this.bean = bean;
    }
    
	@Override
	public void run() {
		
        mainYa.setAutoComplete(bean);
		
	}

}
