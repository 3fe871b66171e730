/*
 * Shows group names in a list where the row at the position passed to setPosition gets a white
 * background and a colored left strip, while the rest are gray. Rows are recycled through a
 * holder, so every getView call repaints both backgrounds to clear highlight state left by a
 * previous row.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.AdvanceGroup;

import java.util.List;

public class AdvanceListadapter extends BaseAdapter {

	private List<AdvanceGroup> grouplist;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no row, so nothing is highlighted until setPosition is called.
	 */
	private int mPos = -1;// 判断点击位置
	public AdvanceListadapter(Context context, List<AdvanceGroup> list) {
		this.context = context;
		grouplist = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index; the new highlight appears once the adapter is notified or the rows
	 * are redrawn.
	 */
	public void setPosition(int mposition) {
		this.mPos = mposition;
	}

	@Override
	public int getCount() {
		return grouplist.size();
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
			view = inflater.inflate(R.layout.item_advancelist, null);
			holder = new ViewHolder();
			holder.groupname = (TextView) view.findViewById(R.id.advancename);
			holder.lefttext = (TextView) view.findViewById(R.id.textleft);
			holder.relayoutitem = (RelativeLayout) view
					.findViewById(R.id.relayoutitem);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (position == mPos) {
			holder.relayoutitem.setBackgroundColor(context.getResources()
					.getColor(R.color.wight));
			holder.lefttext.setBackgroundColor(context.getResources().getColor(
					R.color.fusenoe));
		} else {
			holder.relayoutitem.setBackgroundColor(context.getResources()
					.getColor(R.color.gray_white));
			holder.lefttext.setBackgroundColor(context.getResources().getColor(
					R.color.gray_white));
		}
		AdvanceGroup group = grouplist.get(position);
		// A null group keeps the recycled row's old name, though it still gets the background for
		// its own position.
		if (group != null) {
			holder.groupname.setText(group.getGroupName());
		}
		return view;
	}

	class ViewHolder {
		private TextView groupname;
		private TextView lefttext;
		private RelativeLayout relayoutitem;
	}
}
