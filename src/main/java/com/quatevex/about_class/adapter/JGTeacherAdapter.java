/*
 * Lists an institution's teachers, showing the course class, real name, a line that combines
 * teacher level and teaching age, and an avatar. Rows inflate item_jgteacher only when first
 * created and keep four views in a ViewHolder tag for recycling. Avatars load asynchronously
 * through the Universal Image Loader singleton with display options from BitmapUtils. The app icon
 * is used when no logo path is set.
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
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.utils.BitmapUtils;

import java.util.List;

public class JGTeacherAdapter extends BaseAdapter {

    private List<TeacherEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader loader;

    public JGTeacherAdapter(Context context, List<TeacherEntity> lists) {

        list = lists;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TeacherEntity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_jgteacher, null);
            holder = new ViewHolder();
            holder.coursename = (TextView) convertView.findViewById(R.id.coursename);
            holder.realname = (TextView) convertView.findViewById(R.id.realnametext);
            holder.teachertype = (TextView) convertView.findViewById(R.id.teachertype);
            holder.teacherHeand = (ImageView) convertView.findViewById(R.id.teacherheand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the entry is null all binding is skipped, so the row keeps the content it showed
        // before.
        TeacherEntity teacherEntity = list.get(position);
        if (teacherEntity != null) {
            // The course name is written only when non-empty. Otherwise the course name text is
            // cleared.
            if (!TextUtils.isEmpty(teacherEntity.getUserCrouseClass())) {
                holder.coursename.setText(teacherEntity.getUserCrouseClass());
            } else {
                holder.coursename.setText("");
            }
            holder.realname.setText(teacherEntity.getRealName());
            // Level and age are separated only by a run of spaces; level "高级" with age 5 gives "高级
            // 教龄：5年".
            holder.teachertype.setText(teacherEntity.getTeacherLevelStr() + "            " + "教龄：" + teacherEntity.getTeachAge() + "年");

            String logo = teacherEntity.getLogoPathStr();
            if (!TextUtils.isEmpty(logo)) {
                loader.displayImage(logo, holder.teacherHeand, BitmapUtils.getDisPlay());
            } else {
                // This cancels any load still pending for this recycled ImageView, so a download
                // that finishes late cannot replace the app icon set next.
                loader.cancelDisplayTask(holder.teacherHeand);
                holder.teacherHeand.setImageResource(R.drawable.ic_launcher);
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView coursename;
        private TextView realname;
        private TextView teachertype;
        private ImageView teacherHeand;

    }
}
