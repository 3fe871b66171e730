/*
 * Lets a teacher fill in a new course and posts it to the server, either as a one-on-one course
 * finished in one step or as a group or lecture course whose syllabus is built next. init binds
 * the views and listeners and asks the server whether the teacher may create advance courses;
 * tapping tv_create_advance switches to that mode. The category picker's result clears the earlier
 * teaching mode, and in advance mode it also loads the two advance options. The dialogs store
 * their choices in shared fields (propertys, classType, isOneByOne, isOpenUserPrice, minNum,
 * maxNum, courseTimeNum, courseContext), which setCreateCourseFirst reads to build the request.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.AdvanceEntity;
import com.quatevex.about_class.entity.BaseAdvanceCourseEntity;
import com.quatevex.about_class.myview.MorePopWindow;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_CreateCourse extends BaseActivity {
	private TextView titletext;
	private ImageView backImageview;
	private RelativeLayout rl_course_name, rl_course_type, rl_course_teach,
			rl_course_price, rl_course_introduce, rl_course_time,
			rl_course_num, rl_course_directory, rl_course_schedule,
			rl_course_student_advance;

	// 除一对一外的隐藏控件
	private LinearLayout ll_second_course, ll_course_price2;
	/**
	 * tv_save_course submits a one-on-one course and tv_next_course submits a group or lecture
	 * course; the teaching-mode dialog shows one of them at a time, and setOldClear hides both.
	 */
	private TextView tv_next_course, tv_save_course, tv_create_advance;
	private TextView tv_course_introduce, tv_student_advance,
			tv_course_time, tv_course_type,tv_teach_type, tv_course_num, tv_course_price,et_course_price;
	private EditText et_course_name;
	/**
	 * Read once in onCreate; setCourseAdvance and setCourseTeach use it to make their alert
	 * dialogs 100 pixels narrower than the screen.
	 */
	private int screenWidth;
	/**
	 * minNum and maxNum stay 0 until the headcount dialog accepts an entry, and choosing a group
	 * or lecture mode resets them to 0; courseTimeNum is set only by the lesson-count dialog.
	 */
	protected int maxNum, minNum, courseTimeNum;
	/**
	 * Holds the manual price, parsed from et_course_price only when a submit runs with
	 * isOpenUserPrice set; setOldClear resets it to 0.
	 */
	private int courseCourse;
	// 课程版本号
	protected int advanceType;
	/**
	 * Filled asynchronously by setAdvanceInfo from the first two entries of the server list;
	 * setCourseAdvance does nothing while either one is still null.
	 */
	protected AdvanceEntity advanceDetailOne, advanceDetailTwo;
	/**
	 * Built as category name, a dash and the chosen advance type name, then shown in
	 * tv_student_advance.
	 */
	protected String advanceGeneral;
	/**
	 * The category id as a string from the picker's result, sent as CourseCategory by both
	 * setCreateCourseFirst and setPrice.
	 */
	private String courseTypeNameId;
	private int courseTypeNameFinalId;
	/**
	 * Shared by the headcount, price and lesson-count dialogs, so it always refers to the one
	 * opened last; each dialog's buttons dismiss it through this field.
	 */
	private Dialog dialog;
	/**
	 * Shared by the advance-type dialog and the teaching-mode dialog, which reassign it each time
	 * they open.
	 */
	private AlertDialog alert;
	private String advanceTypeName;
	/**
	 * Read from preferences in onCreate with a default of 0, and sent as TeacherId in every
	 * request.
	 */
	private int teacherId;
	// 上课类型及课程属性
	int classType, propertys;
	// 课程内容
	private String courseContext = "";
	// 课程名称
	private String courseNameTotal = "";
	// 判断是否为一对一课程
	boolean isOneByOne;
	String teachType;
	// 是否开通了提前学
	private boolean isOpenAdvance;
	/**
	 * Stays 0 until a create request succeeds, when the id the server returns is stored. A later
	 * submit then sends that id as CourseId instead of leaving the key out.
	 */
	int courseId = 0;
	// 是否手动设置课程价格
	protected boolean isOpenUserPrice;
	/**
	 * courseTypeNormalAndAdvance is 1 for a normal course and 2 after tv_create_advance is tapped;
	 * it decides which CourseVariety each request sends and whether a category result loads the
	 * advance options.
	 */
	private int isApproveStatus,courseTypeNormalAndAdvance;
	protected Integer rspStatusCode;
	protected int categoryOneNum;
	protected int categoryTwoNum;
	protected int categoryThreeNum;
	protected int categoryFourNum;
	protected String categoryOneName; 
	protected String categoryTwoName;
	protected String categoryThreeName;
	protected String categoryFourName;
	protected String courseTypeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The preference reads and flags are set before setContentView. init looks views up by id,
		// so it can only work after that layout is in place.
		super.onCreate(savedInstanceState);
		screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
		teacherId = PreferenceUtils.getInt("user_id", 0);
		courseTypeNormalAndAdvance = 1; 
		isOpenAdvance = false;
		isOpenUserPrice = false;
		this.setContentView(R.layout.activity_createcourse);
	}

	// 提前学老师
	private void IStiqianxueteacher(int teacherId) {
		// Sends the teacher id straight as Body, not inside a nested object. If the reply's Body
		// is 3, the create-advance button is shown; any other value leaves its visibility as the
		// layout set it. A parse error or a failure reply hides the button, and an exception while
		// building the request sends nothing.
		try {
			String serviceString = NetAddress.getPublicUrl(
					NetAddress.HOME_URL,
					NetAddress.IS_TIQIANXUE_TEACHER);
			JSONObject obj = new JSONObject();
			obj.put("Body", teacherId);
			SendRequest send = new SendRequest(this,
					new SendRequest.GetData() {

						@Override
						public void getSuccessData(String result,
								int defentId) {
							// 成功返回
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(
										result);
								isApproveStatus = jsonObject
										.getInt("Body");
								if (isApproveStatus == 3) {
									tv_create_advance.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								tv_create_advance.setVisibility(View.GONE);
							}
						}

						@Override
						public void getFailureData(String result,
								int defentId) {
							tv_create_advance.setVisibility(View.GONE);
						}
					});
			send.sendPost(serviceString, obj, this, 7, false);
		} catch (Exception e) {
		}
	}

	/**
	 * Teaching mode and advance type both depend on the category name, so those rows refuse to
	 * open until the category picker has returned a non-empty courseNameTotal.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_course_type:
			setCourseTypeCategory();
			break;
		case R.id.rl_course_teach:
			if(!courseNameTotal.equals("")){
				setCourseTeach();
			}else {
				ShowUtils.showMsg(this, "请选择课程类别后，再设置授课方式!");
			}
			break;
		case R.id.rl_course_student_advance:
			if(!courseNameTotal.equals("")){
				setCourseAdvance();
			}else {
				ShowUtils.showMsg(this, "请选择课程类别后，再设置提前学类型!");
			}
			break;
		case R.id.rl_course_introduce:
			setCourseIntroduce();
			break;
		case R.id.rl_course_time:
			setCourseTimeNum();
			break;
		case R.id.rl_course_num:
			setCoursePeopleNum();
			break;
		// Switches to advance mode: the category is cleared and the teaching and advance rows are
		// hidden until a new category comes back, because onActivityResult shows them again only
		// when courseTypeNormalAndAdvance is 2.
		case R.id.tv_create_advance:
			titletext.setText("创建提前学课程");
			tv_create_advance.setVisibility(View.GONE);
			courseTypeName = "";
			tv_course_type.setText(courseTypeName);
			isOpenAdvance = true;
			courseTypeNormalAndAdvance = 2;
			rl_course_teach.setVisibility(View.GONE);
			rl_course_student_advance.setVisibility(View.GONE);
			break;
		case R.id.backImageview:
			this.finish();
			break;
		case R.id.tv_save_course:
			setSaveCourse();
			break;
		case R.id.tv_next_course:
			setSaveFirstPage();
			break;
		}
	}

	// 完成
	private void setSaveCourse() {
		// Save path for one-on-one courses. Only the name and, when the price is manual, a
		// non-empty price are checked, since one-on-one requests carry no summary, headcount or
		// lesson count.
		String courseName = et_course_name.getText().toString();
		if (courseName != null && !courseName.equals("")) {
				if (isOpenUserPrice) {
					if (et_course_price.getText().toString() == null
							|| et_course_price.getText().toString().equals("")) {
						ShowUtils.showMsg(this, "课程价格不能为空!");
						return;
					} else {
						courseCourse = Integer.parseInt(et_course_price
								.getText().toString());
					}
				} 
			setCreateCourseFirst(courseName);
		} else {
			ShowUtils.showMsg(this, "课程名称不能为空!");
		}
	}

	// 设置课程类别
	private void setCourseTypeCategory() {
		// Passes 2 as CLASS_TYPE in advance mode and 1 otherwise. Request code 2 routes the reply
		// to the category branch of onActivityResult.
		Intent intent = new Intent(this, Activity_CourseTypeCategory.class);
		int classType = 1;
		if (isOpenAdvance) {
			classType = 2;
		}
		intent.putExtra("CLASS_TYPE", classType);
		startActivityForResult(intent, 2);
	}

	// 下一步返回
	private void setSaveFirstPage() {
		// Next-step path for group and lecture courses. Checks run in order: name, manual price,
		// summary, nonzero lesson count, headcount entered, then min below max. The first failing
		// check shows its message and stops, so a course with 0 lessons is never sent.
		String courseName = et_course_name.getText().toString();
		if (courseName != null && !courseName.equals("")) {
				if (isOpenUserPrice) {
					if (et_course_price.getText().toString() == null
							|| et_course_price.getText().toString().equals("")) {
						ShowUtils.showMsg(this, "课程价格不能为空!");
						return;
					} else {
						courseCourse = Integer.parseInt(et_course_price
								.getText().toString());
					}
				} 
			if (courseContext != null && !courseContext.equals("")) {
				if (courseTimeNum == 0) {
					ShowUtils.showMsg(this, "请您填写课时数，且不能为零!");
				} else {
					if (minNum == 0 && maxNum == 0) {
						ShowUtils.showMsg(this, "请您填写上课人数!");
					} else {
						// Repeats the order checks already made by the headcount dialog.
						if (minNum == maxNum) {
							ShowUtils.showMsg(this, "最小上课人数不能等于最大上课人数!");
						} else {
							if (minNum > maxNum) {
								ShowUtils.showMsg(this, "最小上课人数不能大于最大上课人数!");
							} else {
								setCreateCourseFirst(courseName);
							}
						}
					}
				}
			} else {
				ShowUtils.showMsg(this, "课程内容不能为空!");
			}
		} else {
			ShowUtils.showMsg(this, "课程名称不能为空!");
		}
	}

	/**
	 * Builds Body from the shared fields. CourseVariety is 0 for a normal course and advanceType
	 * in advance mode. Price goes in only when it was entered by hand, and summary, headcount and
	 * lesson count only for non-one-on-one courses. An exception while building the request is
	 * swallowed, and nothing is sent or shown.
	 */
	private void setCreateCourseFirst(String courseName) {
		try {
			String serviceString = NetAddress.getPublicUrl(
					NetAddress.HOME_URL,
					NetAddress.CREATE_COURSE_FIRST);
			JSONObject obj = new JSONObject();
			JSONObject body = new JSONObject();
			// 课程版本号
			if(courseTypeNormalAndAdvance == 1){
				body.put("CourseVariety", 0);
			}else {
				body.put("CourseVariety", advanceType);
			}
			body.put("TeacherId", teacherId);// 讲师ID
			if (courseId != 0) {
				body.put("CourseId", courseId);// 课程ID
			}
			body.put("CourseName", courseName);// 课程名称
			body.put("CourseCategory", courseTypeNameId);// 课程类别
			body.put("Propertys", propertys);// 课程属性：一对一68，小组课66，大讲堂67
			body.put("CourseType", classType);// 上课类型1线上2线下
			if (isOpenUserPrice) {
				body.put("Price", courseCourse);// 课程总价格
			}
			if (!isOneByOne) {
				body.put("Summary", courseContext);// 课程概要
				body.put("MinNum", minNum);// 最少人数
				body.put("MaxNum", maxNum);// 目标人数
				body.put("StudyNum", courseTimeNum);// 课时数
			}
			obj.put("Body", body);
			SendRequest send = new SendRequest(this,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String result,
								int defentId) {
							// 成功返回
							PreferenceUtils.saveBoolean("isFlush", true);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(
										result);
								// Keeping the returned id means a repeat submit from this screen
								// carries CourseId; the cast expects Body to be a JSON integer.
								courseId = (Integer) jsonObject.get("Body");
								// A one-on-one course closes this screen. Other courses open the
								// syllabus list with the id and lesson count while this screen
								// stays on the back stack.
								if (isOneByOne) {
									ShowUtils.showMsg(Activity_CreateCourse.this,
											"课程创建完成，请您及时提交审核");
									finish();
								} else {
									// 完善课表界面
									Intent intent = new Intent(
											Activity_CreateCourse.this,
											Activity_SyllabusList.class);
									intent.putExtra("COURSE_ID", courseId);
									intent.putExtra("COURSE_TIME_NUM",
											courseTimeNum);
									startActivity(intent);
									ShowUtils.showMsg(Activity_CreateCourse.this,
											"课程创建完成，请继续创建课表");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void getFailureData(String result,
								int defentId) {
							ShowUtils.showMsg(Activity_CreateCourse.this,
									"课程创建失败！");
						}
					});
			send.sendPost(serviceString, obj, this, 1, true);
		} catch (Exception e) {
		}
	}

	// 获取价格
	private void setPrice() {
		// Asks the server for an official price. Unlike setCreateCourseFirst, CourseVariety here
		// is courseTypeNormalAndAdvance, so 1 or 2. A non-empty Body string is shown read-only and
		// turns manual pricing off; an empty one shows the manual input instead.
		try {
			String serviceString = NetAddress.getPublicUrl(
					NetAddress.HOME_URL,
					NetAddress.ONEBYONE_GET_PRICE);
			JSONObject obj = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("CourseType", classType);// 上课类型1线上2线下
			body.put("CourseVariety", courseTypeNormalAndAdvance);// 1普通课程，2提前学
			body.put("TeacherId", teacherId);// 讲师ID
			body.put("CourseCategory", courseTypeNameId);// 课程类别
			obj.put("Body", body);
			Log.i("inff", body.toString());
			SendRequest send = new SendRequest(this,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String result,
								int defentId) {
							// 成功返回
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(
										result);
								String officicalPrice = (String) jsonObject
										.get("Body");
								if (officicalPrice != null
										&& !officicalPrice.equals("")) {
									isOpenUserPrice = false;
									tv_course_price.setText(officicalPrice);
									tv_course_price.setVisibility(View.VISIBLE);
									ll_course_price2.setVisibility(View.GONE);
								} else {
									isOpenUserPrice = true;
									tv_course_price.setVisibility(View.GONE);
									ll_course_price2.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								// On a parse error the manual price input is shown and used.
								isOpenUserPrice = true;
								tv_course_price.setVisibility(View.GONE);
								ll_course_price2.setVisibility(View.VISIBLE);
							}
						}

						// A failure reply changes nothing, so the price views and isOpenUserPrice
						// keep whatever the teaching-mode handler set just before the call.
						@Override
						public void getFailureData(String result,
								int defentId) {
						}
					});
			send.sendPost(serviceString, obj, this, 2, true);
		} catch (Exception e) {
		}
	}

	// 课程提前学
	private void setCourseAdvance() {
		// The advance options arrive asynchronously from setAdvanceInfo, so an early tap returns
		// without opening a dialog.
		if (advanceDetailOne == null || advanceDetailTwo == null) {
			return;
		}
		View viewAdvance = View.inflate(this,
				R.layout.dialog_advance_type, null);
		alert = new AlertDialog.Builder(this).create();
		alert.show();
		alert.getWindow().setLayout(screenWidth - 100,
				LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(viewAdvance);
		final RadioButton rbt_course_advance_type_up = (RadioButton) viewAdvance
				.findViewById(R.id.rbt_course_advance_type_up);
		final RadioButton rbt_course_advance_type_down = (RadioButton) viewAdvance
				.findViewById(R.id.rbt_course_advance_type_down);
		TextView tv_cannel_course_advance_type = (TextView) viewAdvance
				.findViewById(R.id.tv_cannel_course_advance_type);
		TextView tv_sure_course_advance_type = (TextView) viewAdvance
				.findViewById(R.id.tv_sure_course_advance_type);
		// The first option is preselected in the fields, so confirming without touching either
		// button stores option one.
		advanceTypeName = advanceDetailOne.getShortName();
		advanceType = advanceDetailOne.getTypeId();
		rbt_course_advance_type_up.setText(advanceDetailOne.getShortName() + "");
		rbt_course_advance_type_down.setText(advanceDetailTwo.getShortName()
				+ "");
		// The two radio buttons are checked and unchecked by hand in each listener, which keeps
		// exactly one selected.
		rbt_course_advance_type_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advanceTypeName = advanceDetailOne.getShortName();
				advanceType = advanceDetailOne.getTypeId();
				rbt_course_advance_type_up.setChecked(true);
				rbt_course_advance_type_down.setChecked(false);
			}
		});
		rbt_course_advance_type_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				advanceTypeName = advanceDetailTwo.getShortName();
				advanceType = advanceDetailTwo.getTypeId();
				rbt_course_advance_type_down.setChecked(true);
				rbt_course_advance_type_up.setChecked(false);
			}
		});
		tv_sure_course_advance_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirm button writes advanceGeneral and the label; cancel keeps the
				// old label even though advanceType and advanceTypeName may already reflect the
				// tapped option.
				advanceGeneral = courseNameTotal + "-" + advanceTypeName;
				tv_student_advance.setText(advanceGeneral);
				alert.dismiss();
			}
		});
		tv_cannel_course_advance_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	// 上课人数
	private void setCoursePeopleNum() {
		// Prefills the limit field that applies: a maximum of 15 for a group course (propertys 66)
		// and a minimum of 5 for a lecture (67). One-on-one gets no prefill.
		View viewAdvice = View.inflate(this,
				R.layout.dialog_course_people_num, null);
		dialog = new Dialog(this,
				R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 透明色
		dialog.getWindow().setContentView(viewAdvice);
		dialog.show();
		final EditText ed_course_people_num_start = (EditText) viewAdvice
				.findViewById(R.id.ed_course_people_num_start);
		final EditText ed_course_people_num_end = (EditText) viewAdvice
				.findViewById(R.id.ed_course_people_num_end);
		TextView tv_cannel_course_people_num = (TextView) viewAdvice
				.findViewById(R.id.tv_cannel_course_people_num);
		TextView tv_sure_course_people_num = (TextView) viewAdvice
				.findViewById(R.id.tv_sure_course_people_num);
		if (propertys == 66) {
			ed_course_people_num_end.setText("15");
		}
		if (propertys == 67) {
			ed_course_people_num_start.setText("5");
		}
		tv_sure_course_people_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rules in order: both fields must be filled, min must be nonzero, and min must be
				// less than max. For group courses max must be at most 15; for lectures min must
				// be at least 5; both require min of at least 2. For example, group 2-15 and
				// lecture 5-6 pass, while group 1-10 fails. minNum and maxNum are stored only
				// when the entry passes these checks.
				if (ed_course_people_num_start.getText().toString().equals("")) {
					ShowUtils.showMsg(Activity_CreateCourse.this, "请填写最少人数!");
				} else {
					if (ed_course_people_num_end.getText().toString().equals(
							"")) {
						ShowUtils.showMsg(Activity_CreateCourse.this, "请填写最大人数!");
					} else {
						// These locals shadow the fields, so the fields are written only through
						// Activity_CreateCourse.this once every check passes.
						int minNum = Integer.parseInt(ed_course_people_num_start
								.getText().toString());
						int maxNum = Integer.parseInt(ed_course_people_num_end
								.getText().toString());
						if (minNum == 0) {
							ShowUtils.showMsg(Activity_CreateCourse.this, "人数不能为零!");
						} else {
							if (minNum >= maxNum) {
								ShowUtils.showMsg(Activity_CreateCourse.this,
										"最小人数不能大于等于最大人数!");
							} else {
								if (propertys == 66 && maxNum > 15) {
									ShowUtils.showMsg(Activity_CreateCourse.this,
											"小组课最大人数不能超过15人!");
								} else {
									if (propertys == 67 && minNum < 5) {
										ShowUtils.showMsg(
												Activity_CreateCourse.this,
												"大讲堂最小人数不能少于5人!");
									} else {
										if (propertys == 66 || propertys == 67) {
											if (minNum < 2) {
												ShowUtils.showMsg(
														Activity_CreateCourse.this,
														"最小人数不能少于2人!");
											} else {
												Activity_CreateCourse.this.minNum = minNum;
												Activity_CreateCourse.this.maxNum = maxNum;
												tv_course_num.setText(minNum
														+ "-" + maxNum + "人");
												dialog.dismiss();
											}
										} else {
											Activity_CreateCourse.this.minNum = minNum;
											Activity_CreateCourse.this.maxNum = maxNum;
											tv_course_num.setText(minNum + "-"
													+ maxNum + "人");
											dialog.dismiss();
										}
									}
								}
							}
						}
					}
				}
			}
		});
		tv_cannel_course_people_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 设置课程价格
	private void setCoursePrice() {
		// The entered text is copied into et_course_price and not parsed here; the submit methods
		// turn it into courseCourse.
		View viewAdvice = View.inflate(this, R.layout.dialog_course_price,
				null);
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 透明色
		dialog.getWindow().setContentView(viewAdvice);
		dialog.show();
		final EditText ed_course_time_num = (EditText) viewAdvice
				.findViewById(R.id.ed_course_time_num);
		TextView tv_cannel_course_time = (TextView) viewAdvice
				.findViewById(R.id.tv_cannel_course_time);
		TextView tv_sure_course_time = (TextView) viewAdvice
				.findViewById(R.id.tv_sure_course_time);
		tv_sure_course_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ed_course_time_num != null
						&& !ed_course_time_num.getText().toString()
								.equals("")) {
					et_course_price.setText(ed_course_time_num.getText()
							.toString());
					dialog.dismiss();
				} else {
					ShowUtils.showMsg(Activity_CreateCourse.this, "请填写课时价格!");
				}
			}
		});
		tv_cannel_course_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 课时数
	private void setCourseTimeNum() {
		// Any non-empty entry is accepted here, including 0. setSaveFirstPage rejects a zero
		// lesson count when the course is submitted.
		View viewAdvice = View.inflate(this, R.layout.dialog_course_time,
				null);
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 透明色
		dialog.getWindow().setContentView(viewAdvice);
		dialog.show();
		final EditText ed_course_time_num = (EditText) viewAdvice
				.findViewById(R.id.ed_course_time_num);
		TextView tv_cannel_course_time = (TextView) viewAdvice
				.findViewById(R.id.tv_cannel_course_time);
		TextView tv_sure_course_time = (TextView) viewAdvice
				.findViewById(R.id.tv_sure_course_time);
		tv_sure_course_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ed_course_time_num != null
						&& !ed_course_time_num.getText().toString()
								.equals("")) {
					courseTimeNum = Integer.parseInt(ed_course_time_num
							.getText().toString());
					tv_course_time.setText(courseTimeNum + "课时");
					dialog.dismiss();
				} else {
					ShowUtils.showMsg(Activity_CreateCourse.this, "请填写课时数!");
				}
			}
		});
		tv_cannel_course_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 设置课程介绍
	private void setCourseIntroduce() {
		// Passes the current summary so it can be edited, and uses request code 1 for the summary
		// branch of onActivityResult.
		Intent intent = new Intent(this,
				Activity_CourseIntroduce.class);
		intent.putExtra("CONTEXT", courseContext);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from setCourseIntroduce, and 2 comes from
		// setCourseTypeCategory.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Shows at most 8 characters followed by six dots. For example, a 12-character
				// summary "abcdefghijkl" is shown as "abcdefgh......", while a summary of exactly
				// 8 characters is shown whole.
				courseContext = data.getStringExtra("CONTEXT");
				String coursePart = courseContext;
				if (courseContext.length() > 8) {
					coursePart = courseContext.substring(0, 8) + "......";
				}
				tv_course_introduce.setText(coursePart + "");
			}
			if (requestCode == 2) {
				courseTypeNameId = data.getStringExtra("COURSE_TYPE_ID");
				courseTypeNameFinalId = data.getIntExtra(
						"COURSR_TYPE_FINAL_ID", 0);
				courseNameTotal = data.getStringExtra("COURSE_TYPE_NAME");
				tv_course_type.setText(courseNameTotal);
				// The category name also overwrites the course name field, so a name typed before
				// choosing a category is replaced.
				et_course_name.setText(courseNameTotal + "");
				if (courseTypeNormalAndAdvance == 2) {
					setAdvanceInfo(courseTypeNameFinalId);
					rl_course_teach.setVisibility(View.VISIBLE);
					rl_course_student_advance.setVisibility(View.VISIBLE);
				}
				// Runs after every category result, so the teaching mode and price must be chosen
				// again before either submit button reappears.
				setOldClear();
			}
		}
	}

	/**
	 * Fetches the advance options for the chosen category by LabelId. On status code 0 the first
	 * two list entries become advanceDetailOne and advanceDetailTwo; other codes and failure
	 * replies leave them as they were.
	 */
	private void setAdvanceInfo(int courseTypeNameFinalId) {
		try {
			String serviceString = NetAddress.getPublicUrl(
					NetAddress.HOME_URL,
					NetAddress.ADVANCE_LEARN);
			JSONObject obj = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("LabelId", courseTypeNameFinalId);
			obj.put("Body", body);
			SendRequest send = new SendRequest(this,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String result,
								int defentId) {
							BaseAdvanceCourseEntity advanceCourse = HttpUtils
									.getPerson(
											result,
											BaseAdvanceCourseEntity.class);
							int code = advanceCourse.getHead()
									.getRspStatusCode();
							if (code == 0) {
								List<AdvanceEntity> advanceDetail = advanceCourse
										.getBody();
								advanceDetailOne = advanceDetail.get(0);
								advanceDetailTwo = advanceDetail.get(1);
							}
						}
						@Override
						public void getFailureData(String result,
								int defentId) {
						}
					});
			send.sendPost(serviceString, obj, this, 2, true);
		} catch (Exception e) {
		}
	}

	// 清除之前的授课方式与价格
	private void setOldClear() {
		// Hides both submit buttons along with the price row and the group or lecture section. The
		// teaching-mode dialog is the only place in this screen that shows them again.
		courseCourse = 0;
		rl_course_price.setVisibility(View.GONE);
		ll_second_course.setVisibility(View.GONE);
		tv_save_course.setVisibility(View.GONE);
		tv_next_course.setVisibility(View.GONE);
		tv_course_price.setText("");
		tv_teach_type.setText("");
	}

	// 课程授课方式
	private void setCourseTeach() {
		// The popup view is inflated once per dialog and shared by the three mode rows. Each row
		// tap replaces the online and offline listeners, so the row tapped last decides which
		// course kind those choices set.
		View viewTeach = View.inflate(this,
				R.layout.dialog_select_course_teach, null);
		final View viewPop = View.inflate(this,
				R.layout.pop_oto, null);
		alert = new AlertDialog.Builder(this).create();
		alert.show();
		alert.getWindow().setLayout(screenWidth - 100,
				LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(viewTeach);
		LinearLayout ll_course_onebyone = (LinearLayout) viewTeach
				.findViewById(R.id.ll_course_onebyone);
		LinearLayout ll_course_small = (LinearLayout) viewTeach
				.findViewById(R.id.ll_course_small);
		LinearLayout ll_course_big = (LinearLayout) viewTeach
				.findViewById(R.id.ll_course_big);
		LinearLayout ll_course_teach_canncel = (LinearLayout) viewTeach
				.findViewById(R.id.ll_course_teach_canncel);
		final TextView tv_pop_online = (TextView) viewPop
				.findViewById(R.id.tv_pop_online);
		final TextView tv_pop_offline = (TextView) viewPop
				.findViewById(R.id.tv_pop_offline);
		// 一对一：线上，线下
		ll_course_onebyone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePopWindow morePop = new MorePopWindow(viewPop,
						Activity_CreateCourse.this, v.getWidth(), v.getHeight());
				morePop.showPopupWindow(v);
				tv_pop_online.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("一对一-线上");
						teachType = "一对一-线上";
						// One-on-one: propertys 68 with classType 1 online or 2 offline. The price
						// comes from setPrice, and only the save button is shown.
						propertys = 68;
						classType = 1;
						alert.dismiss();
						isOneByOne = true;
						ll_course_price2.setVisibility(View.GONE);
						setPrice();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.GONE);
						tv_save_course.setVisibility(View.VISIBLE);
						tv_next_course.setVisibility(View.GONE);
					}
				});
				tv_pop_offline.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("一对一-线下");
						teachType = "一对一-线下";
						propertys = 68;
						classType = 2;
						isOneByOne = true;
						ll_course_price2.setVisibility(View.GONE);
						setPrice();
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.GONE);
						tv_save_course.setVisibility(View.VISIBLE);
						tv_next_course.setVisibility(View.GONE);
					}
				});
			}
		});
		// 小组课：线上、线下
		ll_course_small.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePopWindow morePop = new MorePopWindow(viewPop,
						Activity_CreateCourse.this, v.getWidth(), v.getHeight());
				morePop.showPopupWindow(v);
				tv_pop_online.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("小组课-线上");
						teachType = "小组课-线上";
						// Group and lecture choices turn on manual pricing, show the next button
						// and the extra section, and reset the headcount. A headcount entered
						// under different limits is cleared this way, so it must be re-entered.
						propertys = 66;
						classType = 1;
						isOneByOne = false;
						isOpenUserPrice = true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						minNum = 0;
						maxNum = 0;
						tv_course_num.setText("");
					}
				});
				tv_pop_offline.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("小组课-线下");
						teachType = "小组课-线下";
						propertys = 66;
						classType = 2;
						isOneByOne = false;
						isOpenUserPrice = true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						minNum = 0;
						maxNum = 0;
						tv_course_num.setText("");
					}
				});
			}
		});
		// 大讲堂：线上、线下
		ll_course_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePopWindow morePop = new MorePopWindow(viewPop,
						Activity_CreateCourse.this, v.getWidth(), v.getHeight());
				morePop.showPopupWindow(v);
				tv_pop_online.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("大讲堂-线上");
						teachType = "大讲堂-线上";
						propertys = 67;
						classType = 1;
						isOneByOne = false;
						isOpenUserPrice = true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						minNum = 0;
						maxNum = 0;
						tv_course_num.setText("");
					}
				});
				tv_pop_offline.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("大讲堂-线下");
						teachType = "大讲堂-线下";
						propertys = 67;
						classType = 2;
						isOneByOne = false;
						isOpenUserPrice = true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						minNum = 0;
						maxNum = 0;
						tv_course_num.setText("");
					}
				});
			}
		});
		// 取消
		ll_course_teach_canncel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}

	/**
	 * Hides the price row and the group or lecture section until a teaching mode is chosen. The
	 * price label opens the price dialog through its own listener, not through onClick, and the
	 * advance check runs last, after the listeners are set.
	 */
	@Override
	protected void init() {
		backImageview = (ImageView) findViewById(R.id.backImageview);
		tv_save_course = (TextView) findViewById(R.id.tv_save_course);
		tv_next_course = (TextView) findViewById(R.id.tv_next_course);
		titletext = (TextView) findViewById(R.id.titletext);
		tv_save_course = (TextView) findViewById(R.id.tv_save_course);
		rl_course_type = (RelativeLayout) findViewById(R.id.rl_course_type);
		rl_course_teach = (RelativeLayout) findViewById(R.id.rl_course_teach);
		rl_course_price = (RelativeLayout) findViewById(R.id.rl_course_price);
		rl_course_introduce = (RelativeLayout) findViewById(R.id.rl_course_introduce);
		rl_course_time = (RelativeLayout) findViewById(R.id.rl_course_time);
		rl_course_num = (RelativeLayout) findViewById(R.id.rl_course_num);
		rl_course_directory = (RelativeLayout) findViewById(R.id.rl_course_directory);
		rl_course_schedule = (RelativeLayout) findViewById(R.id.rl_course_schedule);
		ll_second_course = (LinearLayout) findViewById(R.id.ll_second_course);
		tv_create_advance = (TextView) findViewById(R.id.tv_create_advance);
		rl_course_student_advance = (RelativeLayout) findViewById(R.id.rl_course_student_advance);
		tv_course_introduce = (TextView) findViewById(R.id.tv_course_introduce);
		tv_course_time = (TextView) findViewById(R.id.tv_course_time);
		tv_course_type = (TextView) findViewById(R.id.tv_course_type);
		tv_teach_type = (TextView) findViewById(R.id.tv_teach_type);
		tv_course_num = (TextView) findViewById(R.id.tv_course_num);
		tv_student_advance = (TextView) findViewById(R.id.tv_student_advance);
		et_course_name = (EditText) findViewById(R.id.et_course_name);
		et_course_price = (TextView) findViewById(R.id.et_course_price2);
		tv_course_price = (TextView) findViewById(R.id.tv_course_price);
		ll_course_price2 = (LinearLayout) findViewById(R.id.ll_course_price2);
		rl_course_name =(RelativeLayout) findViewById(R.id.rl_course_name);
		rl_course_price.setVisibility(View.GONE);
		ll_second_course.setVisibility(View.GONE);
		et_course_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCoursePrice();
			}
		});
		titletext.setText("创建课程");
		setListeners();
		IStiqianxueteacher(teacherId);
	}

	/**
	 * Routes every tap to onClick. Rows that have no case there, such as the price, directory,
	 * schedule and name rows, do nothing when tapped.
	 */
	private void setListeners() {
		backImageview.setOnClickListener(this);
		tv_save_course.setOnClickListener(this);
		rl_course_type.setOnClickListener(this);
		rl_course_teach.setOnClickListener(this);
		rl_course_price.setOnClickListener(this);
		rl_course_introduce.setOnClickListener(this);
		rl_course_time.setOnClickListener(this);
		rl_course_num.setOnClickListener(this);
		rl_course_directory.setOnClickListener(this);
		rl_course_schedule.setOnClickListener(this);
		tv_create_advance.setOnClickListener(this);
		rl_course_student_advance.setOnClickListener(this);
		tv_next_course.setOnClickListener(this);
		rl_course_name.setOnClickListener(this);
	}
}
