/*
 * Shows NowMessageEntity items in rows inflated from activity_myself_nowmessage_item. Each row has
 * the sender's avatar, loaded through the ImageLoader singleton, the sender's name, the content,
 * and a creation date formatted by Utils.formatData. Row views are cached in a ViewHolder kept in
 * each row's tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.NowMessageEntity;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.Utils;

import java.util.List;

/**
 * 内容：个人中心的最新消息
 */
public class NowMessageadapter extends BaseAdapter {

	private List<NowMessageEntity> list;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader loader;

	public NowMessageadapter(Context context, List<NowMessageEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so getView is never called for a position in a null
		// list.
		return list!=null&&list.size()>0?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entity.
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
			// Inflating with a null parent means the item root's layout_ attributes are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.activity_myself_nowmessage_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.activity_myself_nowmeaage_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.activity_myself_nowmeaage_item_title);
			holder.contex = (TextView) convertView.findViewById(R.id.activity_myself_nowmeaage_item_desc1);
			holder.time = (TextView) convertView.findViewById(R.id.activity_myself_nowmeaage_item_time1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Entries are used without a null check, so every list element must be non-null.
		String logo = list.get(position).getFromUserPicUrl();
		// A null or empty URL sets the placeholder explicitly, so a recycled row does not keep the
		// previous sender's avatar.
		if (!TextUtils.isEmpty(logo)) {
			loader.displayImage(logo, holder.img, ImageLoaderOptions.getDisPlay());
		}else {
			holder.img.setImageResource(R.drawable.mini_avatar_shadow);
		}
		holder.title.setText(list.get(position).getFromUserName());
		holder.contex.setText(list.get(position).getContent());
		holder.time.setText(Utils.formatData(list.get(position).getCreateDate()));

		return convertView;
	}

	class ViewHolder {
		private TextView time;
		private TextView title;
		private TextView contex;
		private ImageView img;

	}

}
