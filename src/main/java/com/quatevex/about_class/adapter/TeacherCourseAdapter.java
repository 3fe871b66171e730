/*
 * Lists a teacher's courses on the teacher detail screen, binding each CourseListBean's course
 * name, property name and price into an item_course row. The inflater is created once from the
 * constructor's context and reused for every new row. Recycled rows get their ViewHolder back from
 * the view's tag instead of looking the views up again.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.utils.StringUtils;

import java.util.List;

/**
 * @Description:老师详情courseadapter
 */
public class TeacherCourseAdapter extends BaseAdapter {
	private Context context;
	private List<CourseListBean> list;
	private LayoutInflater inflater;

	public TeacherCourseAdapter(Context context, List<CourseListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the CourseListBean, so callers must read the list themselves
		// to get the course.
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
			// The row is inflated with a null root, so layout_ attributes on the row's root
			// element are not applied. That is why the lint warning is suppressed.
			contentview = inflater.inflate(R.layout.item_course, null);
			holder = new ViewHolder();
			holder.nametext = (TextView) contentview.findViewById(R.id.coursename);
			holder.courseType = (TextView) contentview.findViewById(R.id.coursetype);
			holder.courseprice = (TextView) contentview.findViewById(R.id.pricetext);
			holder.studynumber = (TextView) contentview.findViewById(R.id.studynumber);
			
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		CourseListBean courseListBean = list.get(position);
		// A null bean skips binding, which leaves a recycled row showing the course from its
		// previous position.
		if(courseListBean != null) {
			// The price is read as a float and formatted by StringUtils.toStringBigD before the
			// yuan unit is appended.
			float price = courseListBean.getPrice();
			// Appending an empty string makes a null course name or property name appear as the
			// text "null".
			holder.nametext.setText(courseListBean.getCourseName()+"");
			holder.courseType.setText(courseListBean.getPropertyName() +"");
			holder.courseprice.setText(StringUtils.toStringBigD(price)+"元");
		}
		return contentview;
	} 
    class ViewHolder {
    	private TextView nametext;
    	private TextView courseType;
    	private TextView studynumber;
    	private TextView courseprice;
    	
    }
}
