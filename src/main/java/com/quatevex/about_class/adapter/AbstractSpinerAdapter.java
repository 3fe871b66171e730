/*
 * Base adapter for a drop-down list of any item type, labelled by each item's toString. The row at
 * the selected index gets the gray background and all other rows get white. refreshData replaces
 * the list and the selection together, then redraws.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹窗的列表：每行显示一项的文字，选中的一行加底色。
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/**
	 * 点击下拉列表中的一项
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	/**
	 * Starts empty, so getCount is 0 until refreshData supplies a list.
	 */
	private List<T> mObjects = new ArrayList<T>();
	/**
	 * Defaults to 0, so the first row is highlighted until refreshData sets another index.
	 */
	private int mSelectItem = 0;
	private LayoutInflater inflater;
	private Context context;

	public AbstractSpinerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 换成新的列表，selIndex 为选中的一项
	 */
	public void refreshData(List<T> objects, int selIndex) {
		// Keeps the caller's list object itself, and a selIndex outside the list highlights no
		// row.
		mObjects = objects;
		mSelectItem = selIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spiner_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTextView.setText(mObjects.get(pos).toString());
		// Both branches set a colour because recycled rows would otherwise keep the previous row's
		// highlight.
		if (pos == mSelectItem) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray_white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView mTextView;
	}
}
