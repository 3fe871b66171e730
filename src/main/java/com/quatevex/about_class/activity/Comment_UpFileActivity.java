/*
 * Uploads one image to the file service and returns its server file ID to the caller. init takes
 * the path from the "File" intent extra and passes it to BitmapUtils.getimage; the file at the
 * returned path is sent with its name, size and fixed sizing options in the query string. The
 * status in the reply decides the handler message: 0 sets RESULT_OK with the file ID and finishes,
 * -5, -3 or -1 show a retry message and finish, and a network failure or an exception while
 * building the request does the same.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseUpImageEntity;
import com.quatevex.about_class.entity.Entity_UpImageContext;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;

import java.io.File;
import java.net.URLEncoder;

/**
 * 上传图片
 * 
 */
public class Comment_UpFileActivity extends BaseActivity implements SendRequest.GetData {
	/**
	 * Holds the uploaded file ID; it stays null until a reply with status 0 arrives.
	 */
	String id = null;
	int code = 0 ;
	private Handler mHandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				// This local id shadows the field; it is the file ID carried in the message.
				String id = (String) msg.obj;
				Log.i("inff", id+"头像路径ID");
				// 将上传后的文件ID作为结果返回
				Intent intent = new Intent("ACTION_UPFILE");
				intent.putExtra("File", id);
				setResult(RESULT_OK, intent);
				finish();
				break;
				
			case 2:
				// Case 2 ignores msg.obj, so the null id sent with failures has no effect.
				ShowUtils.showMsg(Comment_UpFileActivity.this, "上传失败，请您重新上传");
				finish();
				break;

			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_upfile);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = Gravity.RIGHT;
		getWindow().setAttributes(lp);
	}
	public void upImageLogoFile(String str) {
		try {
			String newstr = BitmapUtils.getimage(str);
			File file = new File(newstr);
			// The file name is URL-encoded because it is placed directly in the query string
			// below.
			String fileName = URLEncoder.encode(file.getName());
			long fileSize = file.length();
			boolean isReSuffix = true;
			int height = 200;
			int width = 200;
			String mark = "t";
			String mode = "W";
			// Fixed options are appended: IsReSuffix=true, Height=200, Width=200, Mark=t and
			// Mode=W.
			String url = NetAddress.getPublicImageUrl(
					NetAddress.SERVICE_FILE, NetAddress.UpLoadImage)
					+ "&ChannelNo=muying_android"
					+ "&FileName="
					+ fileName
					+ "&FileSize="
					+ fileSize
					+ "&IsReSuffix="
					+ isReSuffix
					+ "&Height="
					+ height
					+ "&Width="
					+ width
					+ "&Mark=" + mark + "&Mode=" + mode;
			SendRequest request = new SendRequest(Comment_UpFileActivity.this,
					this);
			// Request ID 1 is passed, but getSuccessData does not check it.
			request.submitImage(url, file, 1);

		} catch (Exception e) {
			Log.e("inff", "upload image failed", e);
			mHandler.sendEmptyMessage(2);
		}
	}
	@Override
	public void onClick(View v) {}
	@Override
	protected void init() {
		Intent intent = getIntent();
		String file = intent.getStringExtra("File");
		code = intent.getIntExtra("code", 0);
		// The upload starts as soon as init runs, with no user action; onClick is empty.
		upImageLogoFile(file);
	}

	@Override
	public void getSuccessData(String data, int defentId) {

		BaseUpImageEntity person = HttpUtils.getPerson(data,
				BaseUpImageEntity.class);
		 // Any status other than 0, -1, -3 or -5 matches no case, so no message is sent and the
		 // screen stays open.
		 int status = Integer.valueOf(person.getHead().getRspStatusCode());
		 Message msg = new Message();
		 switch (status) {
		case -5:
			msg.what = 2;
			msg.obj = id;
			mHandler.sendMessage(msg);
			break;
		case -3:
			msg.what = 2;
			msg.obj = id;
			mHandler.sendMessage(msg);
			break;
		case -1:
			msg.what = 2;
			msg.obj = id;
			mHandler.sendMessage(msg);
			break;
		case 0:
			Entity_UpImageContext body = person
					.getBody();
			id = body.getFileId();
			msg.what = 1;
			msg.obj = id;
			mHandler.sendMessage(msg);
			break;
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// A network failure follows the same path as a rejected upload: show the retry message,
		// then finish.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = id;
		mHandler.sendMessage(msg);
	}
}
