/*
 * Binds a list of activities to rows showing title, introduction, start date, participant count, a
 * logo and an activity picture. getView reuses rows through a ViewHolder stored as the view tag
 * and strips a midnight time from the start date before display. Both images load through the
 * shared ImageLoader, falling back to bundled drawables when a URL is empty.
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
import com.quatevex.about_class.entity.ExerciseBody;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

public class SameCityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ExerciseBody> list;
	private ImageLoader loader;

	public SameCityAdapter(Context context, List<ExerciseBody> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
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
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_samecity_list, null);
			vh = new ViewHolder();
			vh.tv_samecity_title = (TextView) convertView
					.findViewById(R.id.tv_samecity_title);
			vh.tv_samecity_content = (TextView) convertView
					.findViewById(R.id.tv_samecity_content);
			vh.tv_samecity_date = (TextView) convertView
					.findViewById(R.id.tv_samecity_date);
			vh.tv_samecity_num = (TextView) convertView
					.findViewById(R.id.tv_samecity_num);
			vh.iv_item_samecity = (ImageView) convertView
					.findViewById(R.id.iv_item_samecity);
			vh.iv_samecity_img = (ImageView) convertView
					.findViewById(R.id.iv_samecity_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves the recycled row showing whatever the previous row set.
		ExerciseBody exerciseBody = list.get(position);
		if (exerciseBody != null) {
			vh.tv_samecity_title.setText(exerciseBody.getActivityName()); // 同城活动的标题
			vh.tv_samecity_content.setText(exerciseBody.getIntroduce()); // 同城活动的主要内容
			// Removes a midnight "0:00:00" time from the start date so only the part before it is shown.
			String strDate = exerciseBody.getStartDate().replaceAll("\\b0?0:00:00", "");
			vh.tv_samecity_date.setText(strDate); // 同城活动的日期
			// Shows, for example, "已有5人参与" for an apply sum of 5.
			vh.tv_samecity_num.setText("已有" + exerciseBody.getApplySum() + "人参与");
			String imageLogo = exerciseBody.getImage(); // 头像
			String image = exerciseBody.getActivityImgPath(); // 同城活动的图片
			// Each image falls back to its own bundled drawable when its URL is empty or null, so
			// a recycled row never keeps another activity's picture.
			if (TextUtils.isEmpty(imageLogo)) {
				vh.iv_item_samecity.setImageBitmap(BitmapUtils.readBitMap(
						context, R.drawable.mini_avatar_shadow));
			} else {
				loader.displayImage(imageLogo, vh.iv_item_samecity,
						ImageLoaderOptions.getDisPlay());
			}
			if (TextUtils.isEmpty(image)) {
				vh.iv_samecity_img.setImageBitmap(BitmapUtils.readBitMap(
						context, R.drawable.icon_moren));
			} else {
				loader.displayImage(image, vh.iv_samecity_img,
						BitmapUtils.getDisPlay());
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_samecity_img;
		private ImageView iv_item_samecity;
		private TextView tv_samecity_title;
		private TextView tv_samecity_content;
		private TextView tv_samecity_date;
		private TextView tv_samecity_num;
	}
}
