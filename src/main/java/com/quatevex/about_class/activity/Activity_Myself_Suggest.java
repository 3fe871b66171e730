/*
 * Sends user feedback together with a contact phone number. init fills the phone field from the
 * stored number when Utils.isnull accepts that number, and initData turns the right-hand title-bar
 * text into the send button. Pressing it runs judgeEdit, which checks the suggestion, then whether
 * a phone is present and its format, and only then does getData post the user id, content and
 * mobile. On a parsed reply, isBody picks either the success toast and closing the screen or the
 * failure toast.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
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
import com.quatevex.about_class.utils.ValidateUtil;

import org.json.JSONObject;

public class Activity_Myself_Suggest extends BaseActivity implements SendRequest.GetData {

	private ImageView back;
	private TextView send;
	private TextView title;
	private EditText suggest,phone;
	/**
	 * Stored user id, 0 if absent, sent as UserId.
	 */
	private int id;
	/**
	 * Written by judgeEdit and read by getData, so getData relies on judgeEdit having run first.
	 */
	private String ed_suggest,ed_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_settingsuggest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			judgeEdit();
			break;

		}
	}

	@Override
	protected void init() {
		id = PreferenceUtils.getInt("user_id", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		send = (TextView) findViewById(R.id.tv_right);
		suggest = (EditText) findViewById(R.id.activity_suggest_text);
		phone = (EditText) findViewById(R.id.activity_suggest_textpn);
		String mon = PreferenceUtils
				.getPreference("user_phone_number");
		// The field is filled only when the stored number passes Utils.isnull; otherwise it keeps
		// whatever the layout gives it.
		if (Utils.isnull(mon)) {
			phone.setText(mon);
		}
		initData();
	}

	private void initData() {
		title.setText(getResources().getString(
				R.string.activity_tab_myself_settingsuggest));
		send.setVisibility(View.VISIBLE);
		send.setText("发送");
		send.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	private void judgeEdit() {
		ed_suggest=suggest.getText().toString();
		ed_phone=phone.getText().toString();
		if(Utils.isnull(ed_suggest)){
			if(Utils.isnull(ed_phone)){
				// Besides being filled in, the phone must pass ValidateUtil.isMobile, whether it
				// was typed or filled in from the stored number.
				if(ValidateUtil.isMobile(ed_phone)){
					getData();
				}else{
					Utils.Toast(this, "手机格式不正确");
				}
			}else{
				Utils.Toast(this, "未输入联系方式");
			}
		}else{
			Utils.Toast(this, "未输入意见或建议");
		}
	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ADD_SSUGGEST);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserId", id);
			Body.put("Content", ed_suggest);
			Body.put("Mobile", ed_phone);
			object.put("Body", Body);
			request.sendPost(url, object, this, 1, true);

		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
		if (entity != null) {
			if (entity.isBody()) {
				Utils.Toast(this, "提交反馈成功");
				finish();
			} else {
				Utils.Toast(this, "提交反馈失败");
			}
		}
		
	}

	/**
	 * A network failure shows nothing here, unlike a parsed reply whose isBody is false, which
	 * shows the failure toast.
	 */
	@Override
	public void getFailureData(String data, int defentId) {

	}
}
