package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bean.PillBoxBean;

import java.util.ArrayList;

/**
 * Rows of pillbox entries: the trade name (the generic name when it has none), the dosage and the
 * dates.
 */
public class PillBoxAdapter extends ArrayAdapter<PillBoxBean> {

	private final int layout;

	public PillBoxAdapter(Context context, int layout, ArrayList<PillBoxBean> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PillBoxBean bean = getItem(position);
		String tradename = bean.getDrugtradename();
		String name = (tradename == null || tradename.equals("")) ? bean.getDrugname() : tradename;
		String detail = bean.getDosage() + "  " + bean.getDateStart() + " - " + bean.getDateEnd();
		return ItemsAdapter.row(getContext(), layout, convertView, parent, name, detail);
	}
}
