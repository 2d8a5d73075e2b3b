package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bean.DrugBean;
import com.dalnetix.CommonResource;
import com.obverio.R;

import java.util.ArrayList;

/**
 * Rows of drugs: the name and the dose-form name. doseform is an index into
 * CommonResource.get_df_all; the "not found" row's "-" shows as it is.
 */
public class ItemsAdapter extends ArrayAdapter<DrugBean> {

	private final int layout;

	public ItemsAdapter(Context context, int layout, ArrayList<DrugBean> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	public void clearItem() {
		clear();
	}

	protected String df_name(String df) {
		return df.equals("-") ? df : CommonResource.get_df_all()[Integer.parseInt(df)];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrugBean bean = getItem(position);
		return row(getContext(), layout, convertView, parent, bean.getDrugname(), df_name(bean.getDoseform()));
	}

	// one row of R.layout.items with its two lines, shared with PillBoxAdapter
	static View row(Context context, int layout, View convertView, ViewGroup parent, String name, String detail) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		((TextView) row.findViewById(R.id.item_name)).setText(name);
		((TextView) row.findViewById(R.id.item_detail)).setText(detail);
		return row;
	}
}
