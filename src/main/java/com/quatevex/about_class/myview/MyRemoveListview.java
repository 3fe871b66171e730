/*
 * ListView that lets a row be dragged sideways and reports a release past a third of its width as
 * a removal. onInterceptTouchEvent records the down point and touched row and claims the gesture
 * once a horizontal drag begins; onTouchEvent then cancels the list's own handling, moves the row
 * by translation, and on release snaps it back before possibly calling RemoveListener. The down
 * event must pass through interception first, since that is where mItemView and mSlidePosition are
 * set.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 左右滑动删除的列表：一行被横向拖过列表宽度的三分之一再松手时，调用 removeItem，
 * position 是这一行的数据下标。行本身由调用方从数据中删除。
 */
public class MyRemoveListview extends ListView {

	private RemoveListener mRemoveListener;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private int mSlidePosition = INVALID_POSITION;
	private View mItemView;
	private boolean mSliding;

	public MyRemoveListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRemoveListener(RemoveListener removeListener) {
		mRemoveListener = removeListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSliding = false;
			mSlidePosition = pointToPosition((int) mDownX, (int) mDownY);
			mItemView = mSlidePosition == INVALID_POSITION ? null
					: getChildAt(mSlidePosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the row child, so the moves that
			// follow reach this list's onTouchEvent.
			if (isHorizontalDrag(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * A drag counts once the finger has moved sideways past the touch slop and not yet vertically.
	 */
	private boolean isHorizontalDrag(MotionEvent ev) {
		return mItemView != null && Math.abs(ev.getX() - mDownX) > mTouchSlop
				&& Math.abs(ev.getY() - mDownY) < mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (!mSliding && action == MotionEvent.ACTION_MOVE && isHorizontalDrag(ev)) {
			mSliding = true;
			// The list stops its own tap and scroll handling for this gesture.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!mSliding) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - mDownX;
		if (action == MotionEvent.ACTION_MOVE) {
			mItemView.setTranslationX(dx);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mSliding = false;
			mItemView.setTranslationX(0);
			// Integer division sets the threshold; e.g. width 900 gives 300, so a release at dx
			// -320 reports LEFT and one at dx 250 reports nothing. A cancel never removes.
			if (action == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3) {
				// Subtracting the header count turns the list position into a data index; the
				// listener must be non-null here.
				mRemoveListener.removeItem(dx > 0 ? RemoveDirection.RIGHT : RemoveDirection.LEFT,
						mSlidePosition - getHeaderViewsCount());
			}
		}
		return true;
	}

	/**
	 * 滑出的方向
	 */
	public enum RemoveDirection {
		RIGHT, LEFT
	}

	public interface RemoveListener {
		void removeItem(RemoveDirection direction, int position);
	}
}
