/*
 * Binds course-directory entries to list rows on the teacher side, showing each lesson's number,
 * title, date and time span. getView inflates item_direction_list only for a new row, caches its
 * four TextViews in a ViewHolder stored as the view's tag, and reuses them for recycled rows. Both
 * confirm-class views in the row are set GONE on every bind, so this adapter never shows them. The
 * list reference is stored as given, not copied, so later changes to it appear after
 * notifyDataSetChanged.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.DirectoryCourseEntity;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.List;

/**
 * 课程目录
 * 
 */
public class DirectionTeacherAdapter extends BaseAdapter {

    private Context context;
    private List<DirectoryCourseEntity> list;
    private DirectionAdapter.SubmitSureCourse ssc;// 添加接口
    private CourseListBean clb;

    private int userType;// 用户类型
    private int userId;// 用户id

    public DirectionTeacherAdapter(Context context, List<DirectoryCourseEntity> list, CourseListBean clb) {
        this.context = context;
        this.list = list;
        this.clb = clb;

        // User type and id are read from preferences once, here, with 0 when absent; a later
        // change in preferences does not reach an adapter that already exists.
        userType = PreferenceUtils.getInt("userType", 0);
        userId = PreferenceUtils.getInt("user_id", 0);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id does not follow its entry when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_direction_list, null);
            vh.tv_item_course_title = (TextView) convertView.findViewById(R.id.tv_item_course_title);
            vh.tv_item_course_date = (TextView) convertView.findViewById(R.id.tv_item_course_date);
            vh.tv_item_course_sure_class = (TextView) convertView.findViewById(R.id.tv_item_course_sure_class);
            vh.tv_item_course_sure_already = (TextView) convertView.findViewById(R.id.tv_item_course_sure_already);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        DirectoryCourseEntity dce = list.get(position);

        // 老师端隐藏确认上课按钮
        vh.tv_item_course_sure_class.setVisibility(View.GONE);
        vh.tv_item_course_sure_already.setVisibility(View.GONE);

        if (dce != null) {
            // For currentNum 3 and title "Intro" the row reads "第3讲 Intro"; the date line joins
            // inCourseDate, a space, then start and end time with a hyphen. When the entry is null
            // neither text is written, and the row keeps what it showed before.
            vh.tv_item_course_title.setText("第" + dce.getCurrentNum() + "讲 " + dce.getTitle());
            vh.tv_item_course_date.setText(dce.getInCourseDate() + " " + dce.getStartTime() + "-"
                    + dce.getEndTime());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tv_item_course_title;
        TextView tv_item_course_date;
        TextView tv_item_course_sure_class;
        TextView tv_item_course_sure_already;
    }
}
