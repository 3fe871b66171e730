/*
 * Vertical letter index drawn as 27 equal rows over the view's height. onDraw paints each letter
 * centred, with the touched row (mChoose) in red; onTouchEvent maps the finger's y to a row and
 * only when the row changes reports it and shows it in the text view, clearing both on up or
 * cancel. The listener and text view must be set before any touch, as both are used without null
 * checks.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条（A–Z 和 #）。按住或滑过一个字母时把它交给 OnTouchingLetterChangedListener，
 * 并在 setTextView 给的 TextView 里显示；松手后隐藏那个 TextView。
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "#" };

	private OnTouchingLetterChangedListener mListener;
	private TextView mTextDialog;
	/**
	 * Index of the letter under the finger, -1 when not touched.
	 */
	private int mChoose = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.RED : Color.DKGRAY);
			float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
			// The baseline sits a quarter row above the row's bottom; with height 540 each row is
			// 20 px, so "A" is drawn at y 15.
			canvas.drawText(LETTERS[i], x, rowHeight * (i + 1) - rowHeight / 4, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Truncation picks the row: height 540, y 105 gives 105 / 540 × 27 = 5.25, index 5, "F"; y
		// at or past the bottom gives 27 or more, which the bounds check skips.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			mTextDialog.setVisibility(View.INVISIBLE);
		} else if (index != mChoose && index >= 0 && index < LETTERS.length) {
			mChoose = index;
			mListener.onTouchingLetterChanged(LETTERS[index]);
			mTextDialog.setText(LETTERS[index]);
			mTextDialog.setVisibility(View.VISIBLE);
		}
		invalidate();
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
