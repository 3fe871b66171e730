/*
 * Lists teaching experience, one row per JingLiEntity, reusing the achievement row layout. The
 * date range goes in the title slot and the description in the content slot.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.JingLiEntity;

import java.util.List;

/**
 * 内容：老师的教学经历列表（起止日期、描述），行布局与教学成果相同
 */
public class JiaoXueadapter extends BaseAdapter {

	private List<JingLiEntity> list;
	private LayoutInflater inflater;

	public JiaoXueadapter(Context context, List<JingLiEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
			// The date range is written into the layout's title view, and the layout's time view
			// is left as inflated.
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_chguo_item_title);
			holder.context = (TextView) convertView.findViewById(R.id.activity_myself_chguo_item_context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JingLiEntity entity = list.get(position);
		// Each date keeps its part before the first space, so a begin and an end value each
		// followed by a time show as "begin - end" with the times dropped.
		holder.time.setText(entity.getBeginDate().split(" ")[0] + " - " + entity.getEndDate().split(" ")[0]);
		holder.context.setText(entity.getDescription());
		return convertView;
	}

	class ViewHolder {
		private TextView time;
		private TextView context;
	}
}
