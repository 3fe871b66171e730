/*
 * Shows each dictionary item's Description as one row. Rows are recycled through a ViewHolder kept
 * in the row's tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.DictDetailsEntity;

import java.util.List;

/**
 * 筛选教龄的列表，每行显示字典项的描述。
 */
public class ShaiXuanAdapter extends BaseAdapter {

	private List<DictDetailsEntity> list;
	private LayoutInflater inflater;

	public ShaiXuanAdapter(Context context, List<DictDetailsEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is the list's size at call time, so changes to that list appear after the
		// list is refreshed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the DictDetailsEntity; index the list to get the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shaixuanitem, null);
			holder = new ViewHolder();
			holder.teachager = (TextView) convertView.findViewById(R.id.teachager);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows Description rather than DictValue, unlike SelectCourseAdapter.
		holder.teachager.setText(list.get(position).getDescription());
		return convertView;
	}

	class ViewHolder {
		private TextView teachager;
	}
}
