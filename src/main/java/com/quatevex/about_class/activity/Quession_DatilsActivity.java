/*
 * Shows one question with its teacher answer and lets the student cancel the question, appeal the
 * answer or accept it. init reads the question id and an "isshow" flag from the launching Intent,
 * binds the views, wires the clicks and sends request 1. Each request posts the same id to its own
 * address along with an int flag, and getSuccessData receives that flag as defentId. Flag 1 fills
 * the screen through setdata; flags 2 to 4 show a toast and may finish the screen. setdata stores
 * the ids, image addresses and voice path that later clicks read, so those clicks find empty
 * fields until request 1 has succeeded.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.entity.BaseMyQuetionEntity;
import com.quatevex.about_class.entity.MyAnserDatils;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.SoundRecorder;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

public class Quession_DatilsActivity extends BaseActivity implements
		SendRequest.GetData, SoundRecorder.PlayVoice {
	private TextView RecordingTimetext;
	private SoundRecorder mSoundRecorder;// 播放类
	/**
	 * True while a playback started by the voice click is running; the click toggles it and
	 * setPlayingMode clears it.
	 */
	boolean isPlayings;
	/**
	 * Comes from the "isshow" extra, default false; it shows the "我的提问" link and, after a
	 * successful cancel, reopens TabActivity.
	 */
	private boolean isshow;
	private ImageView teaanswervoice;
	private LinearLayout ifnoanswer;
	private ImageView back, imgstuicon, imgstuquestion, imgjiej,
			imgteachericon, imgteacherimg;
	private TextView title, tv_stuname, tv_stumoney, tv_type, tv_time,
			tv_question, tv_teachername, tv_teachertype, tv_teachera,
			tv_teachertime, tv_cancel, tv_error, tv_sure, tv_right;
	private ImageLoader loader;
	/**
	 * quid is the body of every request; the other three stay null until setdata finds the
	 * matching values in the response.
	 */
	private String quid, stubigimg, teacherbigimg,voice;
	/**
	 * Student id from the loaded question, 0 before setdata runs; it is passed to the student
	 * profile screen.
	 */
	private int stuid;
	/**
	 * Answering teacher's id, 0 until an answer is loaded; it is passed as the "teacherId" extra.
	 */
	int teacherid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stu_questiondatils);
	}

	/**
	 * Routes taps by view id; appeal, accept and cancel become getdata flags 2, 3 and 4, whose
	 * results arrive in getSuccessData.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			Utils.getIntent(this, MyAnswerActivity.class);
			break;
		case R.id.activity_stu_questiondatils_error:// 申诉
			getdata(2);
			break;
		case R.id.activity_stu_questiondatils_sure:// 采纳
			getdata(3);
			break;
		case R.id.activity_stu_questiondatils_stuimg:
			Utils.getIntent(this, stuid, Activity_Myself_Datils_OnlyTeacher.class);
			break;
		case R.id.teaanswervoice:// 点击老师解答声音播放
			// voice stays null before the details load, so an early tap does nothing.
			if (voice != null) {
				// Toggles playback: if playing, show the still icon and stop; otherwise swap in
				// the animated icon and play.
				if (isPlayings) {
					teaanswervoice.setImageResource(R.drawable.chatfrom_voice_playing);
					mSoundRecorder.stopPlayVoice();
					isPlayings = false;
				} else {
					teaanswervoice.setImageResource(R.anim.voice_from_icon);
					// The cast works because the resource just set inflates to an
					// AnimationDrawable, which must be started explicitly to animate.
					AnimationDrawable voiceAnimation = (AnimationDrawable) teaanswervoice.getDrawable();
					voiceAnimation.start();
					mSoundRecorder.playVoice(voice);
					isPlayings = true;
				}
			}

			break;
		case R.id.activity_stu_teacherimg:
			// The original picture is opened only when Utils.isnull returns true for the stored
			// address; otherwise a download-failure toast is shown.
			if (Utils.isnull(teacherbigimg)) {
				BitmapUtils.getBigPicture(this, teacherbigimg);
			} else {
				Utils.Toast(this, "下载原图失败");
			}

			break;
		case R.id.activity_stu_questiondatils_cancel:
			getdata(4);
			break;
		case R.id.activity_stu_questiondatils_teacherimg:
			intent = new Intent(this, Activity_TeacherDetails.class);
			intent.putExtra("teacherId", teacherid);
			startActivity(intent);
			Log.e("info", "teacherid" + teacherid);
			break;
		case R.id.activity_stu_questiondatils_stuquestionimg:
			if (Utils.isnull(stubigimg)) {
				BitmapUtils.getBigPicture(this, stubigimg);
			} else {
				Utils.Toast(this, "下载原图失败");
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Binds every view before initdata, which attaches listeners to them; getdata(1) runs last so
	 * the response finds the views ready. The SoundRecorder gets the screen width and this
	 * activity as its PlayVoice listener.
	 */
	@Override
	protected void init() {
		RecordingTimetext = (TextView) findViewById(R.id.RecordingTimetext);
		mSoundRecorder = new SoundRecorder(this, ScreenUtils.getInstance(this)
				.getScreenWidth(), this);
		Intent intent = getIntent();
		// Question id from the "id" extra; every request sends it as the "Body" value.
		quid = intent.getStringExtra("id");// 获取问题ID

		isshow = intent.getBooleanExtra("isshow", false);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		teaanswervoice = (ImageView) findViewById(R.id.teaanswervoice);
		ifnoanswer=(LinearLayout) findViewById(R.id.ifnoanswer);
		tv_stuname = (TextView) findViewById(R.id.activity_stu_questiondatils_stuname);
		tv_stumoney = (TextView) findViewById(R.id.activity_stu_questiondatils_stumoney);
		tv_type = (TextView) findViewById(R.id.activity_stu_questiondatils_stutype);
		tv_time = (TextView) findViewById(R.id.activity_stu_questiondatils_stutime);
		tv_question = (TextView) findViewById(R.id.activity_stu_questiondatils_stutv);
		tv_teachername = (TextView) findViewById(R.id.activity_stu_questiondatils_teachername);
		tv_teachertype = (TextView) findViewById(R.id.activity_stu_questiondatils_teachertype);
		tv_teachera = (TextView) findViewById(R.id.activity_stu_questiondatils_teachertv);
		tv_teachertime = (TextView) findViewById(R.id.activity_stu_questiondatils_teachertime);
		imgstuicon = (ImageView) findViewById(R.id.activity_stu_questiondatils_stuimg);
		imgjiej = (ImageView) findViewById(R.id.activity_stu_questiondatils_stujiejue);
		imgstuquestion = (ImageView) findViewById(R.id.activity_stu_questiondatils_stuquestionimg);
		imgteachericon = (ImageView) findViewById(R.id.activity_stu_questiondatils_teacherimg);
		tv_cancel = (TextView) findViewById(R.id.activity_stu_questiondatils_cancel);
		tv_error = (TextView) findViewById(R.id.activity_stu_questiondatils_error);
		tv_sure = (TextView) findViewById(R.id.activity_stu_questiondatils_sure);
		tv_right = (TextView) findViewById(R.id.tv_right);
		imgteacherimg = (ImageView) findViewById(R.id.activity_stu_teacherimg);
		initdata();
		getdata(1);

	}

	private void initdata() {
		loader = ImageLoader.getInstance();
		back.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		teaanswervoice.setOnClickListener(this);
		tv_error.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		imgteacherimg.setOnClickListener(this);
		imgstuquestion.setOnClickListener(this);
		imgstuicon.setOnClickListener(this);
		imgteachericon.setOnClickListener(this);
		title.setText(getResources().getString(R.string.question_datils));
		tv_right.setOnClickListener(this);
		// The link is only ever made visible here; without isshow it keeps the visibility given by
		// the layout.
		if (isshow) {
			tv_right.setVisibility(View.VISIBLE);
		}
		tv_right.setText("我的提问");
		tv_right.setTextSize(14);
	}

	/**
	 * 网络请求
	 * 
	 * @param flag
	 */
	private void getdata(int flag) {
		// Flag 1 loads details, 2 appeals, 3 accepts and 4 cancels; each branch posts {"Body":
		// quid} to its own address and passes the flag on so the response can be told apart. Other
		// flag values do nothing, and an exception while building or sending is caught and
		// ignored, leaving the screen unchanged.
		if (flag == 1) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.ASK_DATILS);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", quid);
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) {
			}
		} else if (flag == 2) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.ASK_SHSU);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", quid);
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) {
			}
		} else if (flag == 3) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.ASK_SURE);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", quid);
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) {
			}
		} else if (flag == 4) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.ASK_QUESTION_CANCLE);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", quid);
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// defentId is the flag given to getdata. For 1, a null parse result or a null body leaves
		// the screen as laid out.
		if (defentId == 1) {
			BaseMyQuetionEntity base = HttpUtils.getPerson(data,
					BaseMyQuetionEntity.class);
			if (base != null) {
				QuestionEntity strdata = base.getBody();
				if (strdata != null) {
					String iconpath = strdata.getLogo();// 学生头像
					setdata(strdata);
				}

			}

		} else if (defentId == 2) {
			// For flags 2 to 4 a true body means success: toast and finish. False gives a failure
			// toast and keeps the screen open; a null parse result shows nothing.
			UpDataEntity entity = HttpUtils
					.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				if (entity.isBody()) {
					Utils.Toast(this, "申诉成功");
					finish();
				} else {
					Utils.Toast(this, "申诉失败");
				}
			}
		} else if (defentId == 3) {
			UpDataEntity entity = HttpUtils
					.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				if (entity.isBody()) {
					Utils.Toast(this, "采纳成功");
					finish();
				} else {
					Utils.Toast(this, "采纳失败");
				}
			}
		} else if (defentId == 4) {
			UpDataEntity entity = HttpUtils
					.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				if (entity.isBody()) {
					Utils.Toast(this, "取消提问成功");
					// After a successful cancel from the "isshow" path, TabActivity is opened with
					// "tiwen" set to true before this screen finishes.
					if (isshow) {
						Intent intent = new Intent(this, TabActivity.class);
						intent.putExtra("tiwen", true);
						startActivity(intent);
					}
					finish();
				} else {
					Utils.Toast(this, "取消提问失败");
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	/**
	 * 初始化控件显示信息
	 * 
	 * @param strdata
	 */

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void setdata(QuestionEntity strdata) {
		// Fills the question half, then the answer half, and stores stuid, stubigimg, voice,
		// teacherid and teacherbigimg for the click handlers.
		String iconpath = strdata.getLogo();// 学生头像
		if (iconpath != null) {
			loader.displayImage(iconpath, imgstuicon,
					ImageLoaderOptions.getDisPlay());
		}

		stuid = strdata.getUserId();// 得到学生id
		tv_stuname.setText(strdata.getUserName() + "");
		// The amount is followed by an icon drawn at the end of the text.
		tv_stumoney.setText("悬赏:" + strdata.getAmount());
		Drawable dd = getResources().getDrawable(R.drawable.icon_zhan);
		tv_stumoney.setCompoundDrawablesWithIntrinsicBounds(null, null, dd,
				null);
		tv_stumoney.setPadding(5, 0, 0, 0);
		tv_type.setText(strdata.getCategoryTip());// 分类显示
		tv_time.setText(strdata.getTimeTip());
		tv_question.setText(strdata.getTxt());
		String question_pic = strdata.getImg();
		// With a picture, the thumbnail is shown and the original address is kept for the tap.
		// Without one, the view is hidden and stubigimg stays null.
		if (strdata.getImg() != null) {
			ImageLoader loader = ImageLoader.getInstance();
			loader.displayImage(strdata.getImg(), imgstuquestion);
			stubigimg = strdata.getOriginalImg();
		} else {
			imgstuquestion.setVisibility(View.GONE);
		}
		// Status picks the badge. 1 is pending and also reveals cancel; 2 to 6 each get their own
		// badge; any other value, such as 0 or 7, gets the answered badge plus the appeal and
		// accept buttons. These buttons are only ever made visible here, so their default comes
		// from the layout. setBackground needs API 16, which the NewApi suppression hides from
		// lint.
		int status = strdata.getStatus();
		if (status == 1) {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_daijiejue));

			tv_cancel.setVisibility(View.VISIBLE);
		} else if (status == 2) {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_yijiejue));
		} else if (status == 3) {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_shenshu));
		} else if (status == 4) {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_yituikuan));
		} else if (status == 5) {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_yiqiangda));
		} else if (status == 6) {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_yiquxiao));
		} else {
			imgjiej.setBackground(getResources().getDrawable(
					R.drawable.icon_yihuida));
			tv_error.setVisibility(View.VISIBLE);
			tv_sure.setVisibility(View.VISIBLE);
			tv_error.setText("申诉为错误答案");
			tv_sure.setText("采纳");
		}

		// Without answer details the whole answer block is hidden and voice, teacherid and
		// teacherbigimg keep their earlier values.
		MyAnserDatils anobject = strdata.getAnswerDetails();//获取实体
		if (anobject != null) {
			ifnoanswer.setVisibility(View.VISIBLE);
			//语音播放
			voice = anobject.getVoice();// 语音
			String seconds = anobject.getRecordLength();// 语音时长
			// A null or empty voice hides both the play icon and the duration label.
			if(!TextUtils.isEmpty(voice)){
				RecordingTimetext.setVisibility(View.VISIBLE);
				teaanswervoice.setVisibility(View.VISIBLE);
			}else{
				RecordingTimetext.setVisibility(View.GONE);
				teaanswervoice.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(seconds)){
				// Duration shown with a double-prime suffix, for example "12" becomes 12''.
				RecordingTimetext.setText(seconds+"\'\'");
			}
			// 老师头像
			if (anobject.getLogo() != null) {
				loader.displayImage(anobject.getLogo(), imgteachericon,
						ImageLoaderOptions.getDisPlay());
			} else {
				imgteachericon.setVisibility(View.GONE);
			}

			teacherid = anobject.getUserId();

			// Same handling as the student picture: thumbnail plus original address for the tap,
			// or hidden.
			if (anobject.getImg() != null) {
				imgteacherimg.setVisibility(View.VISIBLE);
				ImageLoader loader = ImageLoader.getInstance();
				loader.displayImage(anobject.getImg(), imgteacherimg);
				teacherbigimg = anobject.getOriginalImg();
			} else {
				imgteacherimg.setVisibility(View.GONE);
			}
			tv_teachername.setText(anobject.getUserName());
			tv_teachertype.setText(anobject.getType() + "");
			tv_teachertime.setText(anobject.getCreateDate());
			tv_teachera.setText(anobject.getContent());
		} else {
			ifnoanswer.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops playback so the voice does not keep playing after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		mSoundRecorder.stopPlayVoice();
		super.onDestroy();
	}

	/**
	 * SoundRecorder callback; on true it resets the icon, stops playback and clears isPlayings so
	 * the next tap starts again. A false value is ignored.
	 */
	@Override
	public void setPlayingMode(boolean isPlaying) {
		if (isPlaying) {
			teaanswervoice.setImageResource(R.drawable.chatfrom_voice_playing);
			mSoundRecorder.stopPlayVoice();
			isPlayings = false;
		}
	}
}
