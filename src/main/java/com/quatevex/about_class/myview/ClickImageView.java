/*
 * ImageView that adapts a no-argument ClickListener to the standard click listener; each
 * setClickListener call replaces the previous one, and the listener must be non-null since it is
 * invoked unchecked.
 */
package com.quatevex.about_class.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 可点击的图片，点击时调用 ClickListener.onClick()。
 */
public class ClickImageView extends ImageView {

	public ClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClickListener(final ClickListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
	}

	public interface ClickListener {
		void onClick();
	}
}
