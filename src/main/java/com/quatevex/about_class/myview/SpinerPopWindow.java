/*
 * PopupWindow over spiner_window_layout whose ListView is backed by one NormalSpinerAdapter made
 * here; refreshData passes the strings and selIndex on to that adapter, and a tap dismisses the
 * window, then hands the position to the listener. Focusable and outside-touchable, so it takes
 * key input and closes on outside touches.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.AbstractSpinerAdapter;
import com.quatevex.about_class.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * 下拉选择框（spiner_window_layout）：列出 refreshData 给的文字，点一项后关闭并把它的位置交给
 * IOnItemSelectListener。
 */
public class SpinerPopWindow extends PopupWindow {

	private NormalSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background lets a touch outside the window dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		ListView listView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new NormalSpinerAdapter(context);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dismiss();
				// The listener must be set before any tap, since it is called without a null
				// check.
				mItemSelectListener.onItemClick(position);
			}
		});
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list, selIndex);
	}
}
