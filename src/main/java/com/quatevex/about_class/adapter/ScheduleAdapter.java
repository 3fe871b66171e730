/*
 * Fills a schedule grid of 28 cells, four rows of seven. The first row holds the weekday names,
 * and the next three rows repeat one time-of-day label across all seven cells.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;

/**
 * 课表格子：一行为一周七天，第一行是星期，下面三行是上午、下午、晚上。
 */
public class ScheduleAdapter extends BaseAdapter {

	private String[] week = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private String[] during = new String[] { "上午", "下午", "晚上" };
	private LayoutInflater inflater;

	public ScheduleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// 7 days times (3 time-of-day rows + 1 weekday row) = 28 cells; the row math below assumes
		// seven cells per row.
		return week.length * (during.length + 1);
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
			convertView = inflater.inflate(R.layout.item_girdview_schedule, null);
		}
		TextView tv_item_class_time = (TextView) convertView.findViewById(R.id.tv_item_class_time);
		// 第 position / 7 行，第 0 行为星期
		int row = position / week.length;
		if (row == 0) {
			tv_item_class_time.setText(week[position]);
		} else {
			// Position 16 gives row 16 / 7 = 2, so it shows during[1] (下午); rows run from 1 to 3,
			// hence the minus one.
			tv_item_class_time.setText(during[row - 1]);
		}
		return convertView;
	}
}
