/*
 * Loads an existing course from the intent extra "CLD" into an edit form, lets the user change it,
 * then posts the changes to the course-create endpoint. init finds the views and calls setData,
 * which fills the form from the bean, asks the server for advance-learning options, and for
 * one-to-one courses with a nonzero price asks for a server price. Fields are edited through small
 * dialogs and through sub-activities whose results come back in onActivityResult under request
 * codes 1 and 2. The shared fields propertys, classType, isOneByOne, isOpenUserPrice, minNum,
 * maxNum, courseTimeNum and courseContext decide which views show and which keys go into the
 * request. Save or next validates those fields, then calls setCreateCourseFirst.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.myview.MorePopWindow;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.sendnetrequest.SendRequest.GetData;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改课程
 *
 */
public class Activity_UpDateCourse extends BaseActivity {

	private ImageView backImageview;
	/**
	 * Clickable form rows. Most are wired to this activity's onClick, but only the rows that have
	 * a case there do anything.
	 */
	private RelativeLayout rl_course_type,rl_course_teach,rl_course_price,
	rl_course_introduce,rl_course_time,rl_course_num,rl_course_directory,
	rl_course_schedule,rl_course_student_advance;
	/**
	 * et_course_price is a TextView, not an input: its text is set from the bean or from the price
	 * dialog, and parsed as a float only at save time.
	 */
	private TextView tv_course_type,tv_course_introduce,tv_course_time,tv_teach_type,
	tv_course_num,tv_student_advance,tv_course_price,tv_save_course,tv_next_course,tv_create_advance,titletext,et_course_price;
	private EditText et_course_name;
	/**
	 * Shared by the people-count, class-hours and price dialogs. Each new dialog replaces the
	 * reference, and every confirm and cancel listener dismisses whichever dialog the field holds
	 * at that moment.
	 */
	private Dialog dialog;
	private LinearLayout ll_second_course,ll_course_price2;
	/**
	 * Label shown for the chosen advance type: the category name, "-", then the type's short name.
	 */
	protected String advanceGeneral;
	/**
	 * The first two entries of the advance-type list from the server. Both stay null until
	 * setAdvanceInfo succeeds, and setCourseAdvance does nothing while either is null.
	 */
	protected AdvanceEntity advanceDetailOne;
	protected AdvanceEntity advanceDetailTwo;
	/**
	 * Shared by the advance-type dialog and the teaching-mode dialog.
	 */
	private AlertDialog alert;
	private int screenWidth;
	/**
	 * Full course summary. Only a truncated form is displayed, and this full text is sent as
	 * "Summary".
	 */
	private String courseContext="";
	/**
	 * 是否一对一
	 */
	boolean isOneByOne;
	String teachType;
	/**
	 * propertys is set to 68 beside the one-to-one labels, 66 beside group-class labels and 67
	 * beside large-lecture labels. classType is 1 beside online labels and 2 beside offline
	 * labels.
	 */
	int propertys,classType;
	/**
	 * Course price, sent as "Price" only while isOpenUserPrice is true.
	 */
	private float courseCourse;
	/**
	 * True when the user types the price. False when setPrice received a fixed price from the
	 * server, in which case the request omits Price.
	 */
	protected boolean isOpenUserPrice;
	/**
	 * Category display name. It is the prefix of the advance label and is copied into the course
	 * name after a new category is picked.
	 */
	private String courseNameTotal="";
	protected int courseTimeNum;
	/**
	 * A 0/0 pair means no class size has been entered. setSaveFirstPage rejects that pair.
	 */
	protected int minNum,maxNum;
	/**
	 * Starts at 0, is replaced by the bean's id in setData, then by the "Body" of each successful
	 * save response.
	 */
	int courseId=0;
	protected String courseTypeName;
	/**
	 * Sent as CourseVariety only when courseTypeNormalAndAdvance is 2.
	 */
	protected int advanceType;
	private String advanceTypeName;
	private boolean isOpenAdvance;
	protected int categoryOneNum;
	protected int categoryTwoNum;
	protected int categoryThreeNum;
	protected int categoryFourNum;
	protected String categoryOneName;
	protected String categoryTwoName;
	protected String categoryThreeName;
	protected String categoryFourName;
	/**
	 * Last segment of the comma-separated category id, sent as LabelId when fetching advance
	 * types.
	 */
	private int courseTypeNameFinalId;
	/**
	 * 1 for an ordinary course, 2 for an advance-learning course. It picks the CourseVariety value
	 * in setCreateCourseFirst.
	 */
	private int courseTypeNormalAndAdvance;
	private int teacherId;
	private CourseListBean cld;
	/**
	 * Comma-separated category id path, sent unchanged as "CourseCategory".
	 */
	private String courseTypeNameId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createcourse);
		screenWidth =ScreenUtils.getInstance(this).getScreenWidth();
		// Falls back to 0 when no user id is stored. That 0 is then sent as TeacherId.
		teacherId = PreferenceUtils.getInt("user_id", 0);
		//	最开始进来时都刷新
		PreferenceUtils.saveBoolean("isFlush", true);
		// Defaults to an ordinary course. setData switches to 2 when the bean carries a nonzero
		// course variety.
		courseTypeNormalAndAdvance=1;
		isOpenAdvance=false;	
	}

	@Override
	protected void init() {
		// May be null. setData then fills nothing and the form stays blank.
		cld = (CourseListBean) getIntent().getSerializableExtra("CLD");
		
		backImageview=(ImageView)findViewById(R.id.backImageview);
		//保存课程
		tv_save_course=(TextView)findViewById(R.id.tv_save_course);
		//下一步
		tv_next_course=(TextView)findViewById(R.id.tv_next_course);
		//创建课程/创建提前学课程
		titletext=(TextView)findViewById(R.id.titletext);
		//课程类型
		rl_course_type=(RelativeLayout)findViewById(R.id.rl_course_type);
		//上课方式
		rl_course_teach=(RelativeLayout)findViewById(R.id.rl_course_teach);
		//课程价格
		rl_course_price=(RelativeLayout)findViewById(R.id.rl_course_price);
		//课程介绍
		rl_course_introduce=(RelativeLayout)findViewById(R.id.rl_course_introduce);
		//课时数
		rl_course_time=(RelativeLayout)findViewById(R.id.rl_course_time);
		//上课人数
		rl_course_num=(RelativeLayout)findViewById(R.id.rl_course_num);
		//课程目录
		rl_course_directory=(RelativeLayout)findViewById(R.id.rl_course_directory);
		//课程课表
		rl_course_schedule=(RelativeLayout)findViewById(R.id.rl_course_schedule);
		
		ll_second_course=(LinearLayout)findViewById(R.id.ll_second_course);
		
		tv_create_advance=(TextView)findViewById(R.id.tv_create_advance);
		rl_course_student_advance=(RelativeLayout)findViewById(R.id.rl_course_student_advance);
		//课程介绍
		tv_course_introduce=(TextView)findViewById(R.id.tv_course_introduce);
		//课时
		tv_course_time=(TextView)findViewById(R.id.tv_course_time);
		//课程类型
		tv_course_type=(TextView)findViewById(R.id.tv_course_type);
		//行业类型（教学方式）
		tv_teach_type=(TextView)findViewById(R.id.tv_teach_type);
		//上课人数、课时
		tv_course_num=(TextView)findViewById(R.id.tv_course_num);
		//提前学类型
		tv_student_advance=(TextView)findViewById(R.id.tv_student_advance);
		
		et_course_name=(EditText)findViewById(R.id.et_course_name);	
		et_course_price=(TextView)findViewById(R.id.et_course_price2);
		tv_course_price=(TextView)findViewById(R.id.tv_course_price);
		ll_course_price2=(LinearLayout)findViewById(R.id.ll_course_price2);
		// The create-advance button stays hidden on this edit screen, although setListeners still
		// wires it.
		tv_create_advance.setVisibility(View.GONE);
		
		// setData must run after the lookups above, because it writes into those views and reads
		// nothing else from the layout.
		setData();
		setListeners();
	}

	/**
	 * Copies the bean into fields and views, chooses between the one-to-one and multi-person
	 * layouts, and starts the advance-type request. Every step is skipped when cld is null.
	 */
	private void setData() {
		if(cld!=null){
			String courseNameOld=cld.getCourseName();
			String courseCategoryName=cld.getCourseCategoryName();
			// Spaces are stripped from the category name, for example "Math Grade" becomes
			// "MathGrade". The stripped name is used both on screen and as courseNameTotal.
			courseCategoryName=courseCategoryName.replace(" ", "");
			
			int courseVariety=cld.getCourseVariety();
			String courseCategory=cld.getCourseCategory();
			int courseType=cld.getCourseType();
			int propertysOld=cld.getPropertys();
			float price= cld.getPrice();
			String PropertyName = cld.getPropertyName();
			String CourseTypeName = cld.getCourseTypeName();
			
			courseNameTotal=courseCategoryName;
			int min=cld.getMinNum();
			int max=cld.getMaxNum();
			int studyNumOld=cld.getStudyNum();
			int cid=cld.getCourseId();
			String summaryOld=cld.getSummary();
			// A nonzero course variety marks an advance-learning course, so the advance row is
			// shown and that variety becomes the preselected advanceType.
			if(courseVariety!=0){
				titletext.setText("修改提前学课程");
				rl_course_student_advance.setVisibility(View.VISIBLE);
				tv_student_advance.setText(courseCategoryName+"-"+cld.getCourseVarietyName());
				//提前学	
				courseTypeNormalAndAdvance=2;
				advanceType=courseVariety;
			}else{
				titletext.setText("修改课程");
				courseTypeNormalAndAdvance=1;
			}
			tv_course_type.setText(courseCategoryName);
			et_course_name.setText(courseNameOld);
			this.courseId=cid;
			this.courseTypeNameId=courseCategory;
			// Takes the third comma-separated part as an int, for example "3,12,45" gives 45. The
			// category string therefore needs at least three numeric-ended parts, or this line
			// throws.
			courseTypeNameFinalId=Integer.parseInt(courseTypeNameId.split(",")[2]);
			this.propertys=propertysOld;
			this.classType=courseType;
			
			this.courseContext=summaryOld;
			// setIntroduce calls length() on the summary, so the bean's summary must be non-null
			// here.
			setIntroduce(summaryOld);
			
			this.courseCourse=price;
			// A propertys value of 68 hides the second section and marks the course one-to-one.
			// Any other value makes the price user-entered.
			if(propertysOld==68){
				ll_second_course.setVisibility(View.GONE);
				this.isOneByOne=true;
			}else{
				this.isOneByOne=false;
				this.isOpenUserPrice=true;
			}
			// Only a one-to-one course with a nonzero price asks the server for a fixed price, and
			// setPrice may still switch back to user entry. Every other case shows the editable
			// price, for example 120.0f displays as "120.0".
			if(propertysOld==68&&price!=0){
				tv_course_price.setVisibility(View.VISIBLE);
				ll_course_price2.setVisibility(View.GONE);
				setPrice();
			}else{
				this.isOpenUserPrice=true;
				et_course_price.setText(courseCourse+"");
				ll_course_price2.setVisibility(View.VISIBLE);
				tv_course_price.setVisibility(View.GONE);
			}
			tv_teach_type.setText(PropertyName+"-"+CourseTypeName);
			
			this.minNum=min;
			this.maxNum=max;
			this.courseTimeNum=studyNumOld;
			tv_course_num.setText(minNum+"-"+maxNum+"人");
			tv_course_time.setText(courseTimeNum+"课时");
			// The one-to-one label resets the class size to 0/0 and shows the save button. Other
			// kinds show the next button, whose checks need a class size.
			if(PropertyName.equals("一对一")){
				tv_save_course.setVisibility(View.VISIBLE);
				tv_course_num.setText("人");
				minNum=0;
				maxNum=0;
				tv_course_time.setText(courseTimeNum+"课时");
			}else{
				tv_next_course.setVisibility(View.VISIBLE);
			}
			setAdvanceInfo(courseTypeNameFinalId);
		}
		
	}

	/**
	 * Posts LabelId and, when the response status is 0, keeps the first two entries of the
	 * returned list. The list must then hold at least two entries, or get(1) throws inside the
	 * callback. A failure response is only logged, so the advance fields stay null.
	 */
	private void setAdvanceInfo(int courseTypeNameFinalId) {
		
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.ADVANCE_LEARN);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("LabelId", courseTypeNameFinalId);
			object.put("Body", body);
			Log.i("inff", object.toString());
			SendRequest request = new SendRequest(this, new GetData() {

				@Override
				public void getSuccessData(String data, int defentId) {
					Log.i("inff", data);
					BaseAdvanceCourseEntity person = HttpUtils.getPerson(data,
							BaseAdvanceCourseEntity.class);
					int status = person.getHead().getRspStatusCode();
					if (status == 0) {
						List<AdvanceEntity> list = person.getBody();
						advanceDetailOne=list.get(0);
						advanceDetailTwo=list.get(1);
					} 
				}

				@Override
				public void getFailureData(String data, int defentId) {
					Log.i("inff", data);
				}
			});
			request.sendPost(url,object,this,2,true);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Clicks on rows that have no case in onClick, such as the teaching-mode, price, directory and
	 * schedule rows, reach the default branch and do nothing.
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
		et_course_price.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_course_type:
			//课程类型
			setCourseTypeCategory();
			break;
		case R.id.rl_course_student_advance:
			//课程学生提前学
			setCourseAdvance();
			break;
		case R.id.et_course_price2:
			//课程价格
			setEditText();
			break;
		case R.id.rl_course_introduce:
			//课程介绍
			setCourseIntroduce();
			break;
		case R.id.rl_course_time:
			setCourseTimeNum();
			//课时
			break;
		case R.id.rl_course_num:
			//人数
			setCoursePeopleNum();
			break;
		// Switches the form into advance-creation mode: the category is cleared, the next category
		// pick passes LabID, and saves send advanceType as CourseVariety.
		case R.id.tv_create_advance:
			//创建提前学
			rl_course_student_advance.setVisibility(View.VISIBLE);
			titletext.setText("创建提前学课程");
			tv_create_advance.setVisibility(View.GONE);
			courseTypeName="";
			tv_course_type.setText(courseTypeName);
			isOpenAdvance=true;
			courseTypeNormalAndAdvance=2;
			break;
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_save_course:
			//保存课程
			setSaveCourse();
			break;
			//点击下一步
		case R.id.tv_next_course:
			setSaveFirstPage();
			break;
		default:
			break;
		}
	}

	/**
	 * A price of exactly "0" is cleared before the dialog opens, but "0.0", the text setData
	 * writes for a zero float, is left as it is.
	 */
	private void setEditText() {
		String str=et_course_price.getText().toString();
		if(str.equals("0")){
			et_course_price.setText("");
		}
		setCoursePrice();
	}

	//保存课程
	private void setSaveCourse() {
		String courseName =et_course_name.getText().toString();
		if(courseName==null||courseName.equals("")){
			ShowUtils.showMsg(this, "课程名称不能为空!");
		}else{
			if(isOpenUserPrice){
				if(et_course_price.getText().toString()==null||et_course_price.getText().toString().equals("")){
					ShowUtils.showMsg(this, "课程价格不能为空!");
					return;
				}
				this.courseCourse=Float.parseFloat(et_course_price.getText().toString());
			}
			setCreateCourseFirst(courseName);
		}
	}
	
	/**
	 * 课程类型
	 */
	private void setCourseTypeCategory() {
		Intent intent = new Intent(this,Activity_CourseTypeCategory.class);
		if(isOpenAdvance){
			//修改提前学课程添加参数
			intent.putExtra("LabID", 1);
		}
		startActivityForResult(intent, 2);
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure: name, price, summary, nonzero
	 * hours, a class size that is not 0/0, min different from max, then min below max. For example
	 * 5-5 fails on equality and 8-5 fails on min greater than max. Only a form that passes every
	 * check is posted.
	 */
	private void setSaveFirstPage() {
		String courseName =et_course_name.getText().toString();
		if(courseName==null||courseName.equals("")){
			ShowUtils.showMsg(this, "课程名称不能为空!");
		}else{
			if(isOpenUserPrice){
				if(et_course_price.getText().toString()==null||et_course_price.getText().toString().equals("")){
					ShowUtils.showMsg(this, "课程价格不能为空!");
					return;
				}
				this.courseCourse=Float.parseFloat(et_course_price.getText().toString());
			}
				if(courseContext==null||courseContext.equals("")){
					ShowUtils.showMsg(this, "课程内容不能为空!");
				}else{
					if(courseTimeNum==0){
						ShowUtils.showMsg(this, "请您填写课时数，且不能为零!");
					}else {
						if(minNum==0&&maxNum==0){
							ShowUtils.showMsg(this, "请您填写上课人数!");
						}else{
							if(minNum==maxNum){
								ShowUtils.showMsg(this, "最小上课人数不能等于最大上课人数!");
							}else{
								if(minNum>maxNum){
									ShowUtils.showMsg(this, "最小上课人数不能大于最大上课人数!");
								}else{
										setCreateCourseFirst(courseName);
								}
							}
						}
					}
				}
			}
	}
	/**
	 * 提交课程修改
	 * @param courseName 
	 */
	private void setCreateCourseFirst(String courseName) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.CREATE_COURSE_FIRST);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			// An ordinary course always sends CourseVariety 0, whatever advanceType holds.
			if(courseTypeNormalAndAdvance==1){
				body.put("CourseVariety", 0);
			}else{
				body.put("CourseVariety", advanceType);
			}
			body.put("TeacherId", teacherId);
			body.put("CourseId", courseId);
			body.put("CourseName", courseName);
			body.put("CourseCategory", courseTypeNameId);
			body.put("Propertys", propertys);
			body.put("CourseType", classType);
			if(isOpenUserPrice){
				body.put("Price", courseCourse);
			}
			if (!isOneByOne) {
				body.put("Summary", courseContext);
				body.put("MinNum", minNum);
				body.put("MaxNum", maxNum);
				body.put("StudyNum",courseTimeNum);
			}
			object.put("Body", body);
			SendRequest request = new SendRequest(this, new GetData() {

				@Override
				public void getSuccessData(String data,int defentId) {
					// Sets isFlush again after every successful save.
					PreferenceUtils.saveBoolean("isFlush", true);
					try {
						JSONObject person = new JSONObject(data);
						// The response Body is taken as the saved course id. It replaces courseId
						// and is passed on to the syllabus screen.
						courseId=(Integer) person.get("Body");
						//一对一的情况下直接返回
						if(isOneByOne){
							ShowUtils.showMsg(Activity_UpDateCourse.this, "课程修改完成，请您及时提交审核");
							finish();
						}else{
							//提交成功后，进入课表界面
							Intent intent = new Intent(Activity_UpDateCourse.this, Activity_SyllabusList.class);
							intent.putExtra("COURSE_ID", courseId);
							intent.putExtra("COURSE_TIME_NUM", courseTimeNum);
							startActivity(intent);
							ShowUtils.showMsg(Activity_UpDateCourse.this, "课程修改完成，请您根据需求继续修改课表");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void getFailureData(String data,int defentId) {
					ShowUtils.showMsg(Activity_UpDateCourse.this, "课程修改失败！");
				}
			});
			request.sendPost(url, object, this,1, true);
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * 获取一对一课程价格
	 */
	private void setPrice() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ONEBYONE_GET_PRICE);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("CourseType", classType);
			body.put("CourseVariety",courseTypeNormalAndAdvance);
			body.put("TeacherId", teacherId);
			body.put("CourseCategory", courseTypeNameId);
			object.put("Body", body);
			SendRequest request = new SendRequest(this, new GetData() {

				@Override
				public void getSuccessData(String data,int defentId) {
					try {
						JSONObject person = new JSONObject(data);
						// An empty Body string makes the price user-entered again and fills in
						// courseCourse. A non-empty Body is shown as a fixed price, and saves then
						// leave Price out.
						String priceStr=(String) person.get("Body");
						if(priceStr==null||priceStr.equals("")){
							isOpenUserPrice=true;
							tv_course_price.setVisibility(View.GONE);
							ll_course_price2.setVisibility(View.VISIBLE);
							et_course_price.setText(courseCourse+"");
						}else{
							isOpenUserPrice=false;
							tv_course_price.setText(priceStr);
							tv_course_price.setVisibility(View.VISIBLE);
							ll_course_price2.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						// Any parse or cast error, such as a Body that is not a string, falls back
						// to the editable price without resetting its text.
						isOpenUserPrice=true;
						tv_course_price.setVisibility(View.GONE);
						ll_course_price2.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void getFailureData(String data,int defentId) {
				}
			});
			request.sendPost(url, object, this,2, true);
		} catch (Exception e) {
			
		}
	}
	/**
	 * 课程提前学
	 */
	private void setCourseAdvance() {
		// Returns silently until setAdvanceInfo has stored both advance entries.
		if(advanceDetailOne==null||advanceDetailTwo==null){
			return;
		}
		View view  = View.inflate(this, R.layout.dialog_advance_type, null);
		//提前学类型
		alert = new AlertDialog.Builder(this).create();
		alert.show();
		// Sets the dialog width to the screen width minus 100 px. setContentView runs after show
		// so that it replaces the content the AlertDialog installs when it is first shown.
		alert.getWindow().setLayout(screenWidth-100, LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);
		final RadioButton rbt_course_advance_type_up =(RadioButton) view.findViewById(R.id.rbt_course_advance_type_up);
		final RadioButton rbt_course_advance_type_down=(RadioButton) view.findViewById(R.id.rbt_course_advance_type_down);
		
		TextView tv_cannel_course_advance_type=(TextView) view.findViewById(R.id.tv_cannel_course_advance_type);
		TextView tv_sure_course_advance_type=(TextView) view.findViewById(R.id.tv_sure_course_advance_type);
		// Preselects the first entry, so confirming without touching either radio button picks the
		// first advance type.
		advanceTypeName = advanceDetailOne.getShortName();
		advanceType = advanceDetailOne.getTypeId();
		rbt_course_advance_type_up.setText(advanceDetailOne.getShortName()+"");
		rbt_course_advance_type_down.setText(advanceDetailTwo.getShortName()+"");
		// Each radio click writes advanceType and advanceTypeName at once. Cancelling afterwards
		// keeps that choice even though the label is not updated.
		rbt_course_advance_type_up.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				advanceTypeName = advanceDetailOne.getShortName();
				advanceType = advanceDetailOne.getTypeId();
				rbt_course_advance_type_up.setChecked(true);
				rbt_course_advance_type_down.setChecked(false);
			}
		});
		rbt_course_advance_type_down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				advanceTypeName = advanceDetailTwo.getShortName();
				advanceType = advanceDetailTwo.getTypeId();
				rbt_course_advance_type_down.setChecked(true);
				rbt_course_advance_type_up.setChecked(false);
			}
		});
		
		tv_sure_course_advance_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is courseNameTotal plus the type name. Both on entry and after a
				// category pick courseNameTotal holds the category name.
				advanceGeneral = courseNameTotal+"-"+advanceTypeName+"";
				tv_student_advance.setText(advanceGeneral);
				alert.dismiss();
			}
		});
		tv_cannel_course_advance_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}
	/**
	 * 课程人数选择
	 */
	private void setCoursePeopleNum() {
		//填写上课人数
		View view  = View.inflate(this, R.layout.dialog_course_people_num, null);
		// Transparent window background with a custom view. The class-size rules are applied only
		// when the dialog is confirmed.
		dialog = new Dialog(this,R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(view);
		dialog.show();
		final EditText ed_course_people_num_start=(EditText) view.findViewById(R.id.ed_course_people_num_start);
		final EditText ed_course_people_num_end=(EditText) view.findViewById(R.id.ed_course_people_num_end);
		
		TextView tv_cannel_course_people_num=(TextView) view.findViewById(R.id.tv_cannel_course_people_num);
		TextView tv_sure_course_people_num=(TextView) view.findViewById(R.id.tv_sure_course_people_num);
		//小组课
		if(propertys==66){
			ed_course_people_num_end.setText("15");
		}
		//大讲堂
		if(propertys==67){
			ed_course_people_num_start.setText("5");
		}
		tv_sure_course_people_num.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ed_course_people_num_start.getText().toString().equals("")){
					ShowUtils.showMsg(Activity_UpDateCourse.this, "请填写最少人数!");
					return;
				}
				if(ed_course_people_num_end.getText().toString().equals("")){
					ShowUtils.showMsg(Activity_UpDateCourse.this, "请填写最大人数!");
					return;
				}
				// minNum and maxNum are stored only when the entry passes the checks.
				int minNum=Integer.parseInt(ed_course_people_num_start.getText().toString());
				int maxNum=Integer.parseInt(ed_course_people_num_end.getText().toString());
				
				// Example: a group class with 1-10 passes the zero, order and 15-maximum checks
				// but fails the 2-minimum check. A large lecture with 3-20 fails the 5-minimum
				// check.
				if(minNum==0){
					ShowUtils.showMsg(Activity_UpDateCourse.this, "人数不能为零!");
					return;
				}
				if(minNum>=maxNum){
					ShowUtils.showMsg(Activity_UpDateCourse.this, "最小人数不能大于等于最大人数!");
					return;
				}
				if(propertys==66&&maxNum>15){
					ShowUtils.showMsg(Activity_UpDateCourse.this, "小组课最大人数不能超过15人!");
					return;
				}
				if(propertys==67&&minNum<5){
					ShowUtils.showMsg(Activity_UpDateCourse.this, "大讲堂最小人数不能少于5人!");
					return;
				}
				if(propertys==66||propertys==67){
					if(minNum<2){
						ShowUtils.showMsg(Activity_UpDateCourse.this, "最小人数不能少于2人!");
						return;
					}
				}
				Activity_UpDateCourse.this.minNum=minNum;
				Activity_UpDateCourse.this.maxNum=maxNum;
				tv_course_num.setText(minNum+"-"+maxNum+"人");
				dialog.dismiss();
			}
		});
		tv_cannel_course_people_num.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
	
	}
	/**
	 * 课程时间选择
	 */
	private void setCourseTimeNum() {
		//填写课时
		View view  = View.inflate(this, R.layout.dialog_course_time, null);
		dialog = new Dialog(this,R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(view);
		dialog.show();
		final EditText ed_course_time_num=(EditText) view.findViewById(R.id.ed_course_time_num);
		
		TextView tv_cannel_course_time=(TextView) view.findViewById(R.id.tv_cannel_course_time);
		TextView tv_sure_course_time=(TextView) view.findViewById(R.id.tv_sure_course_time);
		tv_sure_course_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty entry shows a prompt and keeps the dialog open. A value of 0 is
				// accepted here but rejected later by setSaveFirstPage.
				if(ed_course_time_num!=null&&!ed_course_time_num.getText().toString().equals("")){
					courseTimeNum=Integer.parseInt(ed_course_time_num.getText().toString());
					tv_course_time.setText(courseTimeNum+"课时");
					dialog.dismiss();
				}else{
					ShowUtils.showMsg(Activity_UpDateCourse.this, "请填写课时数!");
					return;
				}
			}
		});
		
		tv_cannel_course_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
		
	}
	/**
	 * 课程介绍
	 */
	private void setCourseIntroduce() {
		// Request code 1. The current summary is passed in so the editor starts from it, and
		// onActivityResult receives the edited text.
		Intent intent = new Intent(this,Activity_CourseIntroduce.class);
		intent.putExtra("CONTEXT", courseContext);
		startActivityForResult(intent, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so backing out of either screen changes
		// nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				courseContext = data.getStringExtra("CONTEXT");
				setIntroduce(courseContext);
			}
			if(requestCode==2){
				// A new category replaces the id path, its final id (0 when the extra is missing)
				// and the display name, and it overwrites the course name the user typed with the
				// category name.
				courseTypeNameId=data.getStringExtra("COURSE_TYPE_ID");
				courseTypeNameFinalId = data.getIntExtra("COURSR_TYPE_FINAL_ID", 0);
				courseNameTotal=data.getStringExtra("COURSE_TYPE_NAME");
				tv_course_type.setText(courseNameTotal);
				et_course_name.setText(courseNameTotal+"");	
			}
		}
	}
	
	/**
	 * Resets the price to 0 and hides the price row, the second section and both action buttons.
	 */
	private void setOldClear() {
		this.courseCourse=0;
		rl_course_price.setVisibility(View.GONE);
		ll_second_course.setVisibility(View.GONE);
		tv_save_course.setVisibility(View.GONE);
		tv_next_course.setVisibility(View.GONE);
		tv_teach_type.setText("");
		tv_course_price.setText("");
	}

	/**
	 * 显示课程介绍摘要，超过8个字符时截断
	 * @param courseContext
	 */
	private void setIntroduce(String courseContext) {
		String coursePart;
		// Example: a 10-character summary "abcdefghij" displays as "abcdefgh......". A summary of
		// 8 characters or fewer is shown whole.
		if(courseContext.length()>8){
			coursePart=courseContext.substring(0, 8)+"......";
		}else{
			coursePart=courseContext;
		}
		tv_course_introduce.setText(coursePart+"");
	}
	/**
	 * 上课方式
	 */
	private void setCourseTeach() {
		// A two-level choice: each of the three rows opens the same popup and re-binds its online
		// and offline buttons, so the row opened last decides what those buttons set. Online sets
		// classType 1 and offline sets 2.
		View view  = View.inflate(this, R.layout.dialog_select_course_teach, null);
		// Inflated once and shared by all three rows' popups, which is why its listeners are
		// replaced on each row click.
		final View viewPop  = View.inflate(this, R.layout.pop_oto, null);
		alert = new AlertDialog.Builder(this).create();
		alert.show();
		alert.getWindow().setLayout(screenWidth-100, LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);
		
		LinearLayout ll_course_onebyone=(LinearLayout) view.findViewById(R.id.ll_course_onebyone);
		LinearLayout ll_course_small=(LinearLayout) view.findViewById(R.id.ll_course_small);
		LinearLayout ll_course_big=(LinearLayout) view.findViewById(R.id.ll_course_big);
		LinearLayout ll_course_teach_canncel=(LinearLayout) view.findViewById(R.id.ll_course_teach_canncel);
		final TextView tv_pop_online=(TextView) viewPop.findViewById(R.id.tv_pop_online);
		final TextView tv_pop_offline=(TextView) viewPop.findViewById(R.id.tv_pop_offline);
		
		ll_course_onebyone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePopWindow morePop=new MorePopWindow(viewPop,
						Activity_UpDateCourse.this, v.getWidth(), v.getHeight());
				morePop.showPopupWindow(v);
				tv_pop_online.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("一对一-线上");
						teachType="一对一-线上";
						propertys = 68;
						classType=1;
						alert.dismiss();
						//设置标识位为一对一课程
						isOneByOne=true;
						ll_course_price2.setVisibility(View.GONE);
						// setPrice uses the classType just assigned above, so the fixed-price
						// request matches the chosen mode.
						setPrice();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.GONE);
						tv_save_course.setVisibility(View.VISIBLE);
						tv_next_course.setVisibility(View.GONE);
					}
				});
				tv_pop_offline.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("一对一-线下");
						teachType="一对一-线下";
						propertys = 68;
						classType=2;
						isOneByOne=true;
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
		ll_course_small.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePopWindow morePop=new MorePopWindow(viewPop,
						Activity_UpDateCourse.this, v.getWidth(), v.getHeight());
				morePop.showPopupWindow(v);
				tv_pop_online.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("小组课-线上");
						teachType="小组课-线上";
						propertys = 66;
						classType=1;
						//设置标识位为小组课课程
						isOneByOne=false;
						isOpenUserPrice=true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						// Switching to a group class clears the class size, so it has to be
						// entered again before next passes its checks.
						minNum=0;
						maxNum=0;
						tv_course_num.setText("");
					}
				});
				tv_pop_offline.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("小组课-线下");
						teachType="小组课-线下";
						propertys = 66;
						classType=2;
						isOneByOne=false;
						isOpenUserPrice=true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						minNum=0;
						maxNum=0;
						tv_course_num.setText("");
					}
				});
			}
		});
		ll_course_big.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MorePopWindow morePop=new MorePopWindow(viewPop,
						Activity_UpDateCourse.this, v.getWidth(), v.getHeight());
				morePop.showPopupWindow(v);
				tv_pop_online.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("大讲堂-线上");
						teachType="大讲堂-线上";
						propertys = 67;
						classType=1;
						//设置标识位为大讲堂课程
						isOneByOne=false;
						isOpenUserPrice=true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						// Switching to a large lecture also clears the class size, for the same
						// reason.
						minNum=0;
						maxNum=0;
						tv_course_num.setText("");
					}
				});
				tv_pop_offline.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_teach_type.setText("大讲堂-线下");
						teachType="大讲堂-线下";
						propertys = 67;
						classType=2;
						isOneByOne=false;
						isOpenUserPrice=true;
						tv_course_price.setVisibility(View.GONE);
						et_course_price.setVisibility(View.VISIBLE);
						alert.dismiss();
						tv_create_advance.setVisibility(View.GONE);
						rl_course_price.setVisibility(View.VISIBLE);
						ll_second_course.setVisibility(View.VISIBLE);
						tv_save_course.setVisibility(View.GONE);
						tv_next_course.setVisibility(View.VISIBLE);
						ll_course_price2.setVisibility(View.VISIBLE);
						minNum=0;
						maxNum=0;
						tv_course_num.setText("");
					}
				});
			}
		});
		ll_course_teach_canncel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();	
			}
		});
	}

	/**
	 * 课程价格选择
	 */
	private void setCoursePrice() {
		// Reuses the class-hours view ids in a price layout. The entered text is copied to
		// et_course_price unparsed, and parseFloat runs on it only at save.
		View view  = View.inflate(this, R.layout.dialog_course_price, null);
		dialog = new Dialog(this,R.style.custom_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setContentView(view);
		dialog.show();

		final EditText ed_course_time_num=(EditText) view.findViewById(R.id.ed_course_time_num);
		TextView tv_cannel_course_time=(TextView) view.findViewById(R.id.tv_cannel_course_time);
		TextView tv_sure_course_time=(TextView) view.findViewById(R.id.tv_sure_course_time);
		tv_sure_course_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ed_course_time_num!=null&&!ed_course_time_num.getText().toString().equals("")){
					et_course_price.setText(ed_course_time_num.getText().toString());
					dialog.dismiss();
				}else{
					ShowUtils.showMsg(Activity_UpDateCourse.this, "请填写课时价格!");
					return;
				}
			}
		});
		tv_cannel_course_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
	}

}
