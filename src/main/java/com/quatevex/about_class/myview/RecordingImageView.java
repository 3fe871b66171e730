/*
 * An image view that draws a mask drawable over its image, clipped so only the bottom part shows.
 * A progress value from 0 to 100, 20 by default, sets how much of the mask is visible.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quatevex.about_class.R;

public class RecordingImageView  extends ImageView{

	private Drawable maskDraw;
	private int mProcess=20;
	
	public RecordingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.maskDraw  = context.getResources().getDrawable(R.drawable.red_bg_1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
		canvas.save();
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        // 按进度只绘制遮罩的下半部分
        int topline=(int)(viewHeight- viewHeight*this.getmProcess()/100);
        canvas.clipRect(0, topline, viewWidth,viewHeight);
		this.maskDraw.draw(canvas);
      canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The mask's bounds follow the measured size, so the clip in onDraw crops it against the
        // full view.
        maskDraw.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	public float getmProcess() {
		return mProcess;
	}

	public void setProgress(int mProcess) {
		// The input is divided by 100 first, so 5000 becomes 50 and anything below 100 becomes 0;
		// results above 100 clamp to 100 and negative results to 1.
		int  tempProgress = mProcess/100;
		if(tempProgress>100){
			this.mProcess = 100;
			this.invalidate();
		}else if(tempProgress<0){
			this.mProcess = 1;
			this.invalidate();
		}else{
			this.mProcess=tempProgress;
			this.invalidate();
		}
		
	}
}
