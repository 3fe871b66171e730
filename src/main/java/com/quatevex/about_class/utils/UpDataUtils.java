/*
 * Offers an app update: a confirm dialog leads to a download dialog with a progress bar, and a
 * worker thread streams the file at path into a file named app under sdpath plus download. When
 * the stream ends, the file goes to the package installer only if its package name and signatures
 * match the installed app. Nearly all state is static, so the constructor writes the shared
 * context and path and the latest instance decides what every static method uses. cancelUpdate
 * links the cancel button to the download loop, and mProgress links the dialog to the worker.
 */
package com.quatevex.about_class.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.quatevex.about_class.R;
import com.quatevex.about_class.myview.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class UpDataUtils {

	static String sdpath = FileUtils.SDPATH;
	static int progress;
	static Dialog mDialog, mDownloadDialog;
	static ProgressBar mProgress;
	static String mSavePath;
	static Context context;
	static String path;
	/**
	 * Set by the cancel button, checked after each written chunk, and reset by downloadApk.
	 */
	static boolean cancelUpdate = false;
	String vesion;
	Handler handler;

	public UpDataUtils(Context con, Handler hander, String Path, String ves) {
		// These assignments write static fields, so each new instance replaces what earlier ones
		// set.
		this.context = con;
		this.handler = hander;
		this.path = Path;
		this.vesion = ves;
	}

	// 提示是否要更新接口
	public void updatadialog(final Boolean isup) {
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage("\u5347\u7ea7\u63d0\u793a");
		builder.setPositiveButton("\u786e\u5b9a",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With isup false the button does nothing and the dialog stays open.
						if (isup) {
							showDownloadDialog();
							mDialog.dismiss();
						}
					}
				});
		mDialog = builder.create();
		mDialog.show();
		mDialog.setCanceledOnTouchOutside(false);
	}

	// 获得本地版本号
	public static String getVersionCode(Context context) {
		// Returns the versionName of the hard-coded package, or null if that package is not found.
		String versionCode = null;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.quatevex.about_class", 0);
			versionCode = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@SuppressLint("InflateParams")
	public static void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.activity_false,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		mDownloadDialog.setCanceledOnTouchOutside(false);
		downloadApk();
	}

	public static void downloadApk() {
		cancelUpdate = false;
		// 启动新线程下载软件
		new downloadApkThread().start();
	}

	public static void installApk() {
		File apkfile = new File(mSavePath, "app");
		if (!apkfile.exists()) {
			return;
		}
		// 安装包须与当前应用包名、签名一致
		if (!hasSameSignature(apkfile)) {
			// A file that fails the check is deleted and no install is started.
			apkfile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private static boolean hasSameSignature(File apkfile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(
				apkfile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			String packageName = context.getPackageName();
			PackageInfo installedInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			// Package name and the whole signature arrays must match; Arrays.equals compares them
			// element by element and in order.
			return packageName.equals(archiveInfo.packageName)
					&& Arrays.equals(archiveInfo.signatures,
							installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static class downloadApkThread extends Thread {
		@Override
		public void run() {
			// Gives this new thread a Looper so calls that need one here do not throw; a fresh
			// thread per download keeps prepare to one call per thread.
			Looper.prepare();
			// When storage is not mounted nothing is downloaded, yet the dialog is still dismissed
			// at the end.
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					mSavePath = sdpath + "download";
					URL url = new URL(path);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					InputStream is = null;
					FileOutputStream fos = null;
					File apkFile = null;
					// Set only at end of stream, so the finally block keeps a complete file and
					// deletes one cut short by cancel or an error.
					boolean finished = false;
					try {
						conn.connect();
						// 获取文件大小
						int length = conn.getContentLength();
						// 创建输入流
						is = conn.getInputStream();
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							// mkdir creates only the last directory level, so the parent of
							// mSavePath has to exist already.
							file.mkdir();
						}
						apkFile = new File(mSavePath, "app");
						fos = new FileOutputStream(apkFile);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							int numread = is.read(buf);
							// Running byte total for the progress bar: 1,024,000 of 2,048,000
							// bytes gives 50.
							count += numread;
							// 计算进度条位置
							progress = (int) (((float) count / length) * 100);
							// 更新进度
							mProgress.setProgress(progress);
							// read returns -1 at end of stream; installApk then runs on this
							// worker thread.
							if ((numread <= 0)) {
								// 下载完成
								finished = true;
								installApk();
								break;
							}
							// 写入文件
							fos.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
					} finally {
						FileUtils.closeQuietly(fos);
						FileUtils.closeQuietly(is);
						conn.disconnect();
						if (!finished && apkFile != null) {
							apkFile.delete();
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}

	}

}
