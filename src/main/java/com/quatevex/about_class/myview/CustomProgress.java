/*
 * A dialog that inflates the progress_custom layout, starts its spinner's frame animation once at
 * construction, and lets callers replace the message text at any time.
 */
package com.quatevex.about_class.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.R;

/**
 * 自定义的进度条对话框
 *
 */
public class CustomProgress extends Dialog {
	private Context context;
	private ImageView img;
	private TextView txt;

	public CustomProgress(Context context) {
		super(context, R.style.recording_dialog);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.progress_custom, null);
		// The spinner ImageView's background must be an AnimationDrawable, or the cast below
		// throws during construction.
		img = (ImageView) view.findViewById(R.id.spinnerImageView);
		txt = (TextView) view.findViewById(R.id.message);
		// 旋转图标的帧动画
		AnimationDrawable spinner = (AnimationDrawable) img.getBackground();
		// 开始动画
		spinner.start();
		
		setContentView(view);
	}

	public void setMsg(String msg) {
		txt.setText(msg);
	}
	
	/**
	 * The int is treated as a string resource id, not as a number to display.
	 */
	public void setMsg(int msg){
		txt.setText(msg);
	}

}
