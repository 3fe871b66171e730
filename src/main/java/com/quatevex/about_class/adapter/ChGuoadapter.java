/*
 * Lists teaching achievements, one row per ChGuoEntity with its title, the date part of its
 * creation time and its description. Rows are recycled through a ViewHolder stored in the tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.ChGuoEntity;

import java.util.List;

/**
 * 内容：老师的教学成果列表（名称、日期、描述）
 */
public class ChGuoadapter extends BaseAdapter {

	private List<ChGuoEntity> list;
	private LayoutInflater inflater;

	public ChGuoadapter(Context context, List<ChGuoEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never reached with it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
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
			convertView = inflater.inflate(R.layout.activity_myself_chguo_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.activity_myself_chguo_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_chguo_item_time);
			holder.context = (TextView) convertView.findViewById(R.id.activity_myself_chguo_item_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		// Keeps only the text before the first space, so a date followed by a time shows just the
		// date; with no space the whole string is shown.
		holder.time.setText(list.get(position).getCreateDate().split(" ")[0]);
		holder.context.setText(list.get(position).getDescription());
		return convertView;
	}

	class ViewHolder {
		private TextView title;
		private TextView time;
		private TextView context;
	}
}
