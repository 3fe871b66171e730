/*
 * Dialog in the custom_dialog style whose whole content is one ListView; setContent fills it, and
 * a tap dismisses the dialog and passes the tapped position to the Dialogcallback.
 */
package com.quatevex.about_class.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quatevex.about_class.R;

/**
 * 选择列表对话框：列出 setContent 给的适配器的各行，点一行后关闭并调用 dialogdo(该行的位置)。
 */
public class MyDialog extends Dialog {

	private ListView mListView;
	private Dialogcallback mDialogcallback;

	public MyDialog(Context context) {
		super(context, R.style.custom_dialog);
		mListView = new ListView(context);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// The callback must be set before any tap, since it is called without a null
				// check; the list built here has no headers, so position is the adapter index.
				mDialogcallback.dialogdo(position);
			}
		});
		setContentView(mListView);
	}

	public void setContent(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		mDialogcallback = dialogcallback;
	}

	public interface Dialogcallback {
		void dialogdo(int position);
	}
}
