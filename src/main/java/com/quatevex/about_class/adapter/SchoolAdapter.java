/*
 * Shows one school name per row, reusing recycled rows through a ViewHolder stored in each row's
 * tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.SchoolBodyEn;

import java.util.List;

/**
 * 院校列表，每项显示院校名称。
 */
public class SchoolAdapter extends BaseAdapter {

	private List<SchoolBodyEn> list;
	private LayoutInflater inflater;

	public SchoolAdapter(List<SchoolBodyEn> list, Context context) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the SchoolBodyEn, so to reach the school, index the list
		// passed to the constructor.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no row is given for reuse; the holder in the tag saves the
		// findViewById call on later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_schoolname, null);
			holder = new ViewHolder();
			holder.schooltext = (TextView) convertView.findViewById(R.id.schooltext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each call sets the text again, so a reused row never keeps the previous school's name.
		holder.schooltext.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		private TextView schooltext;
	}
}
