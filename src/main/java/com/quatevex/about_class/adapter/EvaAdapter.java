/*
 * Shows course comments as rows, each with the commenter's real name, the comment text, a display
 * time and an avatar. Each new row inflates item_course_eva and caches its views in a ViewHolder
 * tag, which recycled rows reuse. The creation date string is parsed, placed in a shared Calendar,
 * and its milliseconds are handed to TimeUtils.yearToMessageTime, whose result is shown. Avatars
 * load asynchronously through the Universal Image Loader singleton, and a bundled drawable is used
 * when no path is given.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.EvaStudentEntity;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课程评论
 * 
 */
public class EvaAdapter extends BaseAdapter {

    private Context context;
    private List<EvaStudentEntity> list;
    private ImageLoader loader;
    /**
     * One Calendar is shared by every getView call; each call sets its time before reading it, so
     * no value carries over from one row to the next.
     */
    private Calendar c;

    public EvaAdapter(Context context, List<EvaStudentEntity> list) {
        this.context = context;
        this.list = list;
        c = Calendar.getInstance();
        loader = ImageLoader.getInstance();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_course_eva, null);
            vh.tv_item_student_name = (TextView) convertView.findViewById(R.id.tv_item_student_name);
            vh.tv_item_student_date = (TextView) convertView.findViewById(R.id.tv_item_student_date);
            vh.tv_item_student_eva = (TextView) convertView.findViewById(R.id.tv_item_student_eva);
            vh.iv_course_student_logo = (ImageView) convertView.findViewById(R.id.iv_course_student_logo);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        EvaStudentEntity ese = list.get(position);
        if (ese != null) {
            vh.tv_item_student_name.setText(ese.getRealName());
            vh.tv_item_student_eva.setText(ese.getContent());//评论内容

            String strDate;
            try {
                strDate = ese.getCreateDate();
                // The pattern expects year, month, day and a 24-hour time laid out as "yyyy/M/dd
                // HH:mm:ss", and the single M accepts a one- or two-digit month. Text that does
                // not match throws ParseException, which is caught below; the date view is then
                // not written during this bind.
                Date d = new SimpleDateFormat("yyyy/M/dd HH:mm:ss").parse(strDate);
                c.setTime(d);
                String strNew = TimeUtils.yearToMessageTime(c.getTimeInMillis());
                vh.tv_item_student_date.setText(strNew);
            } catch (ParseException e) {

                e.printStackTrace();
            }

            String logoPath = ese.getLogoPath();
            // A null or empty path uses the default avatar instead of asking the loader for an
            // image.
            if (!TextUtils.isEmpty(logoPath)) {
                loader.displayImage(logoPath, vh.iv_course_student_logo, ImageLoaderOptions.getDisPlay());
            } else {//设置默认头像
                vh.iv_course_student_logo.setImageResource(R.drawable.mini_avatar_shadow);
            }

        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_item_student_name;
        private TextView tv_item_student_date;
        private TextView tv_item_student_eva;
        private ImageView iv_course_student_logo;
    }
}
