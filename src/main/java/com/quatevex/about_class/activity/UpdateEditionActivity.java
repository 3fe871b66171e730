/*
 * Shows an update prompt when launched with a download URL and reports the user's choice to the
 * caller through one of the result codes declared here. onCreate starts and binds the download
 * service with the URL. The dialog's buttons and its cancel listener set a result and finish, and
 * the OK button hands off to the service binder once the connection has delivered it. Without a
 * URL the activity finishes at once with RESULT_NO_UPDATE.
 */
package com.quatevex.about_class.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.quatevex.about_class.R;
import com.quatevex.about_class.service.UpLoadAppService;

import java.text.SimpleDateFormat;

public class UpdateEditionActivity extends Activity {
	/**
	 * Result codes 11 to 15 sit apart from the platform's RESULT_OK (-1) and RESULT_CANCELED (0),
	 * so the caller can tell each outcome apart.
	 */
	public final static int RESULT_CANCLE = 11;
	public final static int RESULT_UPDATE = 12;
	public final static int	RESULT_FORCE_CANCLE = 13;
	public final static int RESULT_FORCE_UPDATE = 14;
	public final static int RESULT_NO_UPDATE = 15;
	public static String updateURL;
	public static String desc;;
	public SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Dialog dialog;
	public PackageInfo pkgInfo;
	public PackageManager pkgMgr;
	/**
	 * Set only by onServiceConnected and null until the binding completes, which is why the OK
	 * button ignores taps before then.
	 */
	private UpLoadAppService.DownloadBinder binder;
	private boolean bound;
	
	
	@Override
	public void onCreate(Bundle args) {
		// Must come before any content is set on the window, since window features cannot be
		// requested afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(args);
		String updateURL=getIntent().getStringExtra("url");
		Log.i("inff", String.valueOf(updateURL));
		if(updateURL!=null){
			try {
				showBackDialog();
				Intent bindIntent = new Intent(this, UpLoadAppService.class);
				bindIntent.putExtra("updateURL", updateURL);
				// Starting the service as well as binding it keeps the service running after this
				// activity unbinds in onDestroy, so a download begun through the binder can carry
				// on.
				startService(bindIntent);// 开启服务
				bound = bindService(bindIntent, conn, BIND_AUTO_CREATE);
				// Returning here keeps the activity open behind the dialog; only a thrown
				// exception falls through to the no-update exit below.
				return;
			} catch (Exception e) {
				// fall through and close with "no update"
			}
		}else{
			Toast.makeText(UpdateEditionActivity.this, "暂无最新版本", Toast.LENGTH_SHORT).show();
		}
		setResult(RESULT_NO_UPDATE);
		finish();
	}
	private void showBackDialog() {
		final View view = LayoutInflater.from(UpdateEditionActivity.this).inflate(
				R.layout.shownewsolftdialog, null);
		final Button btn_sure_appoint_dialog = (Button) view
				.findViewById(R.id.okbutton);
		final Button btn_cannel_appoint_dialog = (Button) view
				.findViewById(R.id.nobutton);
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(binder==null)return;
				// The result is set before finish so the caller receives RESULT_UPDATE (12); the
				// download itself is started through the binder afterwards, within the same click.
				setResult(RESULT_UPDATE);
				finish();
				binder.start();
			}
		});
		btn_cannel_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A back or outside cancel reports RESULT_CANCLE (11) instead.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		// The dialog is shown before its content view is set, and the custom_dialog style supplies
		// its window look.
		dialog = new Dialog(UpdateEditionActivity.this, R.style.custom_dialog);
		dialog.show();
		dialog.setContentView(view);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				setResult(RESULT_CANCLE);
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The activity unbinds whenever bindService succeeded, connected or not.
		if(bound)unbindService(conn);
	}
	private ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (UpLoadAppService.DownloadBinder) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	/**
	 * Takes a View so it can be wired as a click handler; it does nothing until the binder exists,
	 * or once the download is already cancelled.
	 */
	public void cancel(View v){
		if(binder!=null&&!binder.isCancelled()){
			binder.cancel();
		}
	}
}
