/*
 * Fills a grid of course labels, each cell showing the label name and a picture loaded through the
 * shared image loader, or the default icon when no picture path is set. ChangeClassTypeAdapter
 * builds one of these for each category row, with that category's label list.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CourseTypeEntity;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ScreenUtils;

import java.util.List;

public class ClassTypeOtherGridadapter extends BaseAdapter {

	private List<CourseTypeEntity> grouplist;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader loader;
	private int sw;
	public ClassTypeOtherGridadapter(Context context,
			List<CourseTypeEntity> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.grouplist = list;
		loader = ImageLoader.getInstance();
		// Computed once as three fifths of the screen width minus 33, with integer division: a
		// 720-wide screen gives 720/5 = 144, times 3 is 432, minus 33 is 399, so cell images come
		// out 199 pixels tall.
		sw = ScreenUtils.getInstance(context).getScreenWidth()/5*3-33;
	}

	@Override
	public int getCount() {
		return grouplist.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	@Override
	public View getView(int position, View view, ViewGroup vg) {

		ViewHolder holder;
		if (view == null) {

			view = inflater.inflate(R.layout.item_advancegriad,
					null);
			holder = new ViewHolder();
			holder.layoutlinea = (LinearLayout) view
					.findViewById(R.id.layoutlinea);
			holder.advancechilde = (ImageView) view
					.findViewById(R.id.advancechilde);
			holder.groupitemname = (TextView) view
					.findViewById(R.id.groupitemname);
			// Runs only when a cell is first inflated; recycled cells keep the height already set
			// on them.
			ViewGroup.LayoutParams layoutParams = holder.layoutlinea.getLayoutParams();
			layoutParams.height = sw/2;
			holder.advancechilde.setLayoutParams(layoutParams);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		CourseTypeEntity group = grouplist.get(position);
		
		if (group != null) {
			// Concatenating an empty string shows a null label as the text "null".
			holder.groupitemname.setText(group.getLabelName()+"");
			String path = group.getPicPath();
			if(TextUtils.isEmpty(path)){
				// Setting the default resource replaces any image a recycled cell still shows from
				// an earlier item.
				holder.advancechilde.setImageResource( R.drawable.icon_moren);
			}else{
				loader.displayImage(path,holder.advancechilde,BitmapUtils.getDisPlay());
			}
		 }
		return view;
	}

	class ViewHolder {
		private LinearLayout layoutlinea;
		private ImageView advancechilde;
		private TextView groupitemname;
	}
}
