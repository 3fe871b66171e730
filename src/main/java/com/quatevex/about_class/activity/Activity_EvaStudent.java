/*
 * Lets a student rate a teacher for a course on four rating bars, write a text comment and post
 * both to the comment endpoint. The teacher and course ids come from the launching intent in
 * init(), and the sender id comes from preferences in onCreate. Each rating bar's listener copies
 * its value into one of the four int fields, and setSubmitEva() reads those fields when it builds
 * the request. The server's status code decides whether the screen shows an error, closes, or also
 * records a saved-comment flag.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseEvaEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;

import org.json.JSONObject;

/*
 * 学生个人评价
 */
public class Activity_EvaStudent extends BaseActivity {
	/**
	 * Read from the TEACHER_ID extra in init(), 0 when absent, and sent as TouserId.
	 */
	private int teacherId;
	private int fromUserId;
	/**
	 * Read from the COURSE_ID extra, 0 when absent, and sent as TableKey.
	 */
	private int courseId;
	private ImageView backImageView;
	private TextView title;
	private RatingBar pratingbar1, pratingbar2, pratingbar3, pratingbar4;
	private EditText et_eva_student;
	private TextView tv_student_eva_submit;
	// 四个评分栏的分值
	int keva;
	int heva;
	int feva;
	int ceva;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_student_eva);
		// Stored user id, or 0 when none is saved; sent as FromUserId.
		fromUserId = PreferenceUtils.getInt("user_id", 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_student_eva_submit: // 提交评论
			setSubmitEva();
			break;
		case R.id.backImageview: // 返回
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 提交评论接口调用
	 */
	private void setSubmitEva() {
		String context = et_eva_student.getText().toString();
		// An empty comment stops here with a message and sends nothing, whatever the ratings are.
		if (context == null || context.equals("")) {
			ShowUtils.showMsg(this, "评价内容不能为空!");
		} else {

			try {
				String mUrl = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.ADD_USER_COMMENT);
				JSONObject mJsonObject = new JSONObject();
				JSONObject body = new JSONObject();
				body.put("TouserId", teacherId);
				body.put("FromUserId", fromUserId);
				body.put("Content", context);
				body.put("Klevel", keva);
				body.put("Hlevel", heva);
				body.put("Flevel", feva);
				body.put("Clevel", ceva);
				body.put("TableKey", courseId);
				// The server expects the fields nested under a "Body" key rather than at the top
				// level.
				mJsonObject.put("Body", body);
				SendRequest mSendRequest = new SendRequest(this,
						new SendRequest.GetData() {
							@Override
							public void getSuccessData(String data, int defentId) {
								BaseEvaEntity person = HttpUtils
										.getPerson(data, BaseEvaEntity.class);
								// Only -1, -3 and 0 are handled; any other status leaves the
								// screen open with no message.
								int status = person.getHead()
										.getRspStatusCode();
								switch (status) {
								// Save failed: the screen stays open so the user can resubmit the
								// same text.
								case -1:
									ShowUtils.showMsg(
											Activity_EvaStudent.this, "评论保存失败，请您稍后再试!");
									break;
								// Duplicate comment: the screen closes because resubmitting would
								// be refused again.
								case -3:
									ShowUtils.showMsg(
											Activity_EvaStudent.this,
											"您已经评论过，不能重复评论!");
									finish();
									break;
								case 0:
									ShowUtils.showMsg(
											Activity_EvaStudent.this, "评论保存成功,后台审核通过就可以看到啦~");
									// Marks in preferences that a comment has been saved before
									// the screen closes.
									PreferenceUtils.saveBoolean("iscomment",
											true);
									finish();
									break;

								default:
									break;
								}
							}

							@Override
							public void getFailureData(String data, int defentId) {

							}
						});
				// Request id 1 is passed, but the callback ignores defentId because this screen
				// sends only one request type.
				mSendRequest.sendPost(mUrl, mJsonObject,
						Activity_EvaStudent.this, 1, true);
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void init() {
		// 接收部分
		teacherId = getIntent().getIntExtra("TEACHER_ID", 0);
		courseId = getIntent().getIntExtra("COURSE_ID", 0);
		backImageView = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		pratingbar1 = (RatingBar) findViewById(R.id.pratingbar1);
		pratingbar2 = (RatingBar) findViewById(R.id.pratingbar2);
		pratingbar3 = (RatingBar) findViewById(R.id.pratingbar3);
		pratingbar4 = (RatingBar) findViewById(R.id.pratingbar4);
		et_eva_student = (EditText) findViewById(R.id.et_eva_student);
		tv_student_eva_submit = (TextView) findViewById(R.id.tv_student_eva_submit);
		// 给评分默认参数,因为有可能不滑动评分
		keva = (int) pratingbar1.getRating();
		heva = (int) pratingbar2.getRating();
		feva = (int) pratingbar3.getRating();
		ceva = (int) pratingbar4.getRating();

		title.setText("评价");
		setListeners();
	}

	private void setListeners() {
		backImageView.setOnClickListener(this);
		tv_student_eva_submit.setOnClickListener(this);
		pratingbar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The float rating is truncated, so a bar showing 3.5 stores 3; the same cast is
				// used for the other three bars.
				keva = (int) rating;
			}
		});
		pratingbar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				heva = (int) rating;
			}
		});
		pratingbar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				feva = (int) rating;
			}
		});
		pratingbar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				ceva = (int) rating;
			}
		});

	}

}
