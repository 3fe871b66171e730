package com.quatevex.about_class.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 向左滑出删除按钮的列表。每行是一个横向布局，最后一个子 View（删除按钮）排在行的右边界之外；
 * 向左拖动一行（OnDeleteListioner.isCandelete 允许时）把它滑出来，按钮的点击由适配器处理。
 * 有一行打开时，按在别处会先把它收回并调用 onBack；一次轻点抬起时调用 onSingleTapUp。
 */
public class DelSlideListView extends ListView {

	private OnDeleteListioner mDeleteListioner;
	private ListViewonSingleTapUpListenner mSingleTapUpListenner;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private View mTouchView;
	private int mTouchPosition;
	private View mOpenView;
	private boolean mSliding;
	/**
	 * Set when the touch only closed an open row; the rest of that gesture is swallowed.
	 */
	private boolean mSwallow;

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDeleteListioner(OnDeleteListioner deleteListioner) {
		mDeleteListioner = deleteListioner;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner singleTapUpListenner) {
		mSingleTapUpListenner = singleTapUpListenner;
	}

	/**
	 * Width of the row's hidden delete button, its last child.
	 */
	private int deleteWidth(View row) {
		ViewGroup group = (ViewGroup) row;
		return group.getChildAt(group.getChildCount() - 1).getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSliding = false;
			mSwallow = false;
			mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
			mTouchView = mTouchPosition == INVALID_POSITION ? null
					: getChildAt(mTouchPosition - getFirstVisiblePosition());
			// A new adapter drops the old rows, and with them an open one.
			if (mOpenView != null && mOpenView.getParent() != this) {
				mOpenView = null;
			}
			// Only the open row's delete button stays usable; any other touch closes the row.
			if (mOpenView != null && (mTouchView != mOpenView
					|| mDownX < mOpenView.getWidth() - mOpenView.getScrollX())) {
				mOpenView.scrollTo(0, 0);
				mOpenView = null;
				mSwallow = true;
				mDeleteListioner.onBack();
				return true;
			}
		}
		if (mSwallow) {
			return true;
		}
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (action == MotionEvent.ACTION_MOVE && !mSliding && mOpenView == null && mTouchView != null
				&& -dx > mTouchSlop && Math.abs(dy) < mTouchSlop
				&& mDeleteListioner.isCandelete(mTouchPosition - getHeaderViewsCount())) {
			mSliding = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
		if (mSliding) {
			int width = deleteWidth(mTouchView);
			if (action == MotionEvent.ACTION_MOVE) {
				mTouchView.scrollTo((int) Math.max(0, Math.min(-dx, width)), 0);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mSliding = false;
				// Past half the button's width the row stays open, else it springs back.
				if (mTouchView.getScrollX() > width / 2) {
					mTouchView.scrollTo(width, 0);
					mOpenView = mTouchView;
				} else {
					mTouchView.scrollTo(0, 0);
				}
			}
			return true;
		}
		if (action == MotionEvent.ACTION_UP && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
			mSingleTapUpListenner.onSingleTapUp();
		}
		return super.dispatchTouchEvent(ev);
	}
}
