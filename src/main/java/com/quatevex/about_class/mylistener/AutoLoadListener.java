/*
 * Scroll listener that calls AutoLoadCallBack.execute whenever the list comes to rest with its
 * last adapter position visible; it keeps no loading flag, so every such stop calls execute again,
 * and the callback must be non-null.
 */
package com.quatevex.about_class.mylistener;

import android.widget.AbsListView;

/**
 * 列表或网格停在最后一项时调用 AutoLoadCallBack.execute()，调用方在那里加载下一页。
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

	private AutoLoadCallBack mCallBack;

	public AutoLoadListener(AutoLoadCallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			mCallBack.execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface AutoLoadCallBack {
		void execute();
	}
}
