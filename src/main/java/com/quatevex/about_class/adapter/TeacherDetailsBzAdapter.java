/*
 * Shows a list of icon-and-text rows, where each BzEntity supplies a drawable resource id and a
 * label, and the rows get alternating backgrounds to form stripes. Rows are inflated from
 * item_bzteacher with the parent's context, and a ViewHolder stored in the view's tag is reused
 * when a row is recycled.
 */
package com.quatevex.about_class.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BzEntity;

import java.util.List;

public class TeacherDetailsBzAdapter extends BaseAdapter {
	
	private List<BzEntity> bzlist;
	
	public TeacherDetailsBzAdapter(List<BzEntity> bzlist) {
		this.bzlist = bzlist;
	}


	@Override
	public int getCount() {
		return bzlist.size();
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if(contentView == null) {
			// Taking the inflater from the parent's context means no context has to be passed to
			// the constructor.
			contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bzteacher, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) contentView.findViewById(R.id.bzimage);
			holder.textview = (TextView) contentView.findViewById(R.id.bztext);
			holder.layout = (LinearLayout) contentView.findViewById(R.id.jiaoxue_line); 
			contentView.setTag(holder);
		}else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		BzEntity bzEntity = bzlist.get(position);
		if(bzEntity != null) {
			// getDb is used as a drawable resource id, so it must hold a valid resource id rather
			// than a URL or a path.
			holder.imageview.setImageResource(bzEntity.getDb());
			holder.textview.setText(bzEntity.getText());
		}
		// The background is set on every bind, outside the null check, because a recycled row
		// would otherwise keep the colour of its old position. Positions 0 and 2 get white, and
		// positions 1 and 3 get huise.
		if (position % 2 == 0) { // 两行的颜色深浅区分
			holder.layout.setBackground(parent.getContext().getResources().getDrawable(R.color.white));
		} else {
			holder.layout.setBackground(parent.getContext().getResources().getDrawable(R.color.huise));
		}
		return contentView;
	}
	
	class ViewHolder {
		private ImageView imageview;
		private TextView textview;
		private LinearLayout layout;
	}

}
