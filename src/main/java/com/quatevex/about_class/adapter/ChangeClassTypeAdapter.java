/*
 * Lists class-type categories, each row holding a title and a non-scrolling grid of that
 * category's course labels. Tapping a label returns its id and name with RESULT_OK to whoever
 * started the hosting activity and then closes that activity, so the context passed in must be an
 * Activity.
 */
package com.quatevex.about_class.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_FindTeacherSelectwhere;
import com.quatevex.about_class.entity.BaseClassTypee;
import com.quatevex.about_class.entity.CourseTypeEntity;
import com.quatevex.about_class.myview.NoScrollGridView;

import java.util.List;

public class ChangeClassTypeAdapter extends BaseAdapter {
	private List<BaseClassTypee> list;
	private LayoutInflater inflater;
	private Context context;

	public ChangeClassTypeAdapter(Context context, List<BaseClassTypee> tlist) {
		this.context = context;
		this.list = tlist;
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
	public View getView(int position, View view, ViewGroup vg) {

		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_classtypeitem, null);
			holder = new ViewHolder();
			holder.classtypetitle = (TextView) view
					.findViewById(R.id.classtypetitle);
			holder.classtypegidView = (NoScrollGridView) view
					.findViewById(R.id.classtypegidView);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		BaseClassTypee baseClasstypeEntity = list.get(position);

		if (baseClasstypeEntity != null) {
			// Concatenating an empty string makes a null label display as the text "null".
			holder.classtypetitle.setText(baseClasstypeEntity.getLabelName()+"");
			final List<CourseTypeEntity> crsLabelList = baseClasstypeEntity
					.getCrsLabelList();
			// A fresh grid adapter is built on every getView call, so a recycled row always shows
			// the labels of the category now at its position.
			ClassTypeOtherGridadapter adapter = new ClassTypeOtherGridadapter(
					context, crsLabelList);

			holder.classtypegidView.setAdapter(adapter);
			holder.classtypegidView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long itemId) {
							// Here position is the tapped grid cell, not the outer row; it indexes
							// this row's own label list, captured as final above.
							int id = crsLabelList.get(position).getLabelId();
							String classname= crsLabelList.get(position).getLabelName();
							Log.i("inff", id+"---"+classname);
							// The intent only carries the "id" and "ClassName" extras back to the
							// caller; it is handed to setResult, never started.
							Intent intent = new Intent(context,Activity_FindTeacherSelectwhere.class);
							intent.putExtra("id", id);
							intent.putExtra("ClassName", classname);
							((Activity)context).setResult(Activity.RESULT_OK, intent);
							((Activity)context).finish();
							
						}
					});
		}

		return view;
	}

	class ViewHolder {
		private TextView classtypetitle;
		private NoScrollGridView classtypegidView;
	}
}
