/*
 * Lists regions as text cells and paints each cell with a checked or unchecked background,
 * depending on whether its region name is in the selection list given to setSelect. Cell views are
 * recycled through a holder stored in the view tag.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.AdressQuYuEntity;

import java.util.ArrayList;
import java.util.List;

public class AdressQuYuAdapter extends BaseAdapter {

	private List<AdressQuYuEntity> grouplist;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Region names currently selected; empty by default, so no cell is highlighted until setSelect
	 * is called.
	 */
	private List<String> arr=new ArrayList<String>();
	public AdressQuYuAdapter(Context context, List<AdressQuYuEntity> lists) {
		this.context = context;
		grouplist = lists;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return grouplist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity, so callers must look the region up in their
		// own list.
		return position;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	/**
	 * Keeps the given list by reference and does not refresh anything; the caller must notify the
	 * adapter for the cells to repaint.
	 */
	public void setSelect(ArrayList<String> arr){
		this.arr=arr;
	}
	
	@SuppressLint("NewApi") @Override
	public View getView(int position, View view, ViewGroup vg) {

		ViewHolder holder;
		if (view == null) {

			view = inflater.inflate(R.layout.activity_myself_teacherdatils_quyu_item,
					null);
			holder = new ViewHolder();

			holder.title = (TextView) view.findViewById(R.id.tv_title_name);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(grouplist.get(position).getRegionName());
		// Matching is by name, so regions that share a name are highlighted together.
		if(arr.contains(grouplist.get(position).getRegionName())){
			// setBackground exists from API 16; older devices use setBackgroundDrawable instead.
			if(Build.VERSION.SDK_INT>=16){
				holder.title.setBackground(context.getResources().getDrawable(R.drawable.linear_quyu_check));
			}else{
				holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.linear_quyu_check));
			}
		}else{
			if(Build.VERSION.SDK_INT>=16){
				holder.title.setBackground(context.getResources().getDrawable(R.drawable.linear_quyu_nocheck));
			}else{
				holder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.linear_quyu_nocheck));
			}
		}

		return view;
	}

	class ViewHolder {
		private TextView title;
		
	 }
}
