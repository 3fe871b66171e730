/*
 * Builds tiles for teacher categories. Each tile is sized from the screen width, gets a fixed
 * background picture chosen by its position, and shows the dictionary entry's value as its label.
 * The tile size is computed once in the constructor and is applied to the RelativeLayout only when
 * a row is first inflated, so recycled rows keep that size. Backgrounds depend on position rather
 * than on entry content, so the order of the supplied list decides which picture each label gets.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.utils.ScreenUtils;

import java.util.List;

//查找老师的适配器
public class FindTeacherAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<DictDetailsEntity> list;
    private int screeWhith;
    private int sw;


    public FindTeacherAdapter(Context context, List<DictDetailsEntity> labelList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        screeWhith = ScreenUtils.getInstance(context).getScreenWidth();
        // On a 1080-pixel-wide screen this is 540 - 28 = 512 for the width, and the tile height
        // set later becomes (512 / 5) * 4 = 102 * 4 = 408 because of integer division.
        sw = screeWhith / 2 - 28;
        this.list = labelList;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the DictDetailsEntity.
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
            convertView = inflater.inflate(R.layout.item_findteacher, null);
            holder = new ViewHolder();
            holder.relayout = (RelativeLayout) convertView.findViewById(R.id.relayout);
            holder.findimage = (ImageView) convertView.findViewById(R.id.findimage);
            holder.lablename = (TextView) convertView.findViewById(R.id.lablename);
            // 获得relatylayout属性
            ViewGroup.LayoutParams layoutParams = holder.relayout.getLayoutParams();
            // 设置relatylayout宽度
            layoutParams.width = sw;
            // 设置relatylayout高度
            layoutParams.height = (sw / 5) * 4;
            // 将布局属性设置给relatylayout
            holder.relayout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only positions 0 to 7 are matched here; a row at position 8 or above gets no
        // setBackgroundResource call, so its view keeps whatever background it already had.
        if (position == 0) {
            holder.relayout.setBackgroundResource(R.drawable.jiajiao);
        } else if (position == 3) {
            holder.relayout.setBackgroundResource(R.drawable.sports);
        } else if (position == 4) {
            holder.relayout.setBackgroundResource(R.drawable.guoxue);
        } else if (position == 7) {
            holder.relayout.setBackgroundResource(R.drawable.meishu);
        } else if (position == 1) {
            holder.relayout.setBackgroundResource(R.drawable.waiyu);
        } else if (position == 2) {
            holder.relayout.setBackgroundResource(R.drawable.music);
        } else if (position == 5) {
            holder.relayout.setBackgroundResource(R.drawable.caiyi);
        } else if (position == 6) {
            holder.relayout.setBackgroundResource(R.drawable.yizhi);
        }

        // When the entry is null the label is not written and keeps its earlier text.
        DictDetailsEntity lableEntity = list.get(position);
        if (lableEntity != null) {
            holder.lablename.setText(lableEntity.getDictValue());
        }

        return convertView;
    }

    // 尚未实现，始终返回 null
    public Bitmap toRound(Bitmap bitmap) {
        return null;

    }

    class ViewHolder {
        private RelativeLayout relayout;
        private ImageView findimage;
        private TextView lablename;
    }
}
