/*
 * Lets the user pick one lesson-card package for a course, submit an order for it and move on to
 * payment. onCreate() takes the course id from the intent and the user's id, phone and nickname
 * from preferences. init() binds the list and calls getCourseCard(), which posts the course id as
 * request 1. Tapping a row records the card's id, hours and price and shows them, and the buy
 * button posts the order as request 2 once a card is chosen. getSuccessData() dispatches on the
 * request id: 1 fills the card list, and 2 opens Comment_PayActivity with the returned order id.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.CourseCardAdapter;
import com.quatevex.about_class.entity.BaseCard;
import com.quatevex.about_class.entity.CardEntity;
import com.quatevex.about_class.entity.UserOrderEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程选择阶段包
 */
public class Activity_CourseCard extends BaseActivity implements SendRequest.GetData, AdapterView.OnItemClickListener {
	private ImageView back;
	private TextView title;
	private Intent intent;
	private ListView cardlist;
	private CourseCardAdapter dadapter;
	private List<CardEntity> list;
	private TextView allprice, coursealltime;
	/**
	 * CardId stays 0 until a row is tapped; 0 is the "nothing chosen" marker that the buy button
	 * checks.
	 */
	private int CourseId, CardId;
	private Button buybtn;
	/**
	 * Read from preferences with default 0 and sent as UserId in the order.
	 */
	private int UserId;
	private String ContactMobile, ContactName;
	/**
	 * Hours and price of the selected card, kept so the payment screen gets the same values shown
	 * here.
	 */
	private int timeLength;
	private float coursePrice;

	public Activity_CourseCard() {
		super();
		list = new ArrayList<CardEntity>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		intent = this.getIntent();
		CourseId = intent.getIntExtra("courseId", 0);
		UserId = PreferenceUtils.getInt("user_id", 0);
		ContactMobile = PreferenceUtils
				.getPreference("user_phone_number");
		ContactName = PreferenceUtils
				.getPreference("user_nickname");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursecardlist);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			this.finish();
			break;
		case R.id.buyCoursebtn:
			// Without a selection a message asks the user to choose a card, and no order is sent.
			if (CardId == 0) {
				ShowUtils.showMsg(this, "请选择您要购买的课时卡");
			} else {
				submitOrder();
			}
			break;
		default:
			break;
		}
	}

	protected void init() {

		title = (TextView) findViewById(R.id.titletext);
		title.setText("约课");
		back = (ImageView) findViewById(R.id.backImageview);
		allprice = (TextView) findViewById(R.id.allprice);
		coursealltime = (TextView) findViewById(R.id.coursealltime);
		buybtn = (Button) findViewById(R.id.buyCoursebtn);
		cardlist = (ListView) findViewById(R.id.coursecardlist);
		cardlist.setOnItemClickListener(this);
		dadapter = new CourseCardAdapter(this, list);
		cardlist.setAdapter(dadapter);
		back.setOnClickListener(this);
		buybtn.setOnClickListener(this);
		getCourseCard();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dadapter.setPosition(position);
		dadapter.notifyDataSetChanged();
		// All selection fields come from the same row, so the order, the totals shown and the
		// payment extras agree. E.g. a row with 10 hours shows 课时总时长：10小时.
		timeLength = list.get(position).getTimeLength(); // 课时
		CardId = list.get(position).getCTId();
		coursealltime.setText("课时总时长：" + timeLength + "小时");
		coursePrice = list.get(position).getCoursePrice();
		// The price is formatted through StringUtils.toStringBigD for display only; the raw float
		// is kept for the payment screen.
		allprice.setText(StringUtils.toStringBigD(coursePrice)+"");
	}

	@Override
	public void getSuccessData(String data, int defentId) {

		switch (defentId) {
		// Request 1 returns the card list for the course.
		case 1:
			BaseCard aclassT = HttpUtils.getPerson(data,
					BaseCard.class);
			List<CardEntity> cal = aclassT.getBody();
			setData(cal);
			break;
		// Request 2 returns the order result. An empty or "0" body means no order id came back, so
		// the server's status message is shown instead of moving on.
		case 2:
			UserOrderEntity edata = HttpUtils.getPerson(data,
					UserOrderEntity.class);
			if (edata != null) {
				String result = edata.getBody();
				if (result == null || result.length() == 0 || result.equals("0")) {
					ShowUtils.showMsg(this, edata.getHead().getRspStatusMsg());
					break;
				}
				Intent intent = new Intent(this,Comment_PayActivity.class);
				intent.putExtra("flag", 1);
				intent.putExtra("orderID", result);
				// money is the chosen card's float price and time its hours.
				intent.putExtra("money", coursePrice);
				intent.putExtra("time", timeLength);
				startActivity(intent);
			}
			break;
		}

	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Failures for either request are ignored.
		switch (defentId) {

		}
	}

	public void getCourseCard() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_COURSE_CARD);
			SendRequest sendRequest = new SendRequest(this, this);
			JSONObject jobject = new JSONObject();
			// Body is just the course id, e.g. {"Body": 42}.
			jobject.put("Body", CourseId);
			sendRequest.sendPost(url, jobject, this, 1, true);
		} catch (Exception e) {

		}

	}

	public void setData(List<CardEntity> clist) {
		// Rows are appended to the existing list; a null body leaves it unchanged but still
		// refreshes the adapter.
		if (clist != null) {
			list.addAll(clist);
		}
		dadapter.notifyDataSetChanged();

	}

	/**
	 * 提交订单
	 * */
	public void submitOrder() {

		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.SUBMIT_ORDER_COURSE);
			// Builds
			// {"Body":{"UserId":…,"ContactName":…,"ContactMobile":…,"OrderItem":[{"ItemId":CourseId,"BuyNum":1,"CardId":CardId}]}},
			// which is one item of quantity 1 for the selected card.
			JSONObject jobject = new JSONObject();

			JSONObject Body = new JSONObject();

			JSONObject OrderItem = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			Body.put("UserId", UserId);
			Body.put("ContactName", ContactName);
			Body.put("ContactMobile", ContactMobile);

			OrderItem.put("ItemId", CourseId);
			OrderItem.put("BuyNum", 1);
			OrderItem.put("CardId", CardId);
			jsonArray.put(OrderItem);
			Body.put("OrderItem", jsonArray);

			jobject.put("Body", Body);

			SendRequest sendRequest = new SendRequest(this, this);
			// Tagged 2 so getSuccessData() routes the reply to the payment step.
			sendRequest.sendPost(url, jobject, this, 2, true);
		} catch (Exception e) {
		}

	}
}
