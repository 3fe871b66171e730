/*
 * Bank-card withdrawal form. When the confirm text is tapped, isPay checks that both the card
 * number and the holder name are filled in, and getData then posts Uid, CardNo and Cardholder to
 * the withdrawal endpoint. The server's reply is shown as a toast and the screen closes.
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

import org.json.JSONObject;

/**
 * 银行卡提现
 */
public class Activity_Myself_Pay_Card extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {
	private ImageView back;
	private TextView title;
	private TextView tvsure;
	private EditText edcard, edname;
	private String str_card, str_name;
	private int uid;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.activity_myself_pay_card_tv:
			// isPay must run first because it copies the field text into str_card and str_name,
			// and getData sends those values.
			if (isPay()) {
				getData();
			}else {
				Utils.Toast(this, "还有未输入信息！");

			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_pay_card);
	}

	@Override
	protected void init() {
		uid = PreferenceUtils.getInt("user_id", 0);

		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		edcard = (EditText) findViewById(R.id.activity_myself_pay_card_ed);
		edname = (EditText) findViewById(R.id.activity_myself_pay_card_ed2);
		tvsure = (TextView) findViewById(R.id.activity_myself_pay_card_tv);
		initdata();
	}

	private void initdata() {
		title.setText(getResources()
				.getString(R.string.activity_myself_teacher_total4));
		back.setOnClickListener(this);
		tvsure.setOnClickListener(this);
	}

	/**
	 * Returns true only when Utils.isnull holds for both the card text and the name text, checking
	 * the card first.
	 */
	private boolean isPay() {
		str_card = edcard.getText().toString();
		str_name = edname.getText().toString();
		if (!Utils.isnull(str_card)) {
			return false;
		} else if (!Utils.isnull(str_name)) {
			return false;
		} else {
			return true;
		}
	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.TIXIAN);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("Uid", uid);
			Body.put("CardNo", str_card);
			Body.put("Cardholder", str_name);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			// This is the screen's only request, so getSuccessData does not look at the request
			// id.
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
		if (entity != null) {
			// Either outcome shows a toast and closes the screen; a failure shows the server's
			// status message from the response head. A reply that cannot be parsed leaves the
			// screen open with no message.
			if (entity.isBody()) {
				Utils.Toast(this, "提现申请成功");
				finish();
			} else {
				Utils.Toast(this, entity.getHead().getRspStatusMsg());
				finish();
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}
}
