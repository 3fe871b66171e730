/*
 * Shows price levels as single-choice rows: each row shows LevelName, and only the row at
 * mPosition gets the checked image. The selection lives only in mPosition, so the caller sets it
 * through setPosition and then refreshes the list.
 */
package com.quatevex.about_class.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.R;

import java.util.List;

/**
 * 单选的课程价格列表，显示 LevelName，mPosition 为勾选的一行。
 */
public class PriceAdapter extends BaseAdapter {

	private List<PriceEntity> list;
	private LayoutInflater inflater;
	/**
	 * -1 为未选
	 */
	private int mPosition = -1;

	public PriceAdapter(Context context, List<PriceEntity> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 只记下位置，调用方再 notifyDataSetChanged
	 */
	public void setPosition(int mPosition) {
		// The index is not checked, so -1 or a value past the end leaves every row unchecked.
		this.mPosition = mPosition;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PriceEntity; callers index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			// Uses the same row layout as SelectCourseAdapter, so both lists look alike.
			convertView = inflater.inflate(R.layout.item_select_teachtype, null);
			vh.tv_select_teachtype = (TextView) convertView.findViewById(R.id.tv_select_teachtype);
			vh.isselected = (ImageView) convertView.findViewById(R.id.isselected);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_select_teachtype.setText(list.get(position).getLevelName());
		// Every row sets one of the two images, so a reused row loses its old check mark.
		if (position == mPosition) {
			vh.isselected.setImageResource(R.drawable.umeng_socialize_oauth_check_on);
		} else {
			vh.isselected.setImageResource(R.drawable.umeng_socialize_oauth_check_off);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_select_teachtype;
		ImageView isselected;
	}
}
