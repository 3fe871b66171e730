/*
 * Shows the child labels of a teacher category as tall text cells, with one label name per cell.
 * Each new cell inflates findteachergriviewitem, is given new LinearLayout params whose height is
 * a quarter of the screen width plus 5 pixels, and caches its TextView in a ViewHolder tag for
 * reuse.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.ChildeLableEn;
import com.quatevex.about_class.utils.ScreenUtils;

import java.util.List;

//查找老师的适配器
public class FindTeacherGAdapter extends BaseAdapter {

    private LayoutInflater infalter;
    private Context context;
    private List<ChildeLableEn> list;
    private int screeWhith;

    public FindTeacherGAdapter(Context context, List<ChildeLableEn> ChirldLabelList) {
        this.context = context;
        infalter = LayoutInflater.from(context);
        // The screen width is read once, here, and is used for the height of every cell this
        // adapter creates.
        screeWhith = ScreenUtils.getInstance(context).getScreenWidth();
        this.list = ChirldLabelList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ChildeLableEn.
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
            convertView = infalter.inflate(R.layout.findteachergriviewitem, null);
            holder = new ViewHolder();
            holder.textceshi = (TextView) convertView.findViewById(R.id.textceshi);
            // 按屏幕宽度设置文本高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screeWhith / 4 + 5);
            // 将布局属性设置给文本
            holder.textceshi.setLayoutParams(layoutParams);
            // On a 1080-pixel-wide screen the cell height is 1080 / 4 + 5 = 275, and the width
            // wraps the text. The params are set only when the cell is first inflated, so recycled
            // cells keep that height.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the entry is null the text is not written and keeps its earlier value.
        ChildeLableEn childeLableEn = list.get(position);
        if (childeLableEn != null) {
            holder.textceshi.setText(childeLableEn.getLabelName());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView textceshi;
    }
}
