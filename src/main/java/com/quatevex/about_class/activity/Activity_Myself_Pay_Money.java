/*
 * Shows the cards the user can buy and places an order for the one tapped. getData(1) fetches the
 * card list and getData(2) posts an order built from the stored user id, nickname and phone number
 * plus the chosen card. getSuccessData branches on defentId, using the same values 1 and 2 that
 * getData passes to sendPost. A tap stores the card's id, discount price and face value in fields
 * before ordering. When the response carries an order id, those stored prices go with it to
 * Comment_PayActivity.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.PayMoneyCardAdapter;
import com.quatevex.about_class.entity.BasePayMoney;
import com.quatevex.about_class.entity.PayMoneyEntity;
import com.quatevex.about_class.entity.UserOrderEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Myself_Pay_Money extends BaseActivity implements SendRequest.GetData {

	private ImageView back;
	private TextView title;
	private ListView listView;
	private PayMoneyCardAdapter pmgAdapter;
	private List<PayMoneyEntity> lists = new ArrayList<PayMoneyEntity>();
	List<View> views = new ArrayList<View>();
	/**
	 * cardid is written by a list tap and read when the order body is built; id is the stored user
	 * id.
	 */
	private int cardid, id;
	private String username, userphone;
	/**
	 * Kept from the tapped card so they can be forwarded after the order response arrives; the
	 * latest tap's values are the ones sent.
	 */
	private float money, facevalue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_pay_money);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		listView = (ListView) findViewById(R.id.lv_myself_pay_card);
		// Falls back to 0 when no user id is stored.
		id = PreferenceUtils.getInt("user_id", 0);
		username = PreferenceUtils
				.getPreference("user_nickname");
		userphone = PreferenceUtils
				.getPreference("user_phone_number");
		initdata();
	}

	private void initdata() {
		title.setText(getResources().getString(R.string.activity_myself_pay_a1));
		back.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes lists, which is the same list the adapter was built from,
				// so rows and entries line up.
				cardid = lists.get(position).getCTId();
				money =  lists.get(position).getDiscountPrice();
				facevalue = lists.get(position).getFaceValue();
				// 购买所选的卡
				getData(2);
			}
		});

		getData(1);
	}

	/**
	 * flag 1 requests the card list, and any other value posts a purchase of the card stored in
	 * cardid.
	 */
	public void getData(int flag) {

		if (flag == 1) {
			try {
				String str = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.PAY_CARDLIST);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				// The list request carries no parameters, only a Body of 0.
				object.put("Body", 0);
				request.sendPost(str, object, this, flag, true);
			} catch (Exception e) {
			}
		} else {
			try {
				String str = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.BUG_CARD);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				// Resulting shape:
				// {"Body":{"UserId":id,"ContactName":username,"ContactMobile":userphone,"OrderItem":[{"CardId":cardid,"BuyNum":1}]}},
				// so one order always holds a single card with quantity 1.
				JSONObject arr = new JSONObject();
				JSONObject arr2 = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("UserId", id);
				Body.put("ContactName", username);
				Body.put("ContactMobile", userphone);
				arr.put("CardId", cardid);
				arr.put("BuyNum", 1);
				JSONArray array = new JSONArray();
				array.put(arr);
				Body.put("OrderItem", array);

				object.put("Body", Body);
				request.sendPost(str, object, this, flag, true);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		Log.i("inff", data);
		if (defentId == 1) {
			BasePayMoney entity = HttpUtils.getPerson(data,
					BasePayMoney.class);
			if (entity != null) {
				// The list is replaced, not appended, and a new adapter is bound to it so item
				// clicks index the fresh data.
				lists = entity.getBody();
				// 添加适配器
				pmgAdapter = new PayMoneyCardAdapter(this, lists);
				listView.setAdapter(pmgAdapter);
			}
		} else {
			UserOrderEntity edata = HttpUtils.getPerson(data,
					UserOrderEntity.class);
			if (edata != null) {
				// On success the body is the new order id as a string.
				String result = edata.getBody();
				// A rejected order has no order id: body "0" or none. The server's reason is shown.
				if (result == null || result.length() == 0 || result.equals("0")) {
					Utils.Toast(this, edata.getHead().getRspStatusMsg());
					return;
				}

				Intent intent = new Intent(this,
						Comment_PayActivity.class);
				// The payment screen receives flag -2, the order id, the discount price to pay and
				// the card's face value.
				intent.putExtra("flag", -2);
				intent.putExtra("orderID", result);
				intent.putExtra("money", money);
				intent.putExtra("facevalue", facevalue);
				startActivity(intent);			}
		}
	}


	@Override
	public void getFailureData(String data, int defentId) {

	}

}
