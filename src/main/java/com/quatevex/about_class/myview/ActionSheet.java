/*
 * Builds, shows and returns a full-width dialog anchored to the bottom, inflated from the
 * actionsheet layout, so the caller can keep it and dismiss it later. The content button dismisses
 * the dialog and then reports index 0. The cancel button and outside touches both go through
 * cancel, which is the path that reaches the given OnCancelListener.
 */
package com.quatevex.about_class.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevex.about_class.R;

/**
 * 从底部弹出的菜单（actionsheet）：按钮 0 是"删除"，点后调用 onClicks(0)；"取消"和点外面
 * 都会取消对话框并调用给定的 OnCancelListener。
 */
public class ActionSheet {

	private ActionSheet() {
	}

	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.custom_dialog);
		View layout = LayoutInflater.from(context).inflate(R.layout.actionsheet, null);
		layout.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// dismiss, unlike cancel, does not call the OnCancelListener, so choosing the item
				// reports only onClicks(0).
				actionSheetSelected.onClicks(0);
			}
		});
		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	public interface OnActionSheetSelected {
		void onClicks(int whichButton);
	}
}
