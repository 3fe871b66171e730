package com.quatevex.about_class.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底自动加载的列表。数据前有一行空的头部，所以第 n 条数据在 position n + 1。
 * 列表停在最后一行时调用一次 onLoad；调用 onRefreshComplete 之后才会再次调用。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	private OnLoadListener mOnLoadListener;
	private boolean mLoading;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context), null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		mOnLoadListener = onLoadListener;
	}

	/**
	 * Ends the current load so the next time the list reaches its end loads again.
	 */
	public void onRefreshComplete() {
		mLoading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !mLoading
				&& getLastVisiblePosition() == getCount() - 1) {
			mLoading = true;
			mOnLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
