/*
 * Lists regions, one row per CityEntity showing its region name. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CityEntity;

import java.util.List;

/**
 * 选择地址的地区列表，每行显示地区名称。
 */
public class AddressAdapter extends BaseAdapter {

	/**
	 * Must not be null, since getCount calls size on it directly.
	 */
	private List<CityEntity> list;
	private LayoutInflater inflater;

	public AddressAdapter(Context context, List<CityEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the CityEntity, so callers needing the region
		// read it from their own list.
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
			convertView = inflater.inflate(R.layout.item_addressitem, null);
			holder = new ViewHolder();
			holder.addressname = (TextView) convertView.findViewById(R.id.addressname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.addressname.setText(list.get(position).getRegionName());
		return convertView;
	}

	class ViewHolder {
		private TextView addressname;
	}
}
