/*
 * Shows one question from the intent's serialized QuestionEntity and, when the "flag" extra is 1,
 * lets the user answer it within a ten-minute countdown. A Timer posts a tick to a Handler each
 * second. An answer can combine typed text, a picked photo whose upload id lands in strid, and a
 * push-to-talk voice clip whose upload id lands in fileId. Server replies arrive in getSuccessData
 * or getFailureData, keyed by request id: 1 is the answer submit, 2 is giving up and 3 is the
 * voice upload. The back key, the back arrow and the timeout all lead to abandoning the question,
 * and the screen finishes once the server accepts a submit or an abandonment.
 */
package com.quatevex.about_class.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.SoundRecorder;
import com.quatevex.about_class.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Activity_QuestionDetails extends BaseActivity implements
		SendRequest.GetData, View.OnTouchListener, SoundRecorder.PlayVoice {
	/**
	 * Registered in onCreate for the "Send_Message" action and unregistered in onDestroy; its
	 * onReceive writes strid.
	 */
	private MyBro bor;
	private LinearLayout answerquestionlayout;
	private Intent intent;
	private int userId;
	/**
	 * Only the value 1 shows the answer layout and starts the countdown; any other value gives a
	 * read-only view of the question.
	 */
	int flag;
	private QuestionEntity questionEn;
	private ImageView pressvoice, deletevoice;
	private Button imageVoice;
	private TextView right;
	private ImageView imageview1;
	private EditText answertext;
	private ImageLoader loader;
	// 放弃答题的确认对话框
	private Dialog dialog;
	private ImageView back;
	private ImageView iv_qa_logo, answerimageview1;
	private TextView title, tv_qa_name, tv_qa_xuanshang, tv_qa_type, tv_qa_time,
			questioncontent;
	private TextView textviewtime;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * These are static, so every instance shares them; onDestroy puts them back to 10 and 0 so the
	 * next screen starts again from ten minutes.
	 */
	static int minute = 10;// 定义分钟
	static int second = 0;// 定义秒钟
	static final String tag = "tag";
	private String voicePath;
	private SoundRecorder mSoundRecorder;
	/**
	 * Recording length returned by SoundRecorder.stopRecording; a clip is kept only if it is above
	 * 2, and this is sent as RecordLength.
	 */
	private int RecordingTime;
	/**
	 * Server id of the uploaded voice clip, set by reply case 3 and cleared when the clip is
	 * deleted.
	 */
	private String fileId;
	/**
	 * Uploaded image id, set either by the 10086 activity result or by the MyBro broadcast.
	 */
	private String strid;
	private TextView voicetime;

	// 每秒刷新答题倒计时，时间到了则放弃答题
	private Handler handler = new Handler() {

		// Each tick counts down one second, and a second of 0 borrows a minute. For example, 1:00
		// becomes minute 0, second 59 and shows "00分59秒"; 0:10 becomes "00分09秒"; at 0:00 the
		// question is abandoned.
		public void handleMessage(Message msg) {
			System.out.println("handle!");
			// With minute at 0 the minute text is always padded, so only the seconds need a zero
			// check.
			if (minute == 0) {
				if (second == 0) {
					textviewtime.setText("不好意思，您的答题时间到了，请重新抢答吧！");
					abandonAnswer();
					// Cancelling here stops further ticks, which would otherwise call
					// abandonAnswer again on every second at 0:00.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}

					if (timerTask != null) {

						timerTask = null;

					}
				} else {
					second--;

					if (second >= 10) {

						textviewtime.setText("0" + minute + "分" + second + "秒");
					} else {

						textviewtime.setText("0" + minute + "分" + "0" + second
								+ "秒");
					}
				}
			} else {
				// Borrowing: second goes to 59 and minute drops by one before the time is
				// formatted.
				if (second == 0) {
					second = 59;
					minute--;
					if (minute >= 10) {
						textviewtime.setText(minute + "分" + second + "秒");
					} else {
						textviewtime.setText("0" + minute + "分" + second + "秒");
					}
				} else {
					second--;
					if (second >= 10) {
						if (minute >= 10) {
							textviewtime.setText(minute + "分" + second + "秒");
						} else {

							textviewtime.setText("0" + minute + "分" + second
									+ "秒");
						}
					} else {
						if (minute >= 10) {

							textviewtime.setText(minute + "分" + "0" + second
									+ "秒");
						} else {

							textviewtime.setText("0" + minute + "分" + "0"
									+ second + "秒");
						}
					}
				}

			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// questionEn and flag are read before super.onCreate and setContentView, so they are
		// already set when any code in those calls runs.
		userId = PreferenceUtils.getInt("user_id", 0);
		intent = getIntent();
		questionEn = (QuestionEntity) intent.getSerializableExtra("question");
		flag = intent.getIntExtra("flag", 0);
		loader = ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questiondetails);

		bor = new MyBro();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts sent with this exact action string reach MyBro.
		filter.addAction("Send_Message");
		registerReceiver(bor, filter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The full-size image is opened when originalImg is non-empty; otherwise the display image
		// is used.
		case R.id.iv_qa_show:// 答题图片
			String originalImg = questionEn.getOriginalImg();
			if (TextUtils.isEmpty(originalImg)) {
				BitmapUtils.getBigPicture(this, questionEn.getImg());
			} else {
				BitmapUtils.getBigPicture(this, originalImg);
			}
			break;

		case R.id.imageview1:// 提交答案的时候对应的上传图片
			Intent intent = new Intent(this, GetPhoto_Activity.class);
			// Request code 1020 is matched in onActivityResult, which previews the photo and
			// starts its upload.
			startActivityForResult(intent, 1020);
			break;

		case R.id.playvoice:
			// Each tap flips between play and stop; nothing happens while no clip is recorded.
			if (voicePath != null) {
				if (isPlayings) {
					mSoundRecorder.stopPlayVoice();
					isPlayings = false;

				} else {
					mSoundRecorder.playVoice(voicePath);
					isPlayings = true;
				}
			}
			break;
		case R.id.deletevoice:
			// Clearing the path, length and server id drops the clip from the next submit and
			// brings back the record button.
			voicePath = null;
			RecordingTime = 0;
			fileId = null;
			pressvoice.setVisibility(View.GONE);
			imageVoice.setVisibility(View.VISIBLE);
			deletevoice.setVisibility(View.GONE);
			break;

		case R.id.backImageview:// 返回
			showDialog();

			break;

		case R.id.tv_right:// 提交答案
			String content = answertext.getText().toString();
			// Any one of text, image id or voice id is enough. For example, empty text with only
			// an uploaded clip still submits.
			if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(strid)
					|| !TextUtils.isEmpty(fileId)) {
				submitanswer(content);
			} else {
				ShowUtils.showMsg(this, "请输入您的答案或者上传您的答案照片");

			}

			break;
		default:
			break;
		}
	}

	boolean isPlayings;

	// 提交答案的方法
	private void submitanswer(String content) {
		// 提交答案
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ANSWER_QUESTION);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			// When strid or fileId is null, JSONObject.put removes that key, so the body simply
			// has no Img or Voice field.
			Body.put("Content", content);
			Body.put("UserId", userId);
			Body.put("Qid", questionEn.getQid());
			Body.put("Img", strid);
			Body.put("Voice", fileId);
			Body.put("RecordLength", RecordingTime + "");
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			// Request id 1 sends the reply to case 1 of the success and failure callbacks.
			request.sendPost(url, object, this, 1, true);

		} catch (Exception e) {

		}
	}

	// 布局的初始化
	@Override
	protected void init() {
		voicetime = (TextView) findViewById(R.id.voicetime);
		mSoundRecorder = new SoundRecorder(this,
				ScreenUtils.getInstance(this).getScreenWidth(), this);

		answerquestionlayout = (LinearLayout) findViewById(R.id.answerquestionlayout);
		// Hides the whole answer area when the question is only being viewed.
		if (flag != 1) {
			answerquestionlayout.setVisibility(View.GONE);
		}
		deletevoice = (ImageView) findViewById(R.id.deletevoice);
		pressvoice = (ImageView) findViewById(R.id.playvoice);
		imageVoice = (Button) findViewById(R.id.imageVoice);
		answerimageview1 = (ImageView) findViewById(R.id.iv_qa_show);
		answertext = (EditText) findViewById(R.id.answertext);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		iv_qa_logo = (ImageView) findViewById(R.id.iv_qa_logo);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		tv_qa_name = (TextView) findViewById(R.id.tv_qa_name);
		tv_qa_xuanshang = (TextView) findViewById(R.id.tv_qa_xuanshang);
		tv_qa_type = (TextView) findViewById(R.id.tv_qa_type);
		tv_qa_time = (TextView) findViewById(R.id.tv_qa_time);
		questioncontent = (TextView) findViewById(R.id.questioncontent);
		right = (TextView) findViewById(R.id.tv_right);
		right.setVisibility(View.VISIBLE);
		imageview1.setOnClickListener(this);// 设置答案的图片选择
		right.setText("提交");// 提交答案的按钮
		title.setText("回答问题");
		textviewtime = (TextView) findViewById(R.id.textviewtime);// 倒计时开始的时间，
		// 绑定点击事件监听器
		back.setOnClickListener(this);
		pressvoice.setOnClickListener(this);
		imageVoice.setOnTouchListener(this);
		deletevoice.setOnClickListener(this);
		answerimageview1.setOnClickListener(this);
		right.setOnClickListener(this);
		// The first tick fires at once (delay 0), turning 10分0秒 into 09分59秒 almost immediately.
		textviewtime.setText(minute + "分" + second + "秒");
		// The task runs on the Timer's background thread, so it only posts a message; the handler
		// changes the views on the thread it was created on.
		timerTask = new TimerTask() {

			@Override
			public void run() {

				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		};
		if (flag == 1) {// 只有定时器是处于在答题列表的时候才启动
			timer = new Timer();
			// The first run is immediate, then one run every 1000 ms.
			timer.schedule(timerTask, 0, 1000);
		}
		setData();// 为控件设置数据
	}

	// 为UI控件设置数据
	private void setData() {
		// A missing logo falls back to a bundled avatar; a missing question image hides its view.
		String logo = questionEn.getLogo();
		if (!TextUtils.isEmpty(logo)) {// 添加数据
			loader.displayImage(logo, iv_qa_logo,
					ImageLoaderOptions.getDisPlay());
		} else {
			iv_qa_logo.setImageResource(R.drawable.mini_avatar_shadow);
		}
		String img = questionEn.getImg();
		if (!TextUtils.isEmpty(img)) {
			answerimageview1.setVisibility(View.VISIBLE);
			loader.displayImage(img, answerimageview1,
					BitmapUtils.getDisPlay());
		} else {
			answerimageview1.setVisibility(View.GONE);
		}

		// Concatenating with "" turns each value into text; a null value would show as "null".
		tv_qa_name.setText(questionEn.getUserName() + "");
		tv_qa_xuanshang.setText("悬赏：" + questionEn.getAmount());
		tv_qa_type.setText(questionEn.getCategoryTip() + "");
		tv_qa_time.setText(questionEn.getTimeTip() + "");
		questioncontent.setText(questionEn.getTxt() + "");
	}

	protected void onDestroy() {
		if (mSoundRecorder != null) {

			mSoundRecorder.stopPlayVoice();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (timerTask != null) {

			timerTask = null;

		}
		// Resets the shared static countdown for the next instance.
		minute = 10;
		second = 0;
		if (bor != null) {
			unregisterReceiver(bor);
		}
		super.onDestroy();

	}

	// 成功获取数据
	@Override
	public void getSuccessData(String data, int defentId) {
		switch (defentId) {
		case 1:
			// A response status code of 0 means the answer was accepted; the screen then closes.
			BaseEntity person = HttpUtils.getPerson(data, BaseEntity.class);
			int code = person.getHead().getRspStatusCode();

			if (code == 0) {// 数据上传成功了

				ShowUtils
						.showMsg(this,
								"回复问题成功了，如果同学采纳了您的答案，我们将第一时间通知您并将悬赏划拨给您！");

				finish();// 数据上传成功了,并将页面关闭掉
			} else {
				ShowUtils.showMsg(this, "哎呀，回复问题的时候出错了，重新点击提交试试吧！");
			}
			break;
		case 2:
			// A status code of 0 means the abandonment was accepted; the screen then closes.
			BaseEntity person2 = HttpUtils.getPerson(data, BaseEntity.class);
			int code2 = person2.getHead().getRspStatusCode();
			if (code2 == 0) {// 数据成功了

				ShowUtils.showMsg(this, "您放弃了回答问题，请重新抢答吧！");
				finish();// 数据上传成功了,并将页面关闭掉
			} else {
				ShowUtils.showMsg(this, "哎呀，好像出错了，重新试试吧！");
			}
			break;
		// Reads Body.FileId from the voice upload reply; a parse error leaves fileId unchanged, so
		// the clip is not sent.
		case 3:
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject object = new JSONObject(data);
					JSONObject body = object.getJSONObject("Body");
					fileId = body.getString("FileId");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	// 获取数据失败
	@Override
	public void getFailureData(String data, int defentId) {
		switch (defentId) {
		case 1:
			ShowUtils.showMsg(this, "哎呀，回复问题的时候出错了，重新点击提交试试吧！");

			break;
		case 2:
			// A failed abandon request still closes the screen.
			finish();
			break;
		case 3:

			ShowUtils.showMsg(this, "录音上传失败，稍后再试！");
			break;

		default:
			break;
		}
	}

	// 设置返回键监听的方法
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 按下监听的时候
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// 判断是否按下的返回键
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// 对话提示框,判断是否放弃回答
				showDialog();
				// Consuming the back key down stops the default finish, so the dialog decides
				// whether to leave.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);

	}

	// 放弃回答问题的操作请求
	public void abandonAnswer() {
		// 放弃回答问题的请求
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GIVE_UP_ANSWER);
			JSONObject object = new JSONObject();
			// Body here is the bare question id rather than a nested object; request id 2 routes
			// the reply.
			object.put("Body", questionEn.getQid());
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 2, true);
		} catch (Exception e) {

		}
	}

	/**
	 * Each call builds a new Dialog and stores it in the field; both buttons dismiss whichever
	 * dialog the field holds when they are tapped.
	 */
	public void showDialog() {
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.giveupanswerquestiondialog, null);
		// 实例化控件
		Button btn_sure_appoint_dialog = (Button) popupWindow_view
				.findViewById(R.id.lookbtn);
		Button btn_cannel_appoint_dialog = (Button) popupWindow_view
				.findViewById(R.id.gobtn);
		// 确认放弃则发送放弃答题的请求
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				abandonAnswer();
			}
		});
		btn_cannel_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The content view is set after show, on the custom_dialog style.
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.show();
		dialog.setContentView(popupWindow_view);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Two-step image flow: 1020 returns a local path "purl" that is previewed and handed to
		// UpLoadImg, then 10086 returns the server id under "File".
		if (requestCode == 10086 && resultCode == RESULT_OK) {
			strid = data.getStringExtra("File");
		} else if (requestCode == 1020 && resultCode == RESULT_OK) {
			String purl = data.getStringExtra("purl");
			Bitmap bitmap = BitmapFactory.decodeFile(purl);
			imageview1.setImageBitmap(bitmap);
			UpLoadImg(purl);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	String picturePath = null;
	File outFile = null;

	/**
	 * Writes the bitmap as a PNG under /sdcard/<bitName>.png, then passes that path to UpLoadImg;
	 * the quality value of 90 has no effect on lossless PNG.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		String pathName = "/sdcard/" + bitName + ".png";
		File f = new File(pathName);
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		UpLoadImg(pathName);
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

	/**
	 * The upload screen receives the path under "File", and its result comes back with request
	 * code 10086.
	 */
	private void UpLoadImg(String fileName) {
		Intent intent = new Intent(this, Comment_UpFileActivity.class);
		intent.putExtra("File", fileName);
		startActivityForResult(intent, 10086);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (v.getId() == R.id.imageVoice) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					voicePath = startRecording();
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					stopRecording();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 自定义开始录音方法
	 * 
	 * @return 录音文件路径
	 */
	public String startRecording() {
		// Returns the path chosen by SoundRecorder, which onTouch stores in voicePath.
		String startRecording = mSoundRecorder.startRecording();

		return startRecording;
	}

	// 结束录音的方法
	public void stopRecording() {
		RecordingTime = mSoundRecorder.stopRecording();
		// A clip is kept only if a path exists and the length is above 2; for example 3 is kept
		// and uploaded, while 2 is discarded with a "too short" message.
		if (voicePath != null && RecordingTime > 2) {
			pressvoice.setVisibility(View.VISIBLE);
			imageVoice.setVisibility(View.GONE);
			deletevoice.setVisibility(View.VISIBLE);
			voicetime.setText(RecordingTime + "");
			voicetime.setTextColor(getResources().getColor(R.color.appcolor));
			// The upload starts at once; fileId is set later by reply case 3.
			sentVoiceData(new File(voicePath));
		} else {
			voicePath = null;
			ShowUtils.showMsg(this, "讲话的时间太短");
		}
	}

	// 上传语音的方法
	public void sentVoiceData(File file) {
		// The file name is URL-encoded into the query string, and the size is taken in bytes from
		// File.length.
		String FileName = URLEncoder.encode(file.getName());
		long FileSize = file.length();
		String url = NetAddress.getPublicImageUrl(NetAddress.VOICE_FILE_URL,
				NetAddress.ACTION_NAME_VOICE)
				+ "&FileName=" + FileName + "&FileSize=" + FileSize;

		SendRequest request = new SendRequest(this, this);
		// Request id 3 routes the reply to the FileId parsing in getSuccessData.
		request.submitImage(url, file, 3);
	}

	class MyBro extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast delivers an image id under USER_LOGOID into the same strid field that
			// the upload result uses.
			strid = intent.getStringExtra("USER_LOGOID");
			Utils.Toast(Activity_QuestionDetails.this, "图片上传成功");

		}

	}

	@Override
	public void setPlayingMode(boolean isPlaying) {
	}
}
