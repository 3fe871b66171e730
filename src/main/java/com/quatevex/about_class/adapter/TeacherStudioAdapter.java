/*
 * Binds a list of teacher studios to rows that show the studio's name, its summary and a logo. The
 * layout inflater is made once from the constructor's context, and each row's views are cached in
 * a ViewHolder on the view's tag. Logos are loaded asynchronously through the shared ImageLoader
 * singleton with the ImageLoaderOptions display settings.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.TeacherStudioEn;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

public class TeacherStudioAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TeacherStudioEn> list;
	private ImageLoader loader;

	public TeacherStudioAdapter(Context context, List<TeacherStudioEn> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.list = list;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the TeacherStudioEn, so callers look the studio up in
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		ViewHolder holder;
		if (contentview == null) {
			// The row is inflated with a null root, so layout_ attributes on its root element are
			// not applied, and the lint warning is suppressed for that reason.
			contentview = inflater.inflate(R.layout.item_teahcerstudio, null);
			holder = new ViewHolder();
			holder.teacherstudiocontent = (TextView) contentview
					.findViewById(R.id.teacherstudiocontent);
			holder.teacherstudioname = (TextView) contentview
					.findViewById(R.id.studioname);
			holder.teacherstudioimage = (ImageView) contentview
					.findViewById(R.id.teacherstudioimage);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}

		TeacherStudioEn teacherStudioEn = list.get(position);
		// A null studio skips binding entirely, so a recycled row keeps the previous studio's
		// name, summary and logo.
		if (teacherStudioEn != null) {
			// The name is passed straight to setText, so a null name shows as empty text.
			holder.teacherstudioname.setText(teacherStudioEn.getWorkRoomName());
			String content = teacherStudioEn.getSummary();
			// Appending an empty string turns a null summary into the literal text "null".
			holder.teacherstudiocontent.setText(content + "");
			String logo = teacherStudioEn.getLogoPath();
			// The logo is requested on every bind, including for recycled rows, and null or empty
			// paths are passed through unchanged.
			loader.displayImage(logo, holder.teacherstudioimage,ImageLoaderOptions.getDisPlay());
		}
		return contentview;
	}

	class ViewHolder {
		private TextView teacherstudioname;
		private TextView teacherstudiocontent;
		private ImageView teacherstudioimage;
	}
}
