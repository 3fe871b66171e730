/*
 * Shows a list of dictionary entries as single-text rows, each displaying its dict value in the
 * coursetypename view of an item_zbteacher row. The inflater is created once from the
 * constructor's context, and a ViewHolder in the view's tag saves the id lookup on recycled rows.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.DictDetailsEntity;

import java.util.List;

public class ZBTeacherAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<DictDetailsEntity> dictDetailList;

	public ZBTeacherAdapter(Context context,List<DictDetailsEntity> dictDetailList) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.dictDetailList = dictDetailList;
	}

	@Override
	public int getCount() {
		// The list is read directly, so it must not be null. An empty list simply yields no rows.
		return dictDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the DictDetailsEntity, so callers must index the list
		// themselves to reach the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder ;
		if(contentView == null) {
			// The row is inflated with a null root, so layout_ attributes on its root element are
			// not applied, which is why the lint warning is suppressed.
			contentView = inflater.inflate(R.layout.item_zbteacher, null);
			holder = new ViewHolder();
			holder.name = (TextView) contentView.findViewById(R.id.coursetypename);
			contentView.setTag(holder);
		}else {
			holder = (ViewHolder) contentView.getTag();
		}
		DictDetailsEntity dictDetailsEntity = dictDetailList.get(position);
		// A null entry leaves a recycled row showing the value from its previous position.
		if(dictDetailsEntity != null) {
			// Appending an empty string makes a null dict value appear as the text "null".
			holder.name.setText(dictDetailsEntity.getDictValue()+"");
		}
		return contentView;
	}
	
	class ViewHolder {
		TextView name;
	}
}
