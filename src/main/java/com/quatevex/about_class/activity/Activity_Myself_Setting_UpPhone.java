/*
 * Changes the account's phone number in two requests: the first sends a verification code to the
 * new number, and the second submits the password, the current number, the new number and the
 * code. onClick validates the input and calls getData with 1 or 2, which picks the endpoint and
 * tags the request with that same id; getSuccessData then branches on the id. A successful code
 * request starts a 60-second countdown, run by runnable on handler, and isckeck blocks another
 * code request until the countdown reaches zero. A successful change clears saved login
 * preferences, closes the settings and tab screens, and opens the login screen.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.manager.AppManger;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;
import com.quatevex.about_class.utils.ValidateUtil;

import org.json.JSONObject;

public class Activity_Myself_Setting_UpPhone extends BaseActivity implements
		SendRequest.GetData {

	private TextView tv_sure;
	private TextView title;
	private ImageView back;
	private EditText ed_phone, ed_code;
	private TextView tv_code;
	/**
	 * mon holds the stored current number and is sent as Mobile, while phone holds the newly typed
	 * number and is sent as CValues.
	 */
	String phone, code, mon, tv_pwd;
	private int id;
	/**
	 * Seconds left before another code request is allowed; set back to 60 when the countdown ends.
	 */
	private int recLen = 60;
	/**
	 * True while a code may be requested; set false when a code request succeeds and true again
	 * when the countdown reaches zero.
	 */
	private boolean isckeck = true;
	private Handler handler = new Handler();
	private EditText ed_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_upphone);
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so that runnable stops posting itself and updating
		// tv_code after the activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_myself_up_sendyanzh:
			if (isckeck) {
				phone = ed_phone.getText().toString();
				// The password is captured here, when the code is requested, and read again
				// when the change is confirmed.
				tv_pwd=ed_pwd.getText().toString();
				if (Utils.isnull(phone)) {
					// The new number must pass ValidateUtil.isInteger and be exactly 11 characters
					// long, so a 10-digit entry shows the format message and no request is sent.
					if (ValidateUtil.isInteger(phone) && phone.length() == 11) {
						getData(1);
					} else {
						ShowUtils.showMsg(this, "手机号输入不规范，请检查后重新输入");
					}

				} else {
					Utils.Toast(this, "请输入手机号");
				}
			} else {
				Utils.Toast(this, "一分钟之内不能重复点击");
			}
			break;
		case R.id.activity_myself_up_sure:
			phone = ed_phone.getText().toString();
			code = ed_code.getText().toString();
			tv_pwd=ed_pwd.getText().toString();
			// Only the phone and the code are checked before sending; the password field goes out
			// as typed.
			if (Utils.isnull(phone) && Utils.isnull(code)) {
				getData(2);
			} else {
				Utils.Toast(this, "还有未输入的信息");
			}
			break;
		case R.id.backImageview:
			finish();
			break;

		}
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		ed_pwd=(EditText) findViewById(R.id.pwd);
		tv_code = (TextView) findViewById(R.id.activity_myself_up_sendyanzh);
		tv_sure = (TextView) findViewById(R.id.activity_myself_up_sure);
		ed_phone = (EditText) findViewById(R.id.activity_myself_up__edit);
		ed_code = (EditText) findViewById(R.id.activity_myself_up_code);
		initdata();
	}

	private void initdata() {
		id = PreferenceUtils.getInt("user_id", 0);
		mon = PreferenceUtils
				.getPreference("user_phone_number");
		title.setText(getResources().getString(
				R.string.activity_tab_myself_settingupphont));
		tv_sure.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	// Once-per-second countdown before the verification code can be requested again
	Runnable runnable = new Runnable() {
		public void run() {
			// Each tick decrements recLen and schedules the next tick before updating the label,
			// so the label reads 59(s) one second after the start. At 0 the tick that was just
			// scheduled is removed, the label and isckeck are restored, and recLen goes back to
			// 60.
			recLen--;
			handler.postDelayed(this, 1000);
			tv_code.setText(recLen + "(s)");
			if (recLen == 0) {
				isckeck = true;
				tv_code.setText("重新获取");
				handler.removeCallbacks(runnable);
				recLen = 60;
			}
		}
	};

	public void getData(int falg) {
		if (falg == 1) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.SEND_MESSSGE);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("Mobile", phone);
				Body.put("SendType", 1);

				object.put("Body", Body);
				request.sendPost(url, object, this, 1, true);

			} catch (Exception e) {

			}
		} else {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.UP_PHONE);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("Pwd", tv_pwd);
				Body.put("Mobile", mon);
				Body.put("CValues", phone);
				Body.put("Captcha", code);

				object.put("Body", Body);

				// Request id 2 sends this reply down the phone-change branch of getSuccessData.
				request.sendPost(url, object, this, 2, true);
			} catch (Exception e) {

			}

		}

	}

	@Override
	public void getSuccessData(String data, int defentId) {
		if (defentId == 1) {
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				// Status 0 shows the sent toast and starts the countdown, -1 and -2 show their own
				// toasts, and any other status shows nothing and leaves isckeck true.
				int getStatus = entity.getHead().getRspStatusCode();
				if (getStatus == 0) {
					isckeck = false;
					handler.postDelayed(runnable, 1000);
					Utils.Toast(this, "获取验证码成功，请注意查收");
				} else if (getStatus == -1) {
					Utils.Toast(this, "手机号输入不正确，请检查后重新输入！");
				} else if (getStatus == -2) {
					Utils.Toast(this, "该手机号已经注册过了！");
				}
			}
		} else {
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if(entity!=null){
				if(entity.isBody()){
					Utils.Toast(this, "您的手机号修改成功，请重新登录！");
					AppManger.getInstance().finishActivity(Activity_Myself_Setting.class);
					// Clears the automatic and user_id preferences and closes the settings and tab
					// activities through AppManger before starting the login screen and finishing
					// this one.
					PreferenceUtils.clearPreference("automatic");
					PreferenceUtils.clearPreference("user_id");
					AppManger.getInstance().finishActivity(TabActivity.class);
					startActivity(new Intent(this,Activity_Login.class));
					finish();
				}else{
					Utils.Toast(this, "手机号修改失败，请稍后再试！");
				}
			}
		}

	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Id 0 fails silently; both ids this class sends, 1 and 2, show the toast.
		if (defentId == 0) {

		} else {
			Utils.Toast(this, "修改失败");

		}
	}

}
