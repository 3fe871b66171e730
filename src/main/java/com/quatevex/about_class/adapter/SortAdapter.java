/*
 * Shows cities as rows, each with an optional letter header above the name. A row shows its header
 * only when it is the first in the list whose sortLetters starts with the same char.
 * getSectionForPosition and getPositionForSection work this out with a scan from the top.
 * updateListView swaps in a new list and redraws.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.SortBean;

import java.util.List;

/**
 * 按拼音首字母排好的城市列表，每个字母的第一项上方显示该字母。
 */
public class SortAdapter extends BaseAdapter {

	private List<SortBean> list;
	private LayoutInflater inflater;

	public SortAdapter(Context context, List<SortBean> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 换成过滤后的列表并刷新
	 */
	public void updateListView(List<SortBean> list) {
		// Keeps the given list itself and then redraws; any later change to that list shows on the
		// next redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters here, returns the SortBean itself.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_location, null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortBean bean = list.get(position);
		// 该字母的第一项显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			// With rows "A…", "A…", "B…", rows 0 and 2 show headers A and B, and row 1 hides its
			// header.
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(bean.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(bean.getName());
		return convertView;
	}

	/**
	 * 第 position 项的首字母
	 */
	public int getSectionForPosition(int position) {
		// Returns the first char as an int: "B" gives 66, and "#" gives 35.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母为 section 的第一项的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		// A scan from the top, so each call costs up to list.size() steps, and getView calls it
		// once for each row.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView catalog;
		private TextView title;
	}
}
