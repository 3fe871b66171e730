/*
 * Backs a list that always has zero rows, so the list draws no items. The inflater is kept only
 * for getView.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quatevex.about_class.R;

/**
 * 课程目录库的列表。目录库还没有保存任何目录（添加目录界面不返回目录），所以没有行。
 */
public class CourseDirectoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public CourseDirectoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A fixed 0 means a ListView never calls getView on this adapter.
		return 0;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_course_directory, null);
		}
		return convertView;
	}
}
