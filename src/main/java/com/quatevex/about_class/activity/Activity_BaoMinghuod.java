/*
 * Lets the signed-in user sign up for an activity by filling in a form and posting it as a JSON
 * Body to the add-activity endpoint. onCreate reads the user id, stored sex, phone, nickname and
 * the activityID extra before the layout is set. init binds the views, pre-fills name and phone,
 * and checks the radio button that matches the stored sex. onCheckedChanged keeps Sex in step with
 * the radio group, and onClick validates the form and calls submintMessage. The reply arrives in
 * getSuccessData, which on status 0 returns RESULT_OK to the caller and closes the screen.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.ValidateUtil;

import org.json.JSONObject;

public class Activity_BaoMinghuod extends BaseActivity implements SendRequest.GetData,
		RadioGroup.OnCheckedChangeListener {

	private TextView title;
	private ImageView back;
	private EditText usernameedittext;
	private EditText userphotoedittext;
	private EditText messageedittext;
	private Button submintbtn;
	private RadioGroup sexradiogroup;
	/**
	 * Sex value sent to the server: 1 for the man button, 2 for the lady button. init resets it
	 * from the stored sex, and onCheckedChanged updates it.
	 */
	private int Sex = 1;
	private Intent intent;
	private int activityID;
	private int userId;
    /**
     * Stored sex from preferences, defaulting to 0. Only 2 selects the lady button; any other
     * value, 0 included, selects the man button.
     */
    private int sex;
    private String user_phone;
    private String realname;
    private RadioButton manradio;
    private RadioButton ladyradio;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These values are read before super.onCreate and setContentView, so they are already in
		// place when init fills the form from them.
		userId = PreferenceUtils.getInt("user_id", 0);
		sex = PreferenceUtils.getInt("usersex", 0);
		user_phone = PreferenceUtils.getPreference("user_phone_number");
		realname = PreferenceUtils.getPreference("user_nickname");
		intent = getIntent();
		// Id of the activity to sign up for; it is 0 if the caller passed none.
		activityID = intent.getIntExtra("activityID", 0);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_baominghuod);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.submitbtn:
			// The phone is read from userphotoedittext, which init pre-fills with the stored phone
			// number.
			String phone = userphotoedittext.getText().toString();
			String name = usernameedittext.getText().toString();
			String message = messageedittext.getText().toString();
			// All three fields are required. If any is empty, the submit stops with a prompt and
			// no request is sent.
			if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(name)||TextUtils.isEmpty(message)){
				ShowUtils.showMsg(this, "请完善您的信息");
				return;
			}
			// The phone must also pass ValidateUtil.isMobile before anything is sent.
			if(!ValidateUtil.isMobile(phone)){
				ShowUtils.showMsg(this, "您输入的手机号不规范，请检查后重新输入！");
				return;
			}
			// Sends the current Sex field, so a radio choice made on this screen wins over the
			// stored value.
			submintMessage(message,phone,name,userId,activityID,Sex);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds {Body:{ActivityId, UserId, Message, Mobile, RealName, Sex}} and posts it with request
	 * id 1; the reply comes back through getSuccessData or getFailureData. An exception while
	 * building or sending is caught here, and nothing is shown.
	 */
	private void submintMessage(String message,String phone,String name,int UserId,int ActivityId,int sex){
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ADD_HUOD_URL);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			
			Body.put("ActivityId", ActivityId);
			Body.put("UserId", UserId);
			Body.put("Message", message);
			Body.put("Mobile", phone);
			Body.put("RealName", name);
			Body.put("Sex", sex);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
			
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void init() {
		manradio = (RadioButton) findViewById(R.id.manradio);
		ladyradio = (RadioButton) findViewById(R.id.ladyradio);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("活动报名");
		back = (ImageView) findViewById(R.id.backImageview);
		
		usernameedittext = (EditText) findViewById(R.id.usernameedittext);
		// String.valueOf turns a missing nickname into the text "null" instead of throwing.
		usernameedittext.setText(new StringBuilder(String.valueOf(realname)).toString());
		
		userphotoedittext = (EditText) findViewById(R.id.userphotoedittext);
		userphotoedittext.setText(new StringBuilder(String.valueOf(user_phone)).toString());
		
		messageedittext = (EditText) findViewById(R.id.messageedittext);
		sexradiogroup = (RadioGroup) findViewById(R.id.sexradiogroup);
		sexradiogroup.setOnCheckedChangeListener(this);
		submintbtn = (Button) findViewById(R.id.submitbtn);
		back.setOnClickListener(this);
		submintbtn.setOnClickListener(this);
		// Sets both Sex and the radio buttons from the stored sex. For example, stored 2 gives Sex
		// 2 with the lady button checked, while stored 0 or 1 gives Sex 1 with the man button
		// checked.
		if(sex==2){
			Sex = 2;
			ladyradio.setChecked(true);
			manradio.setChecked(false);
		}else{
			Sex = 1;
			ladyradio.setChecked(false);
			manradio.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the two buttons leaves Sex unchanged.
		switch (checkedId) {
		case R.id.manradio:
			Sex = 1;
			break;
		case R.id.ladyradio:
			Sex = 2;
			break;
		default:
			break;
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		try {
			JSONObject json = new JSONObject(data);
			JSONObject Head = json.getJSONObject("Head");
			if (Head != null) {
				int RspStatusCode = Head.getInt("RspStatusCode");
				if (RspStatusCode == 0) {
					ShowUtils.showMsg(this, "报名成功");
					setResult(RESULT_OK);
					finish();
				} else if (RspStatusCode == -1) {
					ShowUtils.showMsg(this, "报名失败");
				} else if (RspStatusCode == -2) {
					ShowUtils.showMsg(this, "报名失败");
				} else {
					ShowUtils.showMsg(this, "您已经报过名了");
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		ShowUtils.showMsg(this, "报名失败，稍后再试吧！");
	}
}
