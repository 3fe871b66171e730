/*
 * Manages the teacher's single profile video. On start it fetches the user's videos and shows the
 * first one's cover, or an empty state. A picked or recorded video goes to getUrl, which makes a
 * thumbnail; saveMyBitmap writes it to vedio.png and opens Comment_UpFileActivity. That activity's
 * result (10087) triggers upvideo, which checks the size and uploads the video through
 * UpFileUtils. Deleting posts the first record's ID. flag doubles as the request id, so
 * getSuccessData branches on it; filepath, picUri, path and isNewVido carry state between these
 * callbacks.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseVedioEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.entity.VedioEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.UpFileUtils;
import com.quatevex.about_class.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Vedio extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {
	private ImageView back;
	private TextView title, submit;
	private ImageView vedio, img_bj, img_bof;
	private FrameLayout vedio_yes;
	private LinearLayout vedio_no;
	String picUri = null;
	String picSize = null;
	String picName = null;
	/**
	 * Request code for the gallery picker, matched in onActivityResult.
	 */
	public int MEDIO_CODE = 1100;
	/**
	 * flag 1 makes getData load the list; any other value makes it delete. The same value is the
	 * request id that getSuccessData branches on.
	 */
	private int flag = 1, userid;
	private TextView tv_del, tv_showv;
	/**
	 * filepath is the local video awaiting upload, set in getUrl; path is the server URL of the
	 * first loaded record, cleared after a successful delete.
	 */
	private String filepath = null, path;
	List<VedioEntity> dataentity = new ArrayList<VedioEntity>();
	/**
	 * Set once a local video is picked or recorded; it selects the playback source and keeps
	 * getUrl from revealing the delete button.
	 */
	private boolean isNewVido=false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_myself_vedio_sumbit:
			showPicturePicker(Activity_Myself_Vedio.this);
			break;
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			flag = 2;
			// Delete reads dataentity.get(0); with no loaded record the exception is caught inside
			// getData and nothing is sent.
			getData();
			break;
		case R.id.activity_myself_video_img2:
			Intent it = new Intent(Intent.ACTION_VIEW);
			Uri uri = null;
			// A freshly recorded or picked video plays from the local picUri. Otherwise the server path is
			// used, falling back to picUri when there is none.
			if (path != null) {
				if (isNewVido) {
					uri = Uri.fromFile(new File(picUri));
				} else {
					uri = Uri.parse(path);
				}
			} else {
				uri = Uri.fromFile(new File(picUri));
			}
			it.setDataAndType(uri, "video/mp4");
			startActivity(it);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void upvideo(String strid, String filepath) {
		File file = new File(filepath);
		Double size = null;
		try {
			// getFormatSize yields text with a unit suffix, converted here to MB, e.g. "512KB"
			// gives 512/1024 = 0.5 MB and "20MB" gives 20. Byte values are divided by 1024 twice.
			// A GB value is rejected without upload.
			String siz = Utils.getFormatSize(file.length());
			if (Utils.isnull(siz)) {
				if (siz.contains("Byte")) {
					size = Double.valueOf(siz.replace("Byte", ""));
					UpAdjue(size / 1024 / 1024, file, strid);
				}
				if (siz.contains("KB")) {
					size = Double.valueOf(siz.replace("KB", ""));
					UpAdjue(size / 1024, file, strid);
				} else if (siz.contains("MB")) {
					size = Double.valueOf(siz.replace("MB", ""));
					UpAdjue(size, file, strid);
				} else if (siz.contains("GB")) {
					vedio_no.setVisibility(View.VISIBLE);
					vedio_yes.setVisibility(View.GONE);
					img_bj.setBackgroundResource(R.drawable.video);
					Utils.Toast(this, "视频文件过大，请重新录制，不得大于30MB");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void UpAdjue(Double size, File file, String strid) {
		// Uploads only when strictly under 30 MB; 30.0 or more resets to the empty state and shows
		// the limit message.
		if (size < 30) {
			UpFileUtils.getInstance(this).upFile(file, userid, strid);
		} else {
			vedio_no.setVisibility(View.VISIBLE);
			vedio_yes.setVisibility(View.GONE);
			img_bj.setBackgroundResource(R.drawable.video);
			Utils.Toast(this, "视频文件过大，请重新录制，不得大于30MB");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_vedio);
	}

	@Override
	protected void init() {
		// Uploader ID from preferences, 0 when absent.
		userid = PreferenceUtils.getInt("user_id", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		submit = (TextView) findViewById(R.id.activity_myself_vedio_sumbit);
		vedio = (ImageView) findViewById(R.id.activity_myself_video_img);
		vedio_yes = (FrameLayout) findViewById(R.id.vedio_you);
		vedio_no = (LinearLayout) findViewById(R.id.vedio_wu);
		img_bj = (ImageView) findViewById(R.id.activity_myself_video_img3);
		img_bof = (ImageView) findViewById(R.id.activity_myself_video_img2);
		tv_showv = (TextView) findViewById(R.id.tv_show_vie);
		tv_del = (TextView) findViewById(R.id.tv_right);
		initdata();
		// Reset to 1 so the first getData loads the list rather than deleting.
		flag = 1;
		getData();
	}

	private void initdata() {
		tv_del.setText(getResources().getString(R.string.detele));
		title.setText(getResources().getString(
				R.string.activity_myself_teacher_datils11));
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		vedio.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		img_bof.setOnClickListener(this);
	}

	public void getData() {
		int id = PreferenceUtils.getInt("user_id", 0);
		if (flag == 1) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_TEACHERVEDIO);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject RstPageModel = new JSONObject();
				// Asks for the first page of 10, though only the first record is used.
				RstPageModel.put("PageIndex", 1);
				RstPageModel.put("PageSize", 10);
				object.put("RstPageModel", RstPageModel);
				object.put("Body", id);// 用户ID
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) {
			}
		} else {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.VDEIO_TEACHER);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				// Deletes by the record ID of the first loaded video.
				object.put("Body", dataentity.get(0).getRecordID());
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择相册
		if (requestCode == MEDIO_CODE) {
			if (null != data) {
				Uri uri = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = getContentResolver().query(uri, null, null, null,
						null);
				if (null != cursor) {
					// The path is read by column name. Name and size are read by position and swap
					// places between video and image URIs.
					cursor.moveToFirst();
					int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					// A missing DATA column leaves picUri null, so isNewVido stays false and
					// getUrl gets null.
					picUri = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
					if (uri.toString().contains("video")) {
						picName = cursor.getString(2);
						picSize = cursor.getString(3);
					} else if (uri.toString().contains("images")) {
						picSize = cursor.getString(2);
						picName = cursor.getString(3);
					}
					cursor.close();
				} else {
					// Without a cursor, only URIs whose text contains "mp4" yield a local path.
					if (uri.toString().contains("mp4")) {
						picUri = uri.getPath();
					}
				}
				if (picUri != null) {
					isNewVido = true;
				}
				getUrl(picUri);
			}
		} else if (requestCode == 10087) {
			if (data != null) {
				String strid = data.getStringExtra("File");
				upvideo(strid, filepath);
			}
		} else if (requestCode == 10088) {
			if (data != null) {
				// The recorder returns its file path under "path"; no returned Intent is treated
				// as a failed recording.
				String recordedVideoFilePath = data
						.getStringExtra("path");
				picUri=recordedVideoFilePath;
				isNewVido=true;
				if (Utils.isnull(recordedVideoFilePath)) {
					getUrl(recordedVideoFilePath);
				}
			}else{
				ShowUtils.showMsg(this, "视频录制失败！");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	@Override
	public void getSuccessData(String data, int defentId) {
		Log.e("info", data);
		// Request id 1 is the list response; any other id is treated as the delete response.
		if (defentId == 1) {
			BaseVedioEntity entity = HttpUtils.getPerson(data,
					BaseVedioEntity.class);
			if (entity != null) {
				// Replacing dataentity is what gives a later delete its record ID.
				dataentity = entity.getBody();
				if (dataentity != null && dataentity.size() > 0) {
					tv_del.setVisibility(View.VISIBLE);
					vedio_no.setVisibility(View.GONE);
					vedio_yes.setVisibility(View.VISIBLE);
					path = dataentity.get(0).getVideoPath();
					String pic = dataentity.get(0).getVideoPic();
					// Without a server cover, the thumbnail last saved to vedio.png on the storage
					// card is used.
					if (pic != null) {// 加载图片
						ImageLoader.getInstance().displayImage(pic, img_bj);
					} else {
						try {
							BitmapDrawable bm = new BitmapDrawable(
									Environment.getExternalStorageDirectory() + "/vedio.png");
							img_bj.setBackground(bm);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				} else {
					vedio_no.setVisibility(View.VISIBLE);
					vedio_yes.setVisibility(View.GONE);
				}
			}
		} else {
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				// A true body means the delete succeeded. Clearing path and dataentity makes
				// playback fall back to picUri and the next delete send nothing.
				if (entity.isBody()) {
					vedio_no.setVisibility(View.VISIBLE);
					vedio_yes.setVisibility(View.GONE);
					img_bj.setBackgroundResource(R.drawable.video);
					dataentity = new ArrayList<VedioEntity>();
					path = null;
					Utils.Toast(this, "视频删除成功");
				} else {
					vedio_no.setVisibility(View.GONE);
					vedio_yes.setVisibility(View.VISIBLE);
					Utils.Toast(this, "视频删除失败");
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
	}

	/**
	 * Writes the thumbnail as vedio.png on external storage and starts the upload screen. If the
	 * file cannot be created or opened it returns early, so neither the cover nor the video is
	 * uploaded.
	 */
	public void saveMyBitmap(Bitmap mBitmap) {
		String iconName = Environment.getExternalStorageDirectory() + "/vedio.png";
		File f = new File(iconName);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		UpLoadImg(iconName);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void UpLoadImg(String iconName) {
		// 10087 is sent both as the "code" extra and the request code, so onActivityResult resumes
		// with upvideo.
		int code = 10087;
		Intent intent = new Intent(Activity_Myself_Vedio.this,
				Comment_UpFileActivity.class);
		intent.putExtra("File", iconName);
		intent.putExtra("code", code);
		startActivityForResult(intent, code);
	}

	private Dialog mDialog;

	public void showPicturePicker(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(context).inflate(R.layout.choice_img,
				null);
		TextView pic = (TextView) view.findViewById(R.id.chioce_img_pic);
		TextView photo = (TextView) view.findViewById(R.id.chioce_img_ph);
		TextView del = (TextView) view.findViewById(R.id.chioce_img_del);
		pic.setText("选择视频");
		photo.setText("录制视频");
		del.setText("取消");
		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String versionname = android.os.Build.VERSION.RELEASE;
				String sdkName = android.os.Build.VERSION.SDK;
				Log.i("inff", (versionname + "手机版本号" + "SDK:" + sdkName));
				// Build.VERSION.SDK parsed as a number; above 20 the Camera2-based recorder is
				// used, otherwise RecordActivity. Both return under 10088.
				int sdkint = Integer.parseInt(sdkName);
				Intent intent = new Intent();
				if (sdkint > 20) {
					intent.setClass(Activity_Myself_Vedio.this,
							Activity_Camera2Video.class);
				} else {
					intent.setClass(Activity_Myself_Vedio.this,
							RecordActivity.class);
				}
				startActivityForResult(intent, 10088);
				mDialog.dismiss();
			}
		});

		pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_GET_CONTENT restricted to video MIME types; the result comes back under
				// MEDIO_CODE.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setType("video/*");
				startActivityForResult(intent, MEDIO_CODE);
				mDialog.dismiss();
			}
		});
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		builder.setView(view);
		builder.setInverseBackgroundForced(true);
		mDialog = builder.create();
		// Outside taps do not close the dialog; each of the three buttons dismisses it itself.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	@SuppressLint("NewApi")
	public void getUrl(final String url) {
		// Kept for upvideo, which runs only after the cover upload returns.
		filepath = url;
		Log.e("inff", "filepath" + filepath);
		Bitmap bm = Utils.getVideoThumbnail(url, 300, 300,
				MediaStore.Video.Thumbnails.MICRO_KIND);
		if (bm != null) {
			// The delete button is revealed only for a video that is not newly picked or recorded.
			if (!isNewVido) {
				tv_del.setVisibility(View.VISIBLE);
			}
			vedio_yes.setVisibility(View.VISIBLE);
			vedio_no.setVisibility(View.GONE);
			img_bj.setImageBitmap(bm);
			// 没有缩略图时不保存封面
			saveMyBitmap(bm);
		}
	}
}
