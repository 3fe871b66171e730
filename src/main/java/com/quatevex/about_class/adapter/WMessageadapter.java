/*
 * Shows messages as rows of content and formatted creation time. The list accepts MessageEntity or
 * any of its subclasses.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.Utils;

import java.util.List;

/**
 * 内容：个人中心的通知消息与问答消息（消息内容和时间）
 */
public class WMessageadapter extends BaseAdapter {

	/**
	 * The wildcard lets a list of any MessageEntity subclass be passed; the adapter only reads
	 * from it.
	 */
	private List<? extends MessageEntity> list;
	private LayoutInflater inflater;

	public WMessageadapter(Context context, List<? extends MessageEntity> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = inflater.inflate(R.layout.activity_myself_wmessage_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.activity_myself_wmeaage_item_text);
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_wmeaage_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(list.get(position).getContent());
		// The raw CreateDate goes through Utils.formatData before display.
		holder.time.setText(Utils.formatData(list.get(position).getCreateDate()));
		return convertView;
	}

	class ViewHolder {
		private TextView text;
		private TextView time;
	}
}
