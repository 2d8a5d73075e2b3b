package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.obverio.R;

import java.util.ArrayList;

/**
 * One list of sections: each a header row, then the rows of that section's adapter. getItem gives a
 * section's item, or the header text for a header row, which cannot be tapped.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private final ArrayAdapter<String> headers;
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

	public SeparatedListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header);
	}

	public void addSection(String header, Adapter adapter) {
		headers.add(header);
		sections.add(adapter);
	}

	// {section, row in that section}, the row -1 for the header
	private int[] locate(int position) {
		int section = 0;
		while (position > sections.get(section).getCount()) {
			position -= sections.get(section).getCount() + 1;
			section++;
		}
		return new int[]{section, position - 1};
	}

	public int getCount() {
		int count = sections.size();
		for (Adapter adapter : sections) {
			count += adapter.getCount();
		}
		return count;
	}

	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getItem(at[0]) : sections.get(at[0]).getItem(at[1]);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return headers.getView(at[0], convertView, parent);
		}
		return sections.get(at[0]).getView(at[1], convertView, parent);
	}
}
