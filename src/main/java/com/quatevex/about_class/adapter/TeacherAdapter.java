/*
 * Binds a list of teachers to list rows, each showing a head image, real name, level, course
 * class, teaching age, lowest price and distance. Head images are loaded asynchronously through
 * the shared ImageLoader singleton with the ImageLoaderOptions display settings, while the text
 * fields are set directly from the entity. Rows are inflated from itemteacher using the
 * application's context object, and a ViewHolder stored in the view's tag spares the id lookups on
 * recycled rows.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.StringUtils;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {
	private List<TeacherEntity> tealist;
	private ImageLoader loader;

	public TeacherAdapter(List<TeacherEntity> tealist) {
		this.tealist = tealist;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return tealist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the TeacherEntity, so a caller that wants the entity
		// must index the list itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The lint warning is suppressed because the row is inflated with a null root, which means
	 * layout_ attributes on the row's root element are not applied from the XML.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(
					MyAppliction.getInstance().getContextObject()).inflate(
					R.layout.itemteacher, null);
			holder = new ViewHolder();
			holder.teachage = (TextView) contentView.findViewById(R.id.teachage);
			holder.teacherprice = (TextView) contentView
					.findViewById(R.id.teacherprice);
			holder.teachertype = (TextView) contentView
					.findViewById(R.id.teachertype);
			holder.coursename = (TextView) contentView
					.findViewById(R.id.coursename);
			holder.killmitertext = (TextView) contentView
					.findViewById(R.id.killmitertext);
			holder.teacherheandimage = (ImageView) contentView
					.findViewById(R.id.teacherheandimage);
			holder.teacerrealname = (TextView) contentView
					.findViewById(R.id.teacerrealname);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		TeacherEntity teacherEntity = tealist.get(position);
		// A null entry skips all binding, so a recycled row keeps the image and text of its
		// previous position.
		if (teacherEntity != null) {
			String logo = teacherEntity.getLogoPath();
			// The logo path is passed to the loader as is, even when it is null or empty. What is
			// shown in that case depends on the ImageLoaderOptions display settings.
			loader.displayImage(logo, holder.teacherheandimage,
					ImageLoaderOptions.getDisPlay());
			// Concatenating with an empty string turns a null real name into the literal text
			// "null" rather than passing null to setText.
			holder.teacerrealname.setText(""
					+ teacherEntity.getRealName());
			holder.teachertype.setText(teacherEntity.getTeacherLevelStr());
			holder.coursename.setText("" + teacherEntity.getCourseClass());
			// The age is followed by a teaching-years suffix, so an age of 5 becomes "5年教龄".
			holder.teachage.setText(teacherEntity.getTeachAge() + "年教龄");
			// The lowest price is formatted by StringUtils.toStringBigD, then wrapped in a
			// yuan-sign prefix and a "yuan and up" suffix.
			holder.teacherprice.setText("￥" + StringUtils.toStringBigD(teacherEntity.getLowestPrice()) + "元起");
			holder.killmitertext.setText(teacherEntity.getDistance());
		}
		return contentView;
	}

	@SuppressWarnings("unused")
	class ViewHolder {
		private TextView coursename;
		private TextView teachage;
		private TextView teacherprice;
		private TextView teachertype;
		private TextView killmitertext;
		private TextView teacerrealname;
		private ImageView teacherheandimage;
	}

}
