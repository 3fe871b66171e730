/*
 * Fills a grid of students. Each cell shows the avatar from the entry's logo URL, or a bundled
 * default avatar, together with the student's real name. Cells are recycled through a ViewHolder
 * stored as the view tag, and images load through the shared ImageLoader instance.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.StuIconEntity;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

/**
 * 显示学生头像的Gridview的数据适配器
 */
public class StuGridadapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ImageLoader loader;
	private List<StuIconEntity> grouplist;

	public StuGridadapter(Context context, List<StuIconEntity> grouplist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.grouplist = grouplist;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return grouplist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the student entry, so callers needing the entity must
		// read it from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_myself_stu_item,
					null);
			holder = new ViewHolder();
			holder.advancechilde = (ImageView) convertView
					.findViewById(R.id.activity_myself_stu_item_icon);
			holder.groupitemname = (TextView) convertView
					.findViewById(R.id.activity_myself_stu_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String logo = grouplist.get(position).getLogoUrl();
		// An empty or null URL decodes the default avatar from resources on each bind. Setting it
		// explicitly stops a recycled cell from keeping another student's photo.
		if (!TextUtils.isEmpty(logo)) {
			loader.displayImage(logo, holder.advancechilde,
					ImageLoaderOptions.getDisPlay());
		} else {
			holder.advancechilde.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.mini_avatar_shadow));
		}
		// Read again from the list rather than cached, so the name always matches the entry at
		// this position.
		holder.groupitemname.setText(grouplist.get(position).getRealName());

		return convertView;
	}

	class ViewHolder {
		private ImageView advancechilde;
		private TextView groupitemname;

	}

}
