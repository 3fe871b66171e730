package com.quatevex.about_class.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.quatevex.about_class.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app for UpdateEditionActivity, which starts and binds it with the
 * APK's address in the "updateURL" extra. DownloadBinder.start() runs the download on a worker
 * thread, which goes on after the activity has unbound, and hands the finished file to the package
 * installer. The service stops itself when the download ends or is cancelled, and when it is
 * unbound without a download (the update was declined).
 */
public class UpLoadAppService extends Service {

	private String updateURL;
	private Thread thread;
	private volatile boolean cancelled;
	private DownloadBinder binder = new DownloadBinder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		updateURL = intent.getStringExtra("updateURL");
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (thread == null) {
			stopSelf();
		}
		return false;
	}

	public class DownloadBinder extends Binder {

		public void start() {
			if (thread == null) {
				thread = new Thread(download);
				thread.start();
			}
		}

		public void cancel() {
			cancelled = true;
		}

		public boolean isCancelled() {
			return cancelled;
		}
	}

	/**
	 * Saves the APK as SDPATH/download/app.apk, the folder UpDataUtils downloads to, and checks for
	 * a cancel after each chunk.
	 */
	private Runnable download = new Runnable() {

		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) new URL(updateURL).openConnection();
				is = conn.getInputStream();
				File dir = new File(FileUtils.SDPATH + "download");
				dir.mkdirs();
				File apk = new File(dir, "app.apk");
				fos = new FileOutputStream(apk);
				byte[] buf = new byte[1024];
				int numread;
				while (!cancelled && (numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
				}
				fos.close();
				is.close();
				if (!cancelled) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeQuietly(fos);
				FileUtils.closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
			stopSelf();
		}
	};
}
