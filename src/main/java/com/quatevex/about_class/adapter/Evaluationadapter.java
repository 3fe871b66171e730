/*
 * Lists evaluation entries, each showing a name, the course name in parentheses, the comment text
 * and a creation date formatted by Utils.formatData. Which name appears depends on the user type
 * read from preferences in the constructor: type 1 shows the recipient's name, and any other value
 * shows the author's real name. Rows are built from activity_myself_eva_item, and their four
 * TextViews are cached in a ViewHolder tag for reuse.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.PingJiaEntity;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.List;

public class Evaluationadapter extends BaseAdapter {

    private Context context;
    private List<PingJiaEntity> list;
    private LayoutInflater inflater;
    private int userType;// 用户类型

    public Evaluationadapter(Context context, List<PingJiaEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

        userType = PreferenceUtils.getInt("userType", 0);
    }

    public int getCount() {
        // A null list and an empty list both report zero rows, so getView is not called and never
        // indexes a null list.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the entity; a caller that needs the entry must index
        // the list it passed in.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_myself_eva_item, null);
            holder = new ViewHolder();
            holder.teacher = (TextView) convertView.findViewById(R.id.activity_myself_eva_item_teacher);
            holder.other = (TextView) convertView.findViewById(R.id.activity_myself_eva_item_teacher2);
            holder.text = (TextView) convertView.findViewById(R.id.activity_myself_eva_item_text);
            holder.time = (TextView) convertView.findViewById(R.id.activity_myself_eva_item_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // userType is fixed at construction, so the choice of name does not change for the life of
        // this adapter.
        if (userType == 1) {
            holder.teacher.setText(list.get(position).getToUserName());
        } else {
            holder.teacher.setText(list.get(position).getRealName());
        }

        // A course name "Math" is shown as "(Math)".
        holder.other.setText("(" + list.get(position).getCourseName() + ")");
        holder.text.setText(list.get(position).getContent());
        holder.time.setText(Utils.formatData(list.get(position).getCreateDate()));
        return convertView;
    }

    class ViewHolder {
        private TextView teacher, time, text, other;

    }
}
