/*
 * Registration screen that collects a mobile number, password and SMS code, and for any user type
 * other than 1 also shows a grid of teacher types taken from the shared dictionary entries whose
 * DictID is 3. Requesting a code posts to the SMS endpoint with request id 2, and registering
 * posts with request id 1; each response comes back through getSuccessData or getFailureData,
 * which switch on that id. After a code is sent, a Timer thread posts message 1 every second and
 * the handler runs the button countdown on the UI thread. onClick relies on the views that init
 * looks up and wires in addListener.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.RegistSchooleTypeAdapter;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BasePublicEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.HeadEntity;
import com.quatevex.about_class.myview.NoScrollGridView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Activity_Regist extends BaseActivity implements SendRequest.GetData, AdapterView.OnItemClickListener {
	private Button getAccessbtn;
	private Button okbtn;
	private EditText mobile;
	private TextView title;
	private EditText pwd;
	private EditText captcha;
	private ImageView leftImageview;
	private Timer timer = null;
	/**
	 * Seconds left in the countdown; the handler decrements before displaying, so the first tick
	 * shows 59s.
	 */
	private int vcodenum;
	private int user_type;
	private RegistSchooleTypeAdapter adapter;
	private List<DictDetailsEntity> dictDetailList = new ArrayList<DictDetailsEntity>();
	/**
	 * Dictionary key of the chosen teacher-type grid item; it stays 0 if the user never taps the
	 * grid.
	 */
	private int teachertype;
	private MyAppliction appliction;
	private NoScrollGridView shooleType;
	private TextView protocoltext;
	private String Html_url;

	/**
	 * 开始验证码倒计时
	 */
	private void getVerificationCode() {
		// Cancel any earlier timer so only one schedule ticks against vcodenum.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		vcodenum = 60;
		// Zero delay and a 1000 ms period, so the first message arrives at once and the label
		// switches from the prompt to 59s immediately.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}

	/**
	 * Timer callbacks run on a background thread, so they only post messages, and this handler
	 * changes the button views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				vcodenum--;
				if (getAccessbtn.isClickable()) {
					getAccessbtn.setClickable(false);
				}

				// After 60 ticks vcodenum is 0 and shows 0s; the 61st tick makes it -1, stops the
				// timer and restores the prompt label, which onClick compares against.
				if (vcodenum >= 0) {
					getAccessbtn.setText(vcodenum + "s");
				} else {
					timer.cancel();
					getAccessbtn.setClickable(true);
					getAccessbtn.setText("获取验证码");
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any value other than 1, including the default 0, takes the teacher-type branch in init.
		user_type = getIntent().getIntExtra("userType", 0);
		setContentView(R.layout.activity_regist);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Drop queued ticks so the handler does not update the button after the activity is gone.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The network check wraps every click except the back image and the protocol link.
		if (!HttpUtils.isNetworkAvailable(this) && v.getId() != R.id.backImageview && v.getId() != R.id.protocoltext) {
			ShowUtils.showMsg(this, "您的手机未连接网络，请检查网络设置！");
		} else {
			String mobilestr = mobile.getText().toString();
			String pwdstr = pwd.getText().toString();
			String access = captcha.getText().toString();
			switch (v.getId()) {
			case R.id.getsmsbtn:
				if (TextUtils.isEmpty(mobilestr)) {
					ShowUtils.showMsg(this, "请输入您的手机号");
				} else if (!ValidateUtil.isInteger(mobilestr) || mobilestr.length() != 11) {
					ShowUtils.showMsg(this, "手机号输入不规范，请检查后重新输入");
				} else {
					// While the countdown runs the label reads like 42s, so this text check is
					// what blocks a second request.
					if (getAccessbtn.getText().toString().equals("获取验证码")) {
						getAccess(mobilestr);
					}
				}
				break;
			case R.id.backImageview:
				finish();
				break;
			case R.id.registbtn:
				if (TextUtils.isEmpty(pwdstr) || TextUtils.isEmpty(mobilestr) || TextUtils.isEmpty(access)) {
					ShowUtils.showMsg(this, "请检查您的输入内容是否为空");
				} else if (!ValidateUtil.isInteger(mobilestr) || mobilestr.length() != 11) {
					ShowUtils.showMsg(this, "手机号输入不规范，请检查后重新输入");
				} else if (pwdstr.length() < 6) {
					ShowUtils.showMsg(this, "密码长度必须大于等于 6 位，请重新输入密码");
				} else {
					Regist(mobilestr, pwdstr, access, teachertype);
				}
				break;
			case R.id.protocoltext:
				Intent intent = new Intent(this, Activity_Advertisement.class);
				intent.putExtra("addressurl", Html_url);
				intent.putExtra("title", "注册协议");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void init() {
		// Type 1 hides the grid and uses one protocol page; every other type fills the grid and
		// uses the other page.
		if (user_type == 1) {
			shooleType = (NoScrollGridView) findViewById(R.id.shooleType);
			shooleType.setVisibility(View.GONE);
			Html_url = NetAddress.STU_REGIST_HTML_URL;
		} else {
			appliction = MyAppliction.getInstance();
			BasePublicEntity basee = appliction.publicEntity;
			if (basee != null) {
				// Each dictionary entry with DictID 3 adds its detail list, so the grid shows
				// their combined items in order.
				for (int i = 0; i < basee.getBody().size(); i++) {
					if (basee.getBody().get(i).getDictID() == 3) {
						dictDetailList.addAll(basee.getBody().get(i).getDictDetailList());
					}
				}
			}
			adapter = new RegistSchooleTypeAdapter(dictDetailList, this);
			shooleType = (NoScrollGridView) findViewById(R.id.shooleType);
			shooleType.setAdapter(adapter);
			shooleType.setOnItemClickListener(this);
			Html_url = NetAddress.TEA_REGIST_HTML_URL;
		}
		protocoltext = (TextView) findViewById(R.id.protocoltext);
		getAccessbtn = (Button) findViewById(R.id.getsmsbtn);
		okbtn = (Button) findViewById(R.id.registbtn);
		mobile = (EditText) findViewById(R.id.edittextmobile);
		pwd = (EditText) findViewById(R.id.edittextpwd);
		captcha = (EditText) findViewById(R.id.edittextCaptcha);
		leftImageview = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("约课账户注册");
		addListener();
	}

	public void addListener() {
		getAccessbtn.setOnClickListener(this);
		okbtn.setOnClickListener(this);
		leftImageview.setOnClickListener(this);
		protocoltext.setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 */
	public void getAccess(String mobile) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_SMS);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("Mobile", mobile);
			Body.put("SendType", 6);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			// Request id 2 routes the reply to case 2 of the callbacks.
			request.sendPost(url, object, this, 2, true);
		} catch (Exception e) {
		}
	}

	/**
	 * 注册
	 * 
	 * @param mobile
	 *            手机号
	 * @param pwd
	 *            密码
	 * @param captcha
	 *            验证码
	 * @param teacherType
	 *            教师类型
	 */
	public void Regist(String mobile, String pwd, String captcha, int teacherType) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.REGIST_URL);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("Mobile", mobile);
			body.put("Pwd", pwd);
			body.put("Captcha", captcha);
			body.put("UserType", user_type);
			// TeacherType is sent only for user type 2; type 0 still shows the grid but omits the
			// field.
			if (user_type == 2) {
				body.put("TeacherType", teacherType);
			}
			object.put("Body", body);
			SendRequest request = new SendRequest(this, this);
			// Request id 1 routes the reply to case 1 of the callbacks.
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// Both requests share one reply format, and the head status code picks the message shown.
		BaseEntity person = HttpUtils.getPerson(data, BaseEntity.class);
		HeadEntity head = person.getHead();
		int code = head.getRspStatusCode();
		switch (defentId) {
		case 1:
			// Code 0 finishes the screen, -1 reports failure, and any other code is reported as a
			// phone and code mismatch.
			if (code == 0) {
				ShowUtils.showMsg(this, "恭喜您注册成功！");
				finish();
			} else if (code == -1) {
				ShowUtils.showMsg(this, "不好意思，注册失败了！");
			} else {
				ShowUtils.showMsg(this, "您输入的手机号和验证码不匹配，请查看后重新输入！");
			}
			break;
		case 2:
			if (code == 0) {// 验证码发送成功
				// The countdown starts only here, so a rejected request leaves the button ready
				// for another try.
				getVerificationCode();
			} else if (code == -1) {
				ShowUtils.showMsg(this, "输入的手机号不正确，请检查后重新输入！");
			} else if (code == -2) {
				ShowUtils.showMsg(this, "手机号已经注册了");
			} else if (code == -3) {
				ShowUtils.showMsg(this, "验证码发送太频繁，稍后再试！");
			} else {
				ShowUtils.showMsg(this, "发送验证码失败，请稍后再试");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		switch (defentId) {
		case 1:
			ShowUtils.showMsg(this, "注册出问题了！");
			break;
		case 2:
			ShowUtils.showMsg(this, "验证码发送失败了，稍后再试吧！");
			// Resetting the counter and label makes the button usable again at once.
			vcodenum = 0;
			// 倒计时只在发送成功后才启动
			if (timer != null) {
				timer.cancel();
			}
			getAccessbtn.setClickable(true);
			getAccessbtn.setText("获取验证码");
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter was built from dictDetailList, so the grid position indexes it directly;
		// setPosition plus notifyDataSetChanged redraws the selection.
		teachertype = dictDetailList.get(position).getDictKey();
		adapter.setPosition(position);
		adapter.notifyDataSetChanged();
	}
}
