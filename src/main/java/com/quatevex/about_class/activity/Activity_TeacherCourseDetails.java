/*
 * Shows one course passed in the "CLD" extra, with a header, tabbed fragments (outline or class
 * record, introduction, evaluation) and bottom buttons to chat, call or enroll. After init fills
 * the header, setView asks the server for this user's course info. Its reply sets the enroll
 * button text, then selects the first tab and builds the argument bundle that the fragments read.
 * Replies routed to the activity's own listener are told apart by defentId: 1 for a placed order,
 * 400 for the teacher phone number. The enroll button's text doubles as the enrollment state that
 * onClick branches on.
 */
package com.quatevex.about_class.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseCourseInfoEntity;
import com.quatevex.about_class.entity.CourseInfoEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.UserOrderEntity;
import com.quatevex.about_class.fragment.FragmentTeacherCourseDirectiory;
import com.quatevex.about_class.fragment.FragmentTeacherCourseEvaluation;
import com.quatevex.about_class.fragment.FragmentTeacherCourseIntroducation;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.TimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_TeacherCourseDetails extends BaseActivity implements
		SendRequest.GetData {
	private ImageView backImageView;
	private TextView title;
	private LinearLayout ll_tab_directory, ll_tab_introduction,
			ll_tab_evaluation, ll_tab_student;
	private TextView tv_tab_directory, tv_tab_introduction, tv_tab_evaluation,
			tv_tab_student;
	private View line_directory, line_introduction, line_evaluation,
			line_student;
	private TextView tv_course_detail_title;
	private TextView tv_course_detail_context;
	private Dialog dialog;
	private Intent intent;
	private LinearLayout layoutshow;
	/**
	 * Teacher call number taken from the 400 reply; showCourseDialog swaps an empty or "null"
	 * value for a fixed number before dialing.
	 */
	String phone400;
	private FragmentManager fragmentManager;
	/**
	 * Null until setFragmentValues runs with a course; onClick uses the null value to block tab
	 * switches.
	 */
	private Bundle bundle;
	/**
	 * Created by setTabSelection(0); setFragmentValues dereferences it, so the tab selection must
	 * run before it.
	 */
	private FragmentTeacherCourseDirectiory directoryFragment;
	private int teacherId;
	private int courseId;
	/**
	 * 接收传递过来的值，flag=10时显示底部按钮
	 */
	private int flag;
	private TextView talkingtoteacher;
	private TextView callphoto;
	private TextView buycourse;
	private CourseListBean clb;
	private FragmentTeacherCourseIntroducation introductionFragment;
	private FragmentTeacherCourseEvaluation evaFragment;
	private int maxnum, BuyNum, IsCanBuy;// 课程最大人数，课程已有学生人数，课程是否能够被购买
	/**
	 * Course info from setEvaState's reply, added to the fragment bundle as "CIE" when present.
	 */
	protected CourseInfoEntity cie;
	/**
	 * Read from preferences in onCreate. userType 2 shows the tabs without waiting for the
	 * course-info reply, and userId goes into both the course-info and order requests.
	 */
	private int userType, userId;
	/**
	 * Sent as contact details with an order.
	 */
	private String phone, name;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);
		fragmentManager = getSupportFragmentManager();
		userType = PreferenceUtils.getInt("userType", 0);
		userId = PreferenceUtils.getInt("user_id", 0);
		name = PreferenceUtils.getPreference("user_nickname");
		phone = PreferenceUtils.getPreference("user_phone_number");

	}

	/**
	 * 是否能购买该课程，和还能购买多少节
	 * 
	 */
	private void setEvaState(int courseId) {
		try {
			String geturl = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_COURSEINFO_USERID);
			// 拼请求参数
			JSONObject data = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("CourseId", courseId);
			obj.put("UserId", userId);
			data.put("Body", obj);
			// The reply goes to this separate listener, so its defentId of 1 is not confused with
			// the order reply that the activity's getSuccessData handles under the same ID.
			SendRequest request = new SendRequest(this, new SendRequest.GetData() {

				@Override
				public void getSuccessData(String result, int defentId) {
					// 解析json
					BaseCourseInfoEntity clb = HttpUtils.getPerson(result,
							BaseCourseInfoEntity.class);
					// A non-zero status leaves the button text unchanged but still goes on to show
					// the tabs.
					int code = clb.getHead().getRspStatusCode();
					if (code == 0) {
						// 请求成功
						cie = clb.getBody();
						maxnum = cie.getMaxNum();
						BuyNum = cie.getBuyNum();
						IsCanBuy = cie.getIsCanBuy();
						String date = Activity_TeacherCourseDetails.this.clb
								.getEndDate();
						long chtime = TimeUtils.getLongTime(date);
						long currenttime = System.currentTimeMillis();
						// The checks run in this order: full, then ended, then already enrolled.
						// For example, IsCanBuy 0, BuyNum 30 and maxnum 30 shows "人数已满" even if
						// the end date is past. With BuyNum 12 and an end date before now it shows
						// "报名结束".
						if (IsCanBuy != 1) {
							// 不能购买
							if (BuyNum >= maxnum) {
								buycourse.setText("人数已满");
							} else if (chtime < currenttime) {
								buycourse.setText("报名结束");
							} else {
								buycourse.setText("已报名");
							}
						} else {
							buycourse.setText("报名");
						}
					}
					
					// The success, failure and exception paths all show the first tab and build
					// the bundle, so the screen fills even without course info.
					setTabSelection(0);
					setFragmentValues();
				}

				@Override
				public void getFailureData(String result, int defentId) {
					setTabSelection(0);
					setFragmentValues();
				}
			});
			request.sendPost(geturl, data, this, 1, true);
		} catch (Exception e) {
			setFragmentValues();
			setTabSelection(0);
		}
	}

	// 设置选项卡
	private void setTabSelection(int index) {
		// 清除所有选项卡状态
		clearSelection();
		// Each call clears the tab styles, hides every created fragment, then adds the chosen
		// fragment on first use or shows it again. Index 3 matches no case, so it leaves every
		// fragment hidden and no tab highlighted.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有fragment
		hideFragments(transaction);
		switch (index) {
		case 0: // 大纲
			tv_tab_directory.setTextColor(getResources().getColor(
					R.color.appcolor));
			line_directory.setVisibility(View.VISIBLE);
			if (directoryFragment == null) {
				directoryFragment = new FragmentTeacherCourseDirectiory();
				transaction.add(R.id.realtabcontent, directoryFragment);
			} else {
				// 如果directoryFragment不为空，则直接将它显示出来
				transaction.show(directoryFragment);
			}
			break;
		case 1: // 介绍
			tv_tab_introduction.setTextColor(getResources().getColor(
					R.color.appcolor));
			line_introduction.setVisibility(View.VISIBLE);
			if (introductionFragment == null) {
				introductionFragment = new FragmentTeacherCourseIntroducation();
				transaction.add(R.id.realtabcontent, introductionFragment);
				// Introduction and evaluation take the bundle when first created; the directory
				// fragment is created without it and gets it later from setFragmentValues.
				introductionFragment.setArguments(bundle);
			} else {
				transaction.show(introductionFragment);
			}
			break;
		case 2: // 评价
			tv_tab_evaluation.setTextColor(getResources().getColor(
					R.color.appcolor));
			line_evaluation.setVisibility(View.VISIBLE);
			if (evaFragment == null) {
				evaFragment = new FragmentTeacherCourseEvaluation();
				transaction.add(R.id.realtabcontent, evaFragment);
				evaFragment.setArguments(bundle);
			} else {
				transaction.show(evaFragment);
			}
			break;
		}
		transaction.commit();
	}

	// 设置清除
	private void clearSelection() {
		// Resets all four tab labels and underlines, including the student tab that has no
		// fragment.
		tv_tab_directory.setTextColor(getResources().getColor(R.color.black));
		line_directory.setVisibility(View.GONE);
		tv_tab_introduction
				.setTextColor(getResources().getColor(R.color.black));
		line_introduction.setVisibility(View.GONE);
		tv_tab_evaluation.setTextColor(getResources().getColor(R.color.black));
		line_evaluation.setVisibility(View.GONE);
		tv_tab_student.setTextColor(getResources().getColor(R.color.black));
		line_student.setVisibility(View.GONE);

	}

	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that have already been created are hidden.
		if (directoryFragment != null) {
			transaction.hide(directoryFragment);
		}
		if (introductionFragment != null) {
			transaction.hide(introductionFragment);
		}
		if (evaFragment != null) {
			transaction.hide(evaFragment);
		}
	}

	public void onClick(View v) {
		// Before setFragmentValues has filled the bundle a tab would make its fragment without
		// the course, so the tabs wait for it.
		if (bundle == null && (v.getId() == R.id.ll_tab_directory || v.getId() == R.id.ll_tab_introduction
				|| v.getId() == R.id.ll_tab_evaluation || v.getId() == R.id.ll_tab_student)) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_tab_directory:
			setTabSelection(0);
			break;
		case R.id.ll_tab_introduction:
			setTabSelection(1);
			break;
		case R.id.ll_tab_evaluation:
			setTabSelection(2);
			break;
		case R.id.ll_tab_student:
			setTabSelection(3);
			break;
		case R.id.talkingtoteacher:
			Intent intent = new Intent(this, Activity_Chat.class);
			// The chat target is the course's own teacher ID, not the "teacherId" extra.
			intent.putExtra("teacherID", clb.getTeacherId());
			startActivity(intent);
			break;
		case R.id.callphoto:
			// 获取老师400，然后打电话
			getPhone();
			break;
		case R.id.buycourse:
			// 订课,先判断当前用户是否已报名
			if (buycourse.getText().toString().equals("报名") && clb.getPropertys() == 68) {
				// 一对一课程按课时卡购买
				Intent cardIntent = new Intent(this, Activity_CourseCard.class);
				cardIntent.putExtra("courseId", clb.getCourseId());
				startActivity(cardIntent);
			} else if (buycourse.getText().toString().equals("报名")) {
				subCourseOrder();
			} else if (buycourse.getText().toString().equals("已报名")) {
				ShowUtils.showMsg(this, "您已经报过名了");
			} else if (buycourse.getText().toString().equals("报名结束")) {
				ShowUtils.showMsg(this, "报名时间已结束！");
			}  else {
				ShowUtils.showMsg(this, "报名人数已满！");
			}
			break;
		case R.id.backImageview:
			finish();
			break;
		default:
			break;
		}

	}

	public void getPhone() {
		try {
			String geturl = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.CALL_TELL_TEACHER);
			// 拼请求参数
			JSONObject data = new JSONObject();
			// The body is the bare teacher ID from the "teacherId" extra, not an object; the reply
			// arrives in getSuccessData as defentId 400.
			data.put("Body", teacherId);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(geturl, data, this, 400, true);
		} catch (Exception e) {
		}
	}

	@Override
	protected void init() {
		layoutshow = (LinearLayout) findViewById(R.id.layoutshow);
		buycourse = (TextView) findViewById(R.id.buycourse);// 立即订课
		callphoto = (TextView) findViewById(R.id.callphoto);// 立即通话
		talkingtoteacher = (TextView) findViewById(R.id.talkingtoteacher);// 短信交流
		buycourse.setOnClickListener(this);
		callphoto.setOnClickListener(this);
		talkingtoteacher.setOnClickListener(this);
		backImageView = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);

		ll_tab_directory = (LinearLayout) findViewById(R.id.ll_tab_directory);
		ll_tab_introduction = (LinearLayout) findViewById(R.id.ll_tab_introduction);
		ll_tab_evaluation = (LinearLayout) findViewById(R.id.ll_tab_evaluation);
		ll_tab_student = (LinearLayout) findViewById(R.id.ll_tab_student);

		tv_tab_directory = (TextView) findViewById(R.id.tv_tab_directory);
		tv_tab_introduction = (TextView) findViewById(R.id.tv_tab_introduction);
		tv_tab_evaluation = (TextView) findViewById(R.id.tv_tab_evaluation);
		tv_tab_student = (TextView) findViewById(R.id.tv_tab_student);

		line_directory = findViewById(R.id.line_directory);
		line_introduction = findViewById(R.id.line_introduction);
		line_evaluation = findViewById(R.id.line_evaluation);
		line_student = findViewById(R.id.line_student);

		tv_course_detail_title = (TextView) findViewById(R.id.tv_course_detail_title);
		tv_course_detail_context = (TextView) findViewById(R.id.tv_course_detail_context);
		title.setText("课程详情");
		intent = getIntent();
		// 取到传递过来的课程
		clb = (CourseListBean) intent.getSerializableExtra("CLD");
		// 按钮显示控制，10时显示按钮
		flag = intent.getIntExtra("flag", 0);
		// Used only by getPhone; it is 0 when the extra is missing.
		teacherId = intent.getIntExtra("teacherId", 0);
		if (clb != null) {
			courseId = clb.getCourseId();
		}

		if (flag == 10) {
			layoutshow.setVisibility(View.VISIBLE);
		}
		// The student tab is made visible here and hidden again below, so it always ends up
		// hidden.
		ll_tab_student.setVisibility(View.VISIBLE);
		if (clb != null) {
			// Courses with property 68 hide the introduction tab.
			if (clb.getPropertys() == 68) {
				ll_tab_introduction.setVisibility(View.GONE);

			}
		}
		ll_tab_student.setVisibility(View.GONE);
		// setView fills the header and starts the course-info request.
		setView();

		setListeners();
		// For userType 2 the tabs appear at once; setEvaState's callback later selects the first
		// tab again and merges the course info into the bundle.
		if (userType==2) {
			setTabSelection(0);// 默认选中第一个Tab
			setFragmentValues();
		}
		
	}

	private void setFragmentValues() {
		
		// Without a course the bundle stays as it was, null on the first run, so the tabs stay
		// blocked in onClick.
		if (clb != null) {
			bundle = new Bundle();
			bundle.putInt("USER_TYPE", userType);
			bundle.putInt("COURSE_ID", clb.getCourseId());
			bundle.putInt("PROPERTYS", clb.getPropertys());
			bundle.putString("SUMMARY", clb.getSummary());
			bundle.putSerializable("CLB", clb);
			if (cie != null) {
				bundle.putSerializable("CIE", cie);
			}
		
		}

		// The first run hands the bundle to the fragment. Later runs merge new values, such as CIE
		// arriving with the course info, into its existing arguments.
		if (directoryFragment.getArguments() == null) {
			directoryFragment.setArguments(bundle);
		} else if (bundle != null) {
			directoryFragment.getArguments().putAll(bundle);
		}
	}

	private void setView() {
		tv_course_detail_title.setText(clb.getCourseName() + " ("
				+ StringUtils.toStringBigD(clb.getPrice()) + "元/课时" + ")");
		if (clb.getPropertyName().equals("一对一")) {
			// 如果是一对一课程，则显示“上课记录”
			tv_course_detail_context.setText(clb.getPropertyName() + " "
					+ clb.getCourseTypeName());
			tv_tab_directory.setText("上课记录");
		} else {
			// 如果不是一对一课程，则显示“大纲”
			tv_course_detail_context.setText(clb.getPropertyName() + " "
					+ clb.getCourseTypeName() + " " + clb.getBuyNum() + "人购买");
			tv_tab_directory.setText("大纲");
		}
		setEvaState(courseId);
	}

	private void setListeners() {
		backImageView.setOnClickListener(this);
		ll_tab_directory.setOnClickListener(this);
		 ll_tab_introduction.setOnClickListener(this);
		ll_tab_evaluation.setOnClickListener(this);
		ll_tab_student.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 下订单
	public void subCourseOrder() {
		try {
			String posturl = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.SUBMIT_ORDER_COURSE);
			SendRequest request = new SendRequest(this, this);
			JSONArray datearray = new JSONArray();
			JSONObject item = new JSONObject();
			JSONObject data = new JSONObject();
			JSONObject body = new JSONObject();

			// The order body holds the user's contact details plus a list of order items.
			body.put("UserId", userId);
			body.put("ContactName", name);
			body.put("ContactMobile", phone);
			// 类型
			body.put("Type", 1);
			item.put("ItemId", clb.getCourseId());
			// One unit of the course is ordered, with the course's lesson count sent as Remarks.
			item.put("BuyNum", 1);
			item.put("Remarks", clb.getStudyNum());
			datearray.put(item);
			body.put("OrderItem", datearray);
			data.put("Body", body);
			// The reply reaches getSuccessData under defentId 1.
			request.sendPost(posturl, data, this, 1, false);
		} catch (Exception e) {
		}
	}

	public void showCourseDialog(int defentId) {
		// Only defentId 2 inflates content, namely the call confirmation with the teacher's
		// number.
		dialog = new Dialog(this, R.style.custom_dialog);
		View view = null;
		switch (defentId) {
		case 2:
			view = LayoutInflater.from(this).inflate(
					R.layout.teacherdetailscalltell, null);
			Button surebtn = (Button) view.findViewById(R.id.surebtncall);
			TextView textphone400 = (TextView) view
					.findViewById(R.id.textphone400);

			if (TextUtils.isEmpty(phone400) || phone400 == null
					|| phone400.equals("null")) {
				phone400 = "010-12345678";
			}

			textphone400.setText("约课客服电话为" + phone400 + ",如需接通请点击确定。");

			surebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Places the call directly with ACTION_CALL on a tel: URI of the shown number,
					// then closes the dialog.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phone400));
					startActivity(intent);
					dialog.cancel();
				}
			});
			break;
		}
		dialog.show();
		dialog.setContentView(view);

	}

	public void getSuccessData(String data, int defentId) {
		switch (defentId) {
		case 1:// 下订单
			UserOrderEntity edata = HttpUtils.getPerson(data,
					UserOrderEntity.class);
			if (edata != null) {
				String result = edata.getBody();
				// A non-null body other than "0" is taken as the order ID. The amount passed on is
				// price times lesson count, for example 150 per lesson × 10 lessons = 1500.
				if (result != null && !result.equals("0")) {
					// 跳转到支付页面
					Intent intent = new Intent(this, Comment_PayActivity.class);
					intent.putExtra("orderID", result);
					intent.putExtra("money", clb.getPrice() * clb.getStudyNum());
					intent.putExtra("time", clb.getStudyNum());
					intent.putExtra("flag", 2);
					startActivity(intent);
				}
			}
			break;
		case 400:
			try {
				JSONObject obj = new JSONObject(data);
				// "Body" holds the number; a malformed reply shows the connection-failure message
				// instead of the dialog.
				phone400 = obj.getString("Body");
				showCourseDialog(2);
			} catch (Exception e) {
				ShowUtils.showMsg(this, "服务器连接失败！");
			}
			break;
		}
	}

	public void getFailureData(String result, int defentId) {
		// The order and phone requests both report any failure with this one message.
		ShowUtils.showMsg(this, "服务器连接失败！");
	}
}
