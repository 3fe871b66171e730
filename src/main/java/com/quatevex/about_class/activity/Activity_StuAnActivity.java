/*
 * Shows a notice while the screen is alive: each broadcast with action "com.action.broadcast"
 * opens a dialog near the top-left saying the question has been answered. A Handler tick loop
 * closes the dialog after about three seconds. The receiver is registered in onCreate and
 * unregistered in onDestroy, which also drops any pending tick. The title bar's right button opens
 * the question details for the "id" extra.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.myview.RaderView;
import com.quatevex.about_class.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class Activity_StuAnActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title,tvsubmit;
	private RaderView search_device_view;
	private MyBoradCast borad;
	private String quid;
	private Dialog mDialog;
	private ImageView icon;
	/**
	 * Tick counter for the current dialog, reset by showpop.
	 */
	private int i = 0;
	/**
	 * Tick interval in milliseconds.
	 */
	private int TIME = 1000;
	/**
	 * Time in milliseconds the dialog stays up before it is dismissed.
	 */
	private int TotalTIME = 3000;
	private Timer timer = new Timer();
	/**
	 * Created while the activity is built on the main thread, so the runnable runs on the UI
	 * thread, where dismissing the dialog is allowed.
	 */
	Handler handler = new Handler();

	class mytask extends TimerTask{

		@Override
		public void run() {
			

		}

	}

	/**
	 * Reposts itself every TIME ms, and i counts the ticks. Once the ticks add up to TotalTIME ms
	 * the dialog is dismissed and the runnable stops reposting.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				i++;
				// With TIME 1000 and TotalTIME 3000, ticks come at 1 s, 2 s and 3 s; on the third,
				// 3 × 1000 >= 3000, so the dialog closes.
				if (i * TIME >= TotalTIME) {
					mDialog.dismiss();
				} else {
					handler.postDelayed(this, TIME);
				}
				System.out.println("do...");
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_an);
		borad = new MyBoradCast();
		// Registered here and matched by unregisterReceiver in onDestroy, so broadcasts are heard
		// only while this activity exists.
		IntentFilter filter = new IntentFilter("com.action.broadcast");
		registerReceiver(borad, filter);

	}

	@Override
	protected void init() {
		// Forwarded to the details screen when the right title button is tapped.
		quid = getIntent().getStringExtra("id");
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		tvsubmit = (TextView) findViewById(R.id.tv_right);
		search_device_view = (RaderView) findViewById(R.id.search_device_view);
		initdata();

	}

	private void initdata() {
		title.setText("老师抢答提示");
		tvsubmit.setText("详情");
		tvsubmit.setTextSize(15);
		tvsubmit.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		tvsubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			Utils.getIntent(this, quid, true, Quession_DatilsActivity.class);
			break;
		}

	}

	class MyBoradCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is checked again and null-safely, so a null action is ignored.
			if (action != null && action.equals("com.action.broadcast")) {
				showpop();
			}

		}

	}

	private void showpop() {
		// Each broadcast restarts the tick chain and replaces the previous dialog with a new one.
		handler.removeCallbacks(runnable);
		i = 0;
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// It is safe to post the tick before mDialog is built: the first tick runs TIME ms later
		// on this same thread, after mDialog has been assigned.
		handler.postDelayed(runnable, TIME);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.broad_pop, null);
		TextView pic = (TextView) view.findViewById(R.id.borad_text);
		pic.setGravity(Gravity.CENTER);
		pic.setText("您的问题已经被抢答");
		builder.setView(view);
		builder.setInverseBackgroundForced(true);
		mDialog = builder.create();
		// Left-aligned, 1 px from the left edge and 150 px from the top.
		setDialogAttributes(mDialog, false, 1, 150);
		mDialog.show();

	}

	/**
	 * 设置Dialog的位置和窗口属性
	 */
	protected void setDialogAttributes(Dialog dlg, boolean right, int xpos, int ypos) {
		try {
			// Gravity TOP with LEFT or RIGHT makes x and y offsets from that corner. The height is
			// fixed at 500 px. The flags are replaced, not added to, and dimAmount 0 means
			// FLAG_DIM_BEHIND dims nothing. If anything throws, setAttributes is skipped and the
			// dialog keeps its default placement.
			Window win = dlg.getWindow();
			WindowManager.LayoutParams wl = win.getAttributes();
			if (right)
				wl.gravity = Gravity.TOP | Gravity.RIGHT;
			else
				wl.gravity = Gravity.TOP | Gravity.LEFT;

			wl.x = xpos;
			wl.y = ypos;
			wl.height = 500;
			wl.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
					| WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			wl.alpha = 1.0f;
			wl.dimAmount = 0.0f;
			win.setAttributes(wl);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending tick from touching the dialog after the activity is gone.
		handler.removeCallbacks(runnable);
		timer.cancel();
		if (borad != null) {
			unregisterReceiver(borad);
		}
	}

}
