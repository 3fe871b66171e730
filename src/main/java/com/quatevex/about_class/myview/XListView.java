/*
 * ListView whose header content grows with a downward pull at the top and whose footer starts a
 * load when tapped or reached. onTouchEvent tracks raw y between moves, adds half of each step to
 * the header height, and on release either starts a refresh, holding the header at mHeaderHeight,
 * or collapses it. startLoadMore is the single entry for footer taps and idle stops, guarded by
 * mEnablePullLoad and mPullLoading. Both busy flags stay set until the caller calls stopRefresh or
 * stopLoadMore, and the listener must be set before either callback can fire.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatevex.about_class.R;

/**
 * 下拉刷新、加载更多的列表。数据前有一行头部（xlistview_header），所以第 n 条数据在 position n + 1；
 * 下拉超过头部高度松手时调用 onRefresh。尾部的"查看更多"（xlistview_footer）在点击或列表停在最后一行时
 * 调用 onLoadMore。stopRefresh / stopLoadMore 把头部和尾部恢复原样。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private IXListViewListener mListener;
	private float mLastY = -1;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	/**
	 * Height of the header content in the layout; pulling past it and releasing starts a refresh.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// Read before setHeaderHeight(0) zeroes it, so the height given in xlistview_header is
		// what later pulls are compared with.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		// Not selectable, so it never reaches the callers' onItemClick.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setVisibility(View.GONE);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/**
	 * Shows ("查看更多") or hides the footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clears mPullLoading and resets the footer hint and spinner, so toggling the footer
		// always starts from the normal state, even mid-load.
		stopLoadMore();
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterProgress.setVisibility(View.GONE);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Clamped at 0 because upward moves can push the computed height negative.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		mFooterProgress.setVisibility(View.VISIBLE);
		mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// mLastY is -1 after an up or cancel, or when this view missed the down event, so the
			// first move takes itself as origin and adds nothing.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = mHeaderContent.getLayoutParams().height;
			// The header changes only while the header row is first visible, and once it is partly
			// open, upward moves shrink it too.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
				// Half the finger's travel, so the header follows with some resistance.
				visible += (int) (dy / 2);
				setHeaderHeight(visible);
				// During a refresh the hint keeps its loading text; otherwise, with a 120 px
				// threshold, pulling about 260 px in all adds about 130 and shows the ready hint.
				if (!mPullRefreshing) {
					mHeaderHint.setText(visible > mHeaderHeight ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				}
				// Keeps the header row pinned at the top while the finger would otherwise scroll
				// the list.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				// A refresh starts only if none is running and the released height passes the
				// threshold; a running refresh snaps back to mHeaderHeight instead of closing.
				boolean start = !mPullRefreshing && mHeaderContent.getLayoutParams().height > mHeaderHeight;
				if (start) {
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					mHeaderProgress.setVisibility(View.VISIBLE);
				}
				// Resized before onRefresh, so a caller that calls stopRefresh at once ends with
				// the header collapsed.
				setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
				if (start) {
					mListener.onRefresh();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last position is the footer row, so this fires on every idle stop with the footer
		// visible; startLoadMore's flags drop the repeats.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
