/*
 * Shows a question and its one answer, and plays the answer's voice note. The question arrives as
 * a serialized QuestionEntity and fills the upper section. Its status chooses the status icon and
 * which note is shown. After that, getAnswer requests the first answer for the question's qid. The
 * answer fills the lower section, or the section is hidden when none comes back. Voice playback
 * runs through a SoundRecorder and toggles on the isPlayings flag. Both the callback from that
 * recorder and onDestroy stop the playback.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseQuestionEntity;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.SoundRecorder;

import java.util.List;

import org.json.JSONObject;

/**
 * 回答问题界面
 * 
 */
public class Activity_AnswerQuestion extends BaseActivity implements
		SendRequest.GetData, SoundRecorder.PlayVoice {
	private TextView title;
	private ImageView backImageview;
	private ImageLoader loader;
	private ImageView iv_qa_logo;
	private ImageView iv_qa_show;
	private TextView tv_qa_name;
	private TextView tv_qa_type;
	private TextView tv_qa_xuanshang;
	private TextView tv_qa_time;
	private TextView questioncontent;
	private LinearLayout layoutanswerdetails;
	private ImageView statusimage;

	private ImageView teacherheand;
	private TextView tv_an_name;
	private ImageView iv_na_show1;
	private TextView tv_an_caina;
	private TextView tv_na_type;
	private TextView tv_na_time;
	private TextView answercontent;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private ImageView iv_qu_voice;
	private QuestionEntity questionEn;
	private Intent intent;
	/**
	 * URL or path of the answer's voice note, set in setAnswerData; the play button does nothing
	 * while it is empty.
	 */
	String voice;

	/**
	 * Tracks whether playback was started from this screen; the play button reads it to choose
	 * between starting and stopping.
	 */
	boolean isPlayings;
	private SoundRecorder mSoundRecorder;
	private int TeacherId;
	private TextView RecordingTimetext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		intent = getIntent();
		// The launching intent must carry a QuestionEntity under "question", because setData and
		// the click handlers use questionEn without a null check.
		questionEn = (QuestionEntity) intent.getSerializableExtra("question");
		loader = ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answerquestion);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_qa_logo:
			intent.setClass(this, Activity_Myself_Datils_OnlyTeacher.class);
			intent.putExtra("id", questionEn.getUserId());
			startActivity(intent);
			break;
		case R.id.iv_qa_show:
			// The full-size image is preferred, and the thumbnail URL is used when no original is
			// given.
			String bigimg = questionEn.getOriginalImg();
			if (!TextUtils.isEmpty(bigimg)) {
				BitmapUtils.getBigPicture(this, bigimg);
			} else {
				BitmapUtils.getBigPicture(this, questionEn.getImg());
			}
			break;
		case R.id.teacherheand:
			intent.setClass(this, Activity_TeacherDetails.class);
			intent.putExtra("teacherId", TeacherId);
			startActivity(intent);
			break;
		case R.id.iv_qu_voice:
			if(!TextUtils.isEmpty(voice)){
				// When playing, the tap restores the static icon and stops playback. Otherwise it
				// swaps in the animated icon, starts it and plays the voice.
				if(isPlayings){
					//正在播放
					iv_qu_voice.setImageResource(R.drawable.chatfrom_voice_playing);
					mSoundRecorder.stopPlayVoice();
					isPlayings=false;
				}else{
					//没有播放
					iv_qu_voice.setImageResource(R.anim.voice_from_icon);
					// The cast expects R.anim.voice_from_icon to be inflated as an
					// AnimationDrawable, and getDrawable must return it before start is called.
					AnimationDrawable voiceAnimation = (AnimationDrawable) iv_qu_voice.getDrawable();
					voiceAnimation.start();
					mSoundRecorder.playVoice(voice);
					isPlayings=true;
				}
			}
			break;
		case R.id.backImageview:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		RecordingTimetext=(TextView) findViewById(R.id.RecordingTimetext);
		// Passing this as the PlayVoice listener routes the recorder's callbacks to
		// setPlayingMode.
		mSoundRecorder = new SoundRecorder(this, ScreenUtils.getInstance(this)
				.getScreenWidth(), this);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		iv_qu_voice = (ImageView) findViewById(R.id.iv_qu_voice);
		layoutanswerdetails = (LinearLayout) findViewById(R.id.layoutanswerdetails);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("问题详情");
		iv_qa_show = (ImageView) findViewById(R.id.iv_qa_show);
		statusimage = (ImageView) findViewById(R.id.statusimage);
		backImageview = (ImageView) findViewById(R.id.backImageview);
		backImageview.setOnClickListener(this);
		iv_qa_logo = (ImageView) findViewById(R.id.iv_qa_logo);
		iv_qa_logo.setOnClickListener(this);
		iv_qu_voice.setOnClickListener(this);
		tv_qa_name = (TextView) findViewById(R.id.tv_qa_name);
		tv_qa_xuanshang = (TextView) findViewById(R.id.tv_qa_xuanshang);
		tv_qa_type = (TextView) findViewById(R.id.tv_qa_type);
		tv_qa_time = (TextView) findViewById(R.id.tv_qa_time);
		questioncontent = (TextView) findViewById(R.id.questioncontent);

		teacherheand = (ImageView) findViewById(R.id.teacherheand);
		teacherheand.setOnClickListener(this);
		iv_na_show1 = (ImageView) findViewById(R.id.iv_na_show1);
		tv_an_name = (TextView) findViewById(R.id.tv_an_name);
		tv_an_caina = (TextView) findViewById(R.id.tv_an_caina);
		tv_na_type = (TextView) findViewById(R.id.tv_na_type);
		tv_na_time = (TextView) findViewById(R.id.tv_na_time);
		answercontent = (TextView) findViewById(R.id.answercontent);

		setData();
	}

	private void setData() {

		String logo = questionEn.getLogo();
		String img = questionEn.getImg();
		// 头像
		if (!TextUtils.isEmpty(logo)) {
			loader.displayImage(logo, iv_qa_logo,
					ImageLoaderOptions.getDisPlay());
		} else {
			iv_qa_logo.setImageResource(R.drawable.mini_avatar_shadow);
		}
		// 照片
		if (!TextUtils.isEmpty(img)) {
			iv_qa_show.setVisibility(View.VISIBLE);
			loader.displayImage(img, iv_qa_show, BitmapUtils.getDisPlay());
			// The listener is attached only when a photo exists, so an empty image view cannot be
			// tapped.
			iv_qa_show.setOnClickListener(this);
		}
		// 名称
		tv_qa_name.setText(questionEn.getUserName()+"");
		// 悬赏
		tv_qa_xuanshang.setText("悬赏：" + questionEn.getAmount());
		// 类别
		tv_qa_type.setText(questionEn.getCategoryTip()+"");
		// 时间
		tv_qa_time.setText(questionEn.getTimeTip()+"");
		// 问题内容
		questioncontent.setText(questionEn.getTxt()+"");

		int status = questionEn.getStatus();
		// Status 2 shows the accepted icon and text1, for example "您的回答已经被采纳，获得5元" for an amount
		// of 5. Status 3 shows text2 and status 4 shows text3. Any other status shows only the
		// not-accepted icon.
		if (status == 2) {
			statusimage.setImageResource(R.drawable.icon_yicaina);
			text1.setVisibility(View.VISIBLE);
			text1.setText("您的回答已经被采纳，获得" + questionEn.getAmount() + "元");
		} else if (status == 3) {
			text2.setVisibility(View.VISIBLE);
			statusimage.setImageResource(R.drawable.icon_weicaina);
		} else if (status == 4) {
			text3.setVisibility(View.VISIBLE);
			statusimage.setImageResource(R.drawable.icon_weicaina);
		} else {
			statusimage.setImageResource(R.drawable.icon_weicaina);
		}
		// 获取答案
		getAnswer();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseQuestionEntity person2 = HttpUtils.getPerson(data,
				BaseQuestionEntity.class);
		List<QuestionEntity> body = person2.getBody();
		// Because PageSize is 1, at most one answer is expected, and only the first element is
		// used.
		if (body != null && body.size() > 0) {
			QuestionEntity questionEntity = body.get(0);
			setAnswerData(questionEntity);
		} else {
			layoutanswerdetails.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed answer request leaves the screen as setData left it.
	 */
	@Override
	public void getFailureData(String data, int defentId) {

	}

	/**
	 * This value is never changed in the shown code, so the request always asks for page 1.
	 */
	private int page = 1;

	public void getAnswer() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_ANSWER);
			JSONObject object = new JSONObject();
			object.put("Body", questionEn.getQid());
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 1);
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
	}

	public void setAnswerData(final QuestionEntity questionentity) {
		layoutanswerdetails.setVisibility(View.VISIBLE);
		String logo = questionentity.getLogo();
		// Both values are final so the anonymous click listener below can capture them.
		final String img = questionentity.getImg();
		this.voice=questionentity.getVoice();
		if (!TextUtils.isEmpty(voice)) {
			RecordingTimetext.setVisibility(View.VISIBLE);
			iv_qu_voice.setVisibility(View.VISIBLE);
		} else {
			RecordingTimetext.setVisibility(View.GONE);
			iv_qu_voice.setVisibility(View.GONE);
		}
		String recordLength = questionentity.getRecordLength();
		if (!TextUtils.isEmpty(recordLength)) {
			// The length gets a suffix of two apostrophes; for example, "12" is shown as 12''.
			RecordingTimetext.setText(recordLength + "''");
		}
		// The answerer's user id is stored for the teacherheand click, which opens
		// Activity_TeacherDetails.
		TeacherId=questionentity.getUserId();
		if (!TextUtils.isEmpty(logo)) {
			loader.displayImage(logo, teacherheand,
					ImageLoaderOptions.getDisPlay());
		} else {
			teacherheand.setImageResource(R.drawable.mini_avatar_shadow);
		}
		if (!TextUtils.isEmpty(img)) {
			
			iv_na_show1.setVisibility(View.VISIBLE);
			iv_na_show1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String originalImg = questionentity.getOriginalImg();
					if (!TextUtils.isEmpty(originalImg)) {
						BitmapUtils.getBigPicture(Activity_AnswerQuestion.this,
								originalImg);
					} else {
						BitmapUtils.getBigPicture(Activity_AnswerQuestion.this,
								img);
					}
				}
			});
			loader.displayImage(img, iv_na_show1, BitmapUtils.getDisPlay());
		}
		tv_an_name.setText(questionentity.getUserName()+"");
		// The category and the accepted label come from the question, questionEn, not from the
		// answer entity.
		tv_na_type.setText(questionEn.getCategoryTip()+"");
		tv_na_time.setText(questionentity.getTimeTip()+"");
		answercontent.setText(questionentity.getContent()+"");
		if (questionEn.getStatus() == 2) {
			tv_an_caina.setText("被采纳");
		} else {
			tv_an_caina.setText("未采纳");
		}
	}
	
	/**
	 * Only a true argument has an effect: it resets the icon, stops playback and clears
	 * isPlayings. A false argument changes nothing.
	 */
	@Override
	public void setPlayingMode(boolean isPlaying) {
		if (isPlaying) {
			iv_qu_voice.setImageResource(R.drawable.chatfrom_voice_playing);
			mSoundRecorder.stopPlayVoice();
			isPlayings=false;
		} 
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped before the activity is torn down, so the voice does not keep playing
		// after the screen closes.
		mSoundRecorder.stopPlayVoice();
		super.onDestroy();
	}
	
	
}
