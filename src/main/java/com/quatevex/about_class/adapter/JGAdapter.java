/*
 * Lists institutions, each row showing a logo, the name, the number of contracted teachers and an
 * introduction. New rows inflate item_jigou and cache four views in a ViewHolder tag, and recycled
 * rows rebind those same views. The logo is loaded asynchronously by the Universal Image Loader
 * singleton, or is replaced by a bundled default bitmap when the entry has no logo path.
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
import com.quatevex.about_class.entity.JGResponseObj;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

public class JGAdapter extends BaseAdapter {

    private Context context;
    private List<JGResponseObj> list;
    private LayoutInflater inlfater;
    private ImageLoader loader;

    public JGAdapter(Context context, List<JGResponseObj> jglist) {
        this.context = context;
        this.list = jglist;
        this.inlfater = LayoutInflater.from(context);
        loader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the JGResponseObj.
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
            convertView = inlfater.inflate(R.layout.item_jigou, null);
            holder = new ViewHolder();
            holder.jgname = (TextView) convertView.findViewById(R.id.jigouname);
            holder.jgcontent = (TextView) convertView.findViewById(R.id.jgdetails);
            holder.jgteachernum = (TextView) convertView.findViewById(R.id.jigouteachernum);
            holder.jgheand = (ImageView) convertView.findViewById(R.id.jgheand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JGResponseObj jgResponseObj = list.get(position);
        // When the entry is null all four views keep the content they showed before.
        if (jgResponseObj != null) {
            String logo = jgResponseObj.getLogoPathStr();
            if (TextUtils.isEmpty(logo)) {
                // Cancelling first stops a load still pending on this recycled ImageView from an
                // earlier row. Without it, that load could finish later and cover the default
                // bitmap.
                loader.cancelDisplayTask(holder.jgheand);
                holder.jgheand.setImageBitmap(BitmapUtils.readBitMap(context, R.drawable.icon_moren));
            } else {
                loader.displayImage(logo, holder.jgheand, ImageLoaderOptions.getDisPlay());
            }
            holder.jgname.setText(jgResponseObj.getOrgName());
            // For a teacher count of 5 the line reads "特约老师：5".
            holder.jgteachernum.setText("特约老师：" + jgResponseObj.getOrgTCount());
            holder.jgcontent.setText(jgResponseObj.getIntroduce());

        }
        return convertView;
    }

    class ViewHolder {
        private TextView jgname;
        private TextView jgcontent;
        private TextView jgteachernum;
        private ImageView jgheand;
    }


}
