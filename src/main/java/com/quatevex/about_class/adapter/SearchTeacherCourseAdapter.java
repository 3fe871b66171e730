/*
 * Shows course labels as a single-choice list: the row at the chosen position gets a checked icon
 * and every other row an unchecked one. The choice starts at -1, which matches no row, and changes
 * only through setPosition.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CouserTypeEntity;

import java.util.List;

public class SearchTeacherCourseAdapter extends BaseAdapter {
	
	private List<CouserTypeEntity> clist;
	private Context context;
	/**
	 * -1 means nothing is selected, since no row position is negative.
	 */
	private int mPosition = -1;
	private LayoutInflater inflater;

	public SearchTeacherCourseAdapter(Context context,
			List<CouserTypeEntity> clist) {
		this.clist = clist;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index. The icons change once the list redraws, so a caller wanting immediate
	 * feedback must call notifyDataSetChanged.
	 */
	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	@Override
	public int getCount() {
		return clist.size();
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
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_course, null);
			vh.iv_select_course = (ImageView) convertView
					.findViewById(R.id.iv_select_course);
			vh.tv_select_course = (TextView) convertView
					.findViewById(R.id.tv_select_course);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CouserTypeEntity courseTypeEntity = clist.get(position);
		if (courseTypeEntity != null) {
			vh.tv_select_course.setText(courseTypeEntity.getLabelName());
		}
		// Both icons are set explicitly, because a recycled row would otherwise keep the checked
		// icon of the row it showed before.
		if (position == mPosition) {
			vh.iv_select_course
					.setImageResource(R.drawable.umeng_socialize_oauth_check_on);
		} else {
			vh.iv_select_course
					.setImageResource(R.drawable.umeng_socialize_oauth_check_off);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_select_course;
		TextView tv_select_course;
	}

}
