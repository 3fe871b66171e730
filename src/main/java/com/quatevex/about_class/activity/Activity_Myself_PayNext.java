/*
 * Wallet screen that shows the user's balance and a hotline number, and links on to top-up or
 * withdrawal and to payment history. The "id" intent extra selects the mode: 1, or a missing
 * extra, means top-up and anything else means withdrawal. That mode decides both the first link's
 * text and its target. The balance is fetched on every resume as request id 1 and cached in
 * preferences. The phone number is requested as id 400, and only in top-up mode.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseNumEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

/**
 * 个人支付方式
 */
public class Activity_Myself_PayNext extends BaseActivity implements SendRequest.GetData {
	private ImageView back;
	private TextView title;
	private TextView next1, next2;
	private int id;
	private TextView tv_money;
	private int totalmoey;

	private LinearLayout lin_stu;

	/**
	 * type holds the mode from the intent, while id holds the user id from preferences.
	 */
	private int type;// 1：充值，其他：提现
	private TextView pay_call;
	private String phone400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_pay_next);
	}

	@Override
	protected void onResume() {
		// The balance is refreshed on each resume, so returning from a top-up or a withdrawal
		// shows the new amount.
		getData();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.activity_myself_pay_next1:
			if (type == 1) {
				Utils.getIntent(this, Activity_Myself_Pay_Money.class);
			} else {
				Utils.getIntent(this, Activity_Myself_Pay_Card.class);
			}
			break;
		case R.id.activity_myself_pay_next2:
			Utils.getIntent(this, Activity_Myself_Pay_Datils.class);
			break;
		}
	}

	@Override
	protected void init() {
		pay_call = (TextView) findViewById(R.id.pay_call);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		next1 = (TextView) findViewById(R.id.activity_myself_pay_next1);
		next2 = (TextView) findViewById(R.id.activity_myself_pay_next2);
		tv_money = (TextView) findViewById(R.id.activity_myself_pay_next_money);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		// When no "id" extra is supplied, the default of 1 puts the screen in top-up mode.
		type = intent.getIntExtra("id", 1);
		totalmoey = intent.getIntExtra("money", 0);

		if (type == 1) {
			next1.setText(getResources().getString(
					R.string.activity_myself_pay_a1));
			getPhone();
		} else {
			next1.setText(getResources().getString(
					R.string.activity_myself_teacher_total4));
		}
		id = PreferenceUtils.getInt("user_id", 0);

		title.setText(getResources().getString(R.string.activity_tab_myself_f7));
		next1.setOnClickListener(this);
		next2.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_MONEY);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			// Here "Body" is the bare user id, not an object.
			object.put("Body", id);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	public void getPhone() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.CALL_TELL_TEACHER);
			JSONObject object = new JSONObject();
			object.put("Body", 0);
			SendRequest request = new SendRequest(this, this);
			// Request id 400 sends the reply to case 400 in getSuccessData.
			request.sendPost(url, object, this, 400, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		switch (defentId) {
		case 1:
			BaseNumEntity entity = HttpUtils.getPerson(data, BaseNumEntity.class);
			if (entity != null) {
				float money = entity.getBody();
				// The balance is cached under "userTotalmoney" before it is displayed.
				PreferenceUtils.saveFloat("userTotalmoney", money);
				// Shown with two decimal digits. Example: 12.5 shows as "12.50".
				tv_money.setText(StringUtils.toStringBigD(money));
			}
			break;
		case 400:
			try {
				// This reply is parsed by hand for its string "Body". If parsing fails, the phone
				// text keeps its previous value.
				JSONObject jason = new JSONObject(data);
				phone400 = jason.getString("Body");
				pay_call.setText(phone400);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		ShowUtils.showMsg(this, "服务器连接失败！");
	}
}
