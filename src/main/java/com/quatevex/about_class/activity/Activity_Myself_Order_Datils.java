/*
 * Shows one order's details from the server and lets the user cancel it or go on to pay it. Each
 * resume posts a detail request (request id 1) built from the order number passed in as the "id"
 * extra and the stored user id. getSuccessData then switches the pay bar and the details panel by
 * order status, and fills the text rows as either a course order or a wallet top-up. That same
 * response sets money, paytype, time and facevalue, which pay() later forwards to the payment
 * screen. Cancelling posts request id 3 and closes the screen once the server reports success.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.OrderBaseEntity;
import com.quatevex.about_class.entity.OrderEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class Activity_Myself_Order_Datils extends BaseActivity implements
		SendRequest.GetData {
	private ImageView back;
	private TextView title;

	private LinearLayout isdatils, ispay;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10,
			tv_cancel, tv_pay;

	private String id;
	private int userid;

	private int paytype;// 1：课程订单，其他：钱包充值
	/**
	 * time, facevalue and money are only filled in by a detail response, so until one arrives they
	 * keep their default of 0.
	 */
	private int time;
	private float facevalue, money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_order_datils);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.order_cancel:
			// Cancelling reuses getData with flag 3, and its reply comes back through
			// getSuccessData under id 3.
			getData(3);
			break;
		case R.id.order_pay:
			pay();
			break;
		}
	}

	@Override
	protected void onResume() {
		// Details are requested again on every resume, so coming back from the payment screen
		// reloads the order's current status.
		getData(1);
		super.onResume();
	}

	/**
	 * The extras sent depend on paytype. A course order (1) also sends its total course hours,
	 * while any other type sends flag -1 and facevalue, the amount that will be credited.
	 */
	private void pay() {
		Intent intent = new Intent(this, Comment_PayActivity.class);
		intent.putExtra("orderID", id);
		intent.putExtra("money", money);
		if (paytype == 1) {
			intent.putExtra("time", time);
		} else {
			intent.putExtra("flag", -1);
			intent.putExtra("facevalue", facevalue);
		}
		startActivity(intent);
	}

	@Override
	protected void init() {
		id = getIntent().getStringExtra("id");
		userid = PreferenceUtils.getInt("user_id", 0);
		back = ((ImageView) findViewById(R.id.backImageview));
		title = ((TextView) findViewById(R.id.titletext));

		tv1 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv1));
		tv2 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv2));
		tv3 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv3));
		tv4 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv4));
		tv5 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv5));
		tv6 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv6));
		tv7 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv7));
		tv8 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv8));
		tv9 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv9));
		tv10 = ((TextView) findViewById(R.id.activity_myself_order_datils_tv10));

		ispay = (LinearLayout) findViewById(R.id.lin_pay);
		isdatils = (LinearLayout) findViewById(R.id.lin_datils);
		tv_cancel = (TextView) findViewById(R.id.order_cancel);
		tv_pay = (TextView) findViewById(R.id.order_pay);

		title.setText(getResources()
				.getString(R.string.activity_myself_order_datils));

		back.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_pay.setOnClickListener(this);
	}

	// flag 1：查询订单详情，3：取消订单
	public void getData(int flag) {
		if (flag == 1) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.ORDER_DATILS);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("UserId", userid);
				Body.put("OrderNo", id);
				object.put("Body", Body);
				Log.i("inff", object.toString());
				request.sendPost(url, object, this,
						flag, true);
			} catch (Exception e) {
			}
		} else if (flag == 3) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.ORDER_CANCEL);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("UserId", userid);
				Body.put("OrderNo", id);
				object.put("Body", Body);
				request.sendPost(url, object, this,
						flag, true);
			} catch (Exception e) {
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void getSuccessData(String data, int defentId) {
		Log.i("inff", data);
		if (defentId == 1) {
			OrderBaseEntity entity = HttpUtils.getPerson(data,
					OrderBaseEntity.class);
			if (entity != null) {
				OrderEntity ms = entity.getBody();
				if (ms != null) {
					money = ms.getOrderAmount();
					paytype = ms.getOrderItem().get(0).getOrderType();
					// Status 1 shows only the pay bar. Statuses 2 and 3 show the details panel
					// with the paid amount, discount, time and item number, and status 3 also
					// greys the panel. Any other status leaves visibility as it was.
					if (ms.getStatus() == 1) {// 未支付
						ispay.setVisibility(View.VISIBLE);
						isdatils.setVisibility(View.GONE);
					} else if (ms.getStatus() == 2) {// 已成功订单
						ispay.setVisibility(View.GONE);
						isdatils.setVisibility(View.VISIBLE);

						tv7.setText("实际支付金额:"
								+ StringUtils
										.toStringBigD(ms.getOrderItem().get(0)
												.getItemAmount()));
						tv8.setText("折扣优惠:"
								+ StringUtils.toStringBigD(ms.getOrderDiscount()));
						tv9.setText("支付时间:" + ms.getCreateDate());
						tv10.setText("交易号:"
								+ ms.getOrderItem().get(0).getOrderItemNo());
					} else if (ms.getStatus() == 3) {// 已取消
						ispay.setVisibility(View.GONE);
						isdatils.setVisibility(View.VISIBLE);
						isdatils.setBackgroundColor(getResources().getColor(
								R.color.huise));

						tv7.setText("实际支付金额:"
								+ StringUtils
										.toStringBigD(ms.getOrderItem().get(0)
												.getItemAmount()));
						tv8.setText("折扣优惠:"
								+ StringUtils.toStringBigD(ms.getOrderDiscount()));
						tv9.setText("支付时间:" + ms.getCreateDate());
						tv10.setText("交易号:"
								+ ms.getOrderItem().get(0).getOrderItemNo());
					}
					// A course order fills the rows from the item's course model and keeps the
					// total hours for pay(). Every other type is shown as a wallet top-up.
					if (paytype == 1) {
						time = ms.getOrderItem().get(0).getCourseModel()
								.getTotalCourseTime();
						tv1.setText(ms.getOrderItem().get(0).getItemName());
						tv2.setText("主教老师:"
								+ ms.getOrderItem().get(0).getCourseModel()
										.getTeacherName());
						tv3.setText("课程类型:"
								+ ms.getOrderItem().get(0).getCourseModel()
										.getCourseCategoryName());
						tv4.setText("总课时:"
								+ ms.getOrderItem().get(0).getCourseModel()
										.getTotalCourseTime());
						tv5.setText("课时单价:"
								+ StringUtils.toStringBigD(ms.getOrderItem()
										.get(0).getCourseModel()
										.getCoursePrice()));
						tv6.setText("课程金额:"
								+ StringUtils
										.toStringBigD(ms.getOrderItem().get(0)
												.getItemAmount()));
					} else {
						tv1.setText("钱包充值");
						tv2.setText("充值金额:"
								+ StringUtils.toStringBigD(ms.getOrderAmount()));

						float a = ms.getOrderDiscount();
						// The credited amount is the paid amount plus the discount. For example,
						// paying 100 with a discount of 20 gives facevalue 120, which pay()
						// forwards.
						facevalue = ms.getOrderAmount() + a;

						tv3.setText("赠送金额:" + StringUtils.toStringBigD(a));
						tv4.setText("实际支付金额:"
								+ StringUtils.toStringBigD(ms.getOrderAmount()));
						tv5.setText("实际到账金额:"
								+ StringUtils.toStringBigD(facevalue));
						tv6.setText("折扣优惠: " + StringUtils.toStringBigD(a));
					}
				} else {
					// If the response has no order body, the user is told so, sent to the order
					// list, and this screen closes.
					Utils.Toast(this, "暂无订单详情");
					Utils.getIntent(this, Activity_Myself_Order.class);
					finish();
				}
			}
		} else if (defentId == 3) {
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				// The cancel reply carries a boolean body. The screen closes only on success; on
				// failure it stays open for another try.
				boolean success = entity.isBody();
				if (success) {
					Utils.Toast(this, "取消订单成功");
					finish();
				} else {
					Utils.Toast(this, "取消订单失败");
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// A failure of either request, detail or cancel, shows the same connection message.
		ShowUtils.showMsg(this, "服务器连接失败！");
	}
}
