/*
 * View that animates itself: each onDraw strokes three rings at one, two and three thirds of the
 * radius, fills a 40-degree wedge ending at mAngle, then advances mAngle and schedules another
 * draw in 30 ms, so it keeps running while the view draws.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等待老师接单时的雷达动画：三个同心圆，一道扇形扫描线不停旋转。
 */
public class RaderView extends View {

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();
	/**
	 * Direction of the sweep in degrees; each frame turns it by 3.
	 */
	private int mAngle;

	public RaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The shorter half-side less the stroke width keeps the outer ring inside the view; e.g.
		// 200×300 px with a 4 px stroke gives r = 96.
		float r = Math.min(cx, cy) - mPaint.getStrokeWidth();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.rgb(0x29, 0x9B, 0xE0));
		for (int i = 1; i <= 3; i++) {
			canvas.drawCircle(cx, cy, r * i / 3, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(0x66, 0x29, 0x9B, 0xE0));
		mOval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(mOval, mAngle - 40, 40, true, mPaint);
		mAngle = (mAngle + 3) % 360;
		postInvalidateDelayed(30);
	}
}
