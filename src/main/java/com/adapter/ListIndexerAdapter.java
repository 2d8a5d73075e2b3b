package com.adapter;

import android.content.Context;

import com.bean.DrugBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One letter's rows of the trade list: the dose-form name is taken from the map by its index.
 */
public class ListIndexerAdapter extends ItemsAdapter {

	private final HashMap<String, String> map;

	public ListIndexerAdapter(Context context, int layout, ArrayList<DrugBean> items, HashMap<String, String> map) {
		super(context, layout, items);
		this.map = map;
	}

	@Override
	protected String df_name(String df) {
		return map.get(df);
	}
}
