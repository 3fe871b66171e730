/*
 * Fills a grid of type cells, each with a name and a logo loaded through the shared image loader,
 * falling back to a bundled default image when the path is empty. The image height is computed
 * once from the screen width at construction and applied whenever a new cell view is inflated.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.AdvanceGroupItem;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ScreenUtils;

import java.util.List;

public class AdvanceGridadapter extends BaseAdapter {

	private List<AdvanceGroupItem> grouplist;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader loader;
	/**
	 * Three fifths of the screen width less 33 pixels, with integer division done first: a
	 * 1080-wide screen gives 1080/5 = 216, times 3 is 648, minus 33 is 615.
	 */
	private int sw;
	public AdvanceGridadapter(Context context,
			List<AdvanceGroupItem> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.grouplist = list;
		loader = ImageLoader.getInstance();
		sw = ScreenUtils.getInstance(context).getScreenWidth()/5*3-33;
	}

	@Override
	public int getCount() {
		return grouplist.size();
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
			// The container's params object has its height set to half of sw (615/2 = 307 in the
			// example above) and is then assigned to the image view, so both views share that one
			// params instance.
			ViewGroup.LayoutParams layoutParams = holder.layoutlinea.getLayoutParams();
			layoutParams.height = sw/2;
			holder.advancechilde.setLayoutParams(layoutParams);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		AdvanceGroupItem group = grouplist.get(position);
		
		// A null entry leaves the recycled cell showing whatever it displayed before.
		if (group != null) {
			String path = group.getTypeLogoPath();
			holder.groupitemname.setText(group.getTypeName());
			if(TextUtils.isEmpty(path)){
				holder.advancechilde.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_moren));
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
