/*
 * Shows the certification screen for one certification type: it first asks the server for the
 * user's record and, by its approve status, either shows the approved picture or offers an upload.
 * Uploading chains two activity results: a picked image path (request 1020) is previewed and
 * handed to Comment_UpFileActivity, whose result (request 10086) leaves the returned file id in
 * strid. The submit button then posts that id with the user and type through setUpLogoImage.
 * onCreate must set id, text and userid before init runs, since initdata and getData read them.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseRenEntity;
import com.quatevex.about_class.entity.RenEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * 认证界面
 * 
 * 
 */
public class Activity_Myself_CommentRenzh extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {
	/**
	 * Static, so every instance shares these and they keep what the last opened screen set; id is
	 * the certification type from the Intent, 0 if absent.
	 */
	private static int id;
	private static int userid;

	private ImageView icon;
	private ImageView icon2;
	private ImageView img_photo;// 图片
	private ImageView back;
	private TextView title;
	private TextView tv_v;

	private TextView tvname;

	private TextView tvsubmit;
	private FrameLayout up_img;// 上传图片
	/**
	 * File id returned by the upload activity; null until an upload result comes back, which
	 * blocks submission.
	 */
	private String strid;
	// 查看原图
	private String bigicon;
	// 控制提交按钮
	private LinearLayout lin_tijiao;
	private String text;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.comment_renzh_sumbit:
			if (strid != null) {
				setUpLogoImage(Activity_Myself_CommentRenzh.this, strid);
			} else {
				Utils.Toast(this, "上传图片失败，请重新上传");
			}
			break;
		case R.id.comment_ren_framelayout:
			Intent intent = new Intent(this, GetPhoto_Activity.class);
			startActivityForResult(intent, 1020);
			break;
		case R.id.comment_renzh_img:
			// The original picture opens only when Utils.isnull returns true for bigicon, which is
			// set only for an approved record that has a picture.
			if (Utils.isnull(bigicon)) {
				BitmapUtils.getBigPicture(Activity_Myself_CommentRenzh.this,
						bigicon);
			} else {
				Utils.Toast(this, "加载原图失败");
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_renzh);

		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		text = intent.getStringExtra("title");

		userid = PreferenceUtils.getInt("user_id", 0);
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);

		icon = (ImageView) findViewById(R.id.activity_myself_comment_renzh_icon);
		icon2 = (ImageView) findViewById(R.id.activity_myself_comment_renzh_icon2);
		tvname = (TextView) findViewById(R.id.comment_renzh_title);
		tvsubmit = (TextView) findViewById(R.id.comment_renzh_sumbit);
		up_img = (FrameLayout) findViewById(R.id.comment_ren_framelayout);
		img_photo = (ImageView) findViewById(R.id.comment_renzh_img);
		lin_tijiao = (LinearLayout) findViewById(R.id.comment_tijiao_lin);

		tv_v = (TextView) findViewById(R.id.tv_vis);

		initdata();

		getData();
	}

	private void initdata() {
		title.setText(text);
		tvname.setText(getResources().getString(
				R.string.activity_myself_renzh_comment1)
				+ text
				+ getResources().getString(
						R.string.activity_myself_renzh_comment2));

		back.setOnClickListener(this);
		tvsubmit.setOnClickListener(this);
		up_img.setOnClickListener(this);
		img_photo.setOnClickListener(this);
	}

	/**
	 * 认证成功获取失败结果
	 */
	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.RENZH_LIST);
			SendRequest request = new SendRequest(
					Activity_Myself_CommentRenzh.this, this);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserId", userid);
			Body.put("CertifiedType", id);
			object.put("Body", Body);
			// Request code 2 sends the reply to the list branch of getSuccessData.
			request.sendPost(url, object, Activity_Myself_CommentRenzh.this, 2,
					true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// Code 1 is a submit result parsed as UpDataEntity; a true body toasts success and closes
		// the screen.
		if (defentId == 1) {
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				if (entity.isBody()) {
					Utils.Toast(this, "提交成功");
					finish();
				} else {
					Utils.Toast(this, "提交失败");
				}
			}
		} else {
			BaseRenEntity en = HttpUtils.getPerson(data, BaseRenEntity.class);
			if (en != null) {
				List<RenEntity> dat = en.getBody();
				if (dat != null && dat.size() > 0) {
					// Only the first record is checked: status 3 hides the upload area and submit
					// row and shows the stored picture, any other status shows them. An empty or
					// missing list leaves visibility unchanged.
					if (dat.get(0).getApproveStatus() == 3) {
						up_img.setVisibility(View.GONE);
						lin_tijiao.setVisibility(View.GONE);
						img_photo.setVisibility(View.VISIBLE);
						// Without a PicUrl no image loads and bigicon stays unset, so tapping the
						// picture reports failure.
						if (dat.get(0).getPicUrl() != null) {
							ImageLoader imgload = ImageLoader.getInstance();
							imgload.displayImage(dat.get(0).getPicUrl(),
									img_photo);
							bigicon = dat.get(0).getOriginalPicUrl();
						}
					} else {
						up_img.setVisibility(View.VISIBLE);
						lin_tijiao.setVisibility(View.VISIBLE);
						img_photo.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	// 获取裁剪图片路径
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 10086 is the upload step's result carrying the file id; 1020 is the picker's result
		// carrying the local path. Other codes or cancelled results change nothing here.
		if (requestCode == 10086 && resultCode == RESULT_OK) {
			strid = data.getStringExtra("File");
		} else if (requestCode == 1020 && resultCode == RESULT_OK) {
			String purl = data.getStringExtra("purl");
			Bitmap bitmap = BitmapFactory.decodeFile(purl);
			// Clearing the background and hiding tv_v and icon2 swaps the placeholder for the
			// preview; decodeFile returns null for an unreadable path, leaving the view empty.
			icon.setBackground(null);
			icon.setImageBitmap(bitmap);
			tv_v.setVisibility(View.GONE);
			icon2.setVisibility(View.GONE);
			// 上传图片
			UpLoadImg(purl);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void UpLoadImg(String fileName) {
		Intent intent = new Intent(this, Comment_UpFileActivity.class);
		intent.putExtra("File", fileName);
		// Picking a new image restarts the upload; strid keeps the previous id until the new
		// result arrives.
		startActivityForResult(intent, 10086);
	}

	/**
	 * 认证上传图片
	 * 
	 * @param context
	 * @param sid
	 */
	public void setUpLogoImage(final Context context, String sid) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.TEACHER_RENZH);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("UserId", userid);
			body.put("CertifiedType", id);
			body.put("PicUrl", sid);
			object.put("Body", body);
			// The reply goes to this anonymous callback rather than to the activity's own
			// getSuccessData; any exception while building or sending is swallowed.
			SendRequest request = new SendRequest(
					context, new SendRequest.GetData() {
						@Override
						public void getSuccessData(String data, int defentId) {
							UpDataEntity entity = HttpUtils.getPerson(
									data, UpDataEntity.class);
							if (entity != null) {
								if (entity.isBody()) {
									Utils.Toast(context, "提交成功");
									Activity_Myself_CommentRenzh.this.finish();
								} else {
									Utils.Toast(
											Activity_Myself_CommentRenzh.this,
											"提交失败");
								}
							}
						}

						@Override
						public void getFailureData(String data, int defentId) {

						}
					});
			request.sendPost(url, object, context, 1, true);
		} catch (Exception e) {
		}
	}
}
