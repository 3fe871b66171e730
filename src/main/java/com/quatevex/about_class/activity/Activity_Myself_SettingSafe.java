/*
 * Lets the signed-in user change their password. The save button's click runs judgeEdit, which
 * reads the three text fields, checks them in turn and checks that the two new entries match. It
 * then calls UpDataPWD, which loads the stored phone number and calls getData to post the mobile
 * number, old password and new password. The fields ed_old, ed_new and phone are shared state:
 * judgeEdit and UpDataPWD write them and getData reads them, so the request is only complete after
 * both have run. The reply comes back through the SendRequest.GetData callbacks, and a success
 * closes the screen.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

public class Activity_Myself_SettingSafe extends BaseActivity implements SendRequest.GetData {


	private EditText oldpass;
	private EditText newpass;
	private EditText againpass;

	private Button send;

	private ImageView back;

	private TextView title;

	private String phone, ed_old, ed_new, ed_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_settingsafe);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_tab_myself_safe_save:
			judgeEdit();
			break;
		case R.id.backImageview:
			finish();
			break;
		}
	}


	/**
	 * Binds the views first and only then calls initData, which sets the title text and attaches
	 * listeners to send and back, so those lookups must already be done.
	 */
	@Override
	protected void init() {

		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		send = (Button) findViewById(R.id.activity_tab_myself_safe_save);
		oldpass = (EditText) findViewById(R.id.activity_safe_old);
		newpass = (EditText) findViewById(R.id.activity_safe_new);
		againpass = (EditText) findViewById(R.id.activity_safe_anginnew);
		initData();
	}

	private void initData() {
		title.setText(getResources().getString(
				R.string.activity_tab_myself_settinguppassword));
		send.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void judgeEdit() {

		ed_old = oldpass.getText().toString();
		ed_new = newpass.getText().toString();
		ed_again = againpass.getText().toString();
		// Checks run in order (old, new, repeat), and only the first failing check shows its
		// toast. The request is sent only when Utils.isnull returns true for all three and the two
		// new values are equal by exact string comparison.
		if (Utils.isnull(ed_old)) {

			if (Utils.isnull(ed_new)) {
				if (Utils.isnull(ed_again)) {
					if (ed_new.equals(ed_again)) {
						UpDataPWD(ed_old,ed_new);
					} else {
						Utils.Toast(this, "两次密码输入不一致");
					}
				} else {
					Utils.Toast(this, "再次输入新密码");
				}
			} else {
				Utils.Toast(this, "未输入新密码");
			}
		} else {
			Utils.Toast(this, "未输入旧密码");
		}
	}
	/**
	 * The arguments are not read here; getData takes the old and new passwords from the ed_old and
	 * ed_new fields that judgeEdit set.
	 */
	private void UpDataPWD(String oldPwd, String newPwd) {
		phone = PreferenceUtils.getPreference("user_phone_number");
		getData();
		
	}
	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.UPDATA_PWD);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("Mobile", phone);
			Body.put("Pwd", ed_old);
			Body.put("NewPwd", ed_new);
			object.put("Body", Body);
			// Request id 1 comes back as defentId in the callbacks, which in this class do not
			// look at it.
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// A null entity leads to no toast and no finish; otherwise isBody chooses between the
		// success toast followed by finish and the failure toast.
		UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
		if (entity != null) {
			if (entity.isBody()) {
				Utils.Toast(this, "修改密码成功");
				finish();
				
			} else {
				Utils.Toast(this, "修改密码失败");
			}
		}
		
		
	}

	@Override
	public void getFailureData(String data, int defentId) {
		Utils.Toast(this, "修改密码失败");
	}

}
