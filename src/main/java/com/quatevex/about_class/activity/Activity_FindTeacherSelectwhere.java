/*
 * Builds the search criteria for finding a teacher and passes them to the teacher list screen. The
 * category comes back from a separate picker activity. That triggers a request for subjects, and
 * each later row appears only after the row before it is chosen: subject, then teaching form, then
 * price. Choosing an earlier row clears the later choices. Teaching mode, time and phone come from
 * their own dialogs. Each dialog writes its choice into shared fields, which the search button
 * reads. Network replies come back through getSuccessData, keyed by request id 1 for subjects and
 * 2 for prices.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.SearchTeacherCourseAdapter;
import com.quatevex.about_class.adapter.SelectCourseAdapter;
import com.quatevex.about_class.entity.BaseCourseTypeEntity;
import com.quatevex.about_class.entity.BasePriceEntity;
import com.quatevex.about_class.entity.BasePublicEntity;
import com.quatevex.about_class.entity.CouserTypeEntity;
import com.quatevex.about_class.entity.DateEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.PriceAdapter;
import com.quatevex.about_class.entity.PriceEntity;
import com.quatevex.about_class.entity.PublicBody;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the picker callbacks for the time dialog and SendRequest.GetData for the subject and
 * price requests; the click handler is this activity itself, registered in setlisteners.
 */
public class Activity_FindTeacherSelectwhere extends BaseActivity implements NumberPicker.OnValueChangeListener,
		NumberPicker.OnScrollListener, NumberPicker.Formatter, SendRequest.GetData 
{
	private ImageView backImageview;
	private TextView titletext;
	/**
	 * Rows the user taps to open each picker; the subject, teaching-form and price rows are hidden
	 * or shown as earlier choices are made.
	 */
	private RelativeLayout rl_grade_case,rl_teacherstep_case,rl_price_case,rl_teachtype_case,rl_teachtime_case,rl_contact_case,rl_teacher_xings;//选择老师信息
	private Button btn_search_teacher; //找老师按钮
	private Dialog dialog;
	private TextView tv_canncel_time_dialog,
					tv_sure_time_dialog,tv_grade_name,tv_teachtime_name,tv_teacherstep_name,
					tv_teachtype_name,tv_contact_name,tv_price_name,tv_teachetype;//显示的名称
	private NumberPicker np_data;// 日期
	private NumberPicker np_during;
	private String teachTime;
	int datePosition;
	int duringPosition;
	private String[] dateValues;
	private String[] duringValues;
	private String CourseClass; //学段
	/**
	 * Sent as PLEVEL; holds a price level id only when the teaching form key is 68, otherwise 0.
	 */
	private int TEACHER_TYPEID;  //师资标识
	private AlertDialog alert;
	private int screenWidth;
	private SearchTeacherCourseAdapter seaAdapter; //选择一级目录
	private SelectCourseAdapter selectCourseAdapter, classTypeAdapter; //选择授课方式与老师星型  
	private PriceAdapter priceadapter;
	
	private MyAppliction application;
	private BasePublicEntity entity;
	/**
	 * Teaching forms, copied from dictionary entry 5 of the application's shared dictionary in
	 * init.
	 */
	private List<DictDetailsEntity> dictDetailList = new ArrayList<DictDetailsEntity>();
	/**
	 * Teaching modes, copied from dictionary entry 2 in init.
	 */
	private List<DictDetailsEntity> detailList = new ArrayList<DictDetailsEntity>();
	/**
	 * Price choices, refilled each time a teaching form is picked, either from the server or from
	 * dictionary entry 9.
	 */
	private List<PriceEntity> pricelist = new ArrayList<PriceEntity>();
	/**
	 * Subjects returned by the request-id-1 reply; replaced in getSuccessData.
	 */
	private List<CouserTypeEntity> courseTypeList = new ArrayList<CouserTypeEntity>();
	private int biglabid,dictID,labID;
	int listsize;
	private String userNumber;
	private String number;
	private Intent intent;
	private String titlename;
	private View rl_teacherstep_caseview,rl_teacher_xingsview,rl_price_caseview;
	/**
	 * Price name sent as PriceStr; empty when the form is 68, because then the level id travels in
	 * TEACHER_TYPEID instead.
	 */
	private String Price;
	private String ClassType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// The category id defaults to 0 when the extra is missing, and it is also the initial
		// CourseClass, so a search before any picking sends this value.
		biglabid = intent.getIntExtra("BigClassiFication", 0);
		CourseClass = biglabid +"";
		titlename = intent.getStringExtra("titlename");
		setContentView(R.layout.activity_findteacher_selectwhere);
		// Screen width is used to size every AlertDialog to two thirds of it; for example, 1080
		// gives 720.
		screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
	}

	// 点击事件
	 @Override
	 public void onClick(View v) 
	 {
		 switch (v.getId()) 
		 {
		 	//选择课程类别
			case R.id.rl_grade_case:
				Intent intents = new Intent(this, Activity_ChangerClassType.class);
				intents.putExtra("biglabid", biglabid);
				startActivityForResult(intents, 123);
			break;
			//选择科目
			case R.id.rl_teacherstep_case:
				 // Picking a new subject invalidates the teaching form and price chosen under the
				 // old one, so their selection, list, rows, labels and fields are reset before the
				 // subject dialog opens.
				 classTypeAdapter.setPosition(-1);
				 priceadapter.setPosition(-1);
				 pricelist.clear();
				 rl_teacher_xings.setVisibility(View.GONE);
				 rl_teacher_xingsview.setVisibility(View.GONE);
				 rl_price_caseview.setVisibility(View.GONE);
				 rl_price_case.setVisibility(View.GONE);
				 tv_teachetype.setText("请选择授课形式");
				 tv_price_name.setText("请选择课程价格");
				 TEACHER_TYPEID=0;
				 ClassType="";
				 Price="";
				 showGradeDialog();
			break;
			//老师星型
			case R.id.rl_teacher_xings:
				showSingleCheckDialog("请选择授课形式", 2);
				break;
				
			case R.id.rl_price_case:
				showPriceDialog();
			break;
			//授课方式
			case R.id.rl_teachtype_case:
				showSingleCheckDialog("请选择授课方式", 1);
			break;
			//期望上课时间
			case R.id.rl_teachtime_case:
				 showNumPicTimeDialog();
			 break;
			//联系电话
			case R.id.rl_contact_case:
				showUserTel();
				break;
			//找老师按钮
			case R.id.btn_search_teacher:
				// Every criterion is read from the fields as they stand, so unpicked rows send
				// their defaults: dictID 0 as "0", a null teachTime, and the stored phone number.
				Intent intent=new Intent(this,Activity_TeacherList.class);
				//PLEVEL
				intent.putExtra("PLEVEL", TEACHER_TYPEID);
				//TeachMode
				intent.putExtra("TeachMode",dictID+"");
				//TeachDate
				intent.putExtra("TeachDate",teachTime);
				//Mobile
				intent.putExtra("Mobile", number);
				//CourseClass
				intent.putExtra("CourseClass", CourseClass);
				
				//ClassType
				intent.putExtra("ClassType", ClassType);
				
				//PriceStr
				intent.putExtra("PriceStr", Price);
				
				//IsAroundTeacher
				if(CourseClass.equals("1"))
				{
					intent.putExtra("IsAroundTeacher", 0);
				}
				else
				{
					intent.putExtra("IsAroundTeacher",1);
				}
				startActivity(intent);
				break;
			// 返回
			case R.id.backImageview:
				finish();
			 break;
		 }
	 }

	//找科目
	 private void showGradeDialog()
	 {
		View view = View.inflate(this, R.layout.dialog_select_course, null);
		alert = new AlertDialog.Builder(this).create();
		alert.show();
		// Unlike the other pickers, the subject dialog cannot be closed by an outside touch, nor by
		// back while it has subjects. It closes when a row is picked.
		alert.setCancelable(courseTypeList.isEmpty());
		alert.setCanceledOnTouchOutside(false);
		// The size is set after show(), on the dialog's window; the layout then replaces the
		// window content.
		alert.getWindow().setLayout(screenWidth * 2 / 3,LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);

		ListView listView = (ListView) view.findViewById(R.id.lv_select_course);
		listView.setAdapter(seaAdapter);
		TextView tv_select_course_dialog_title = (TextView) view.findViewById(R.id.tv_select_course_dialog_title);
		tv_select_course_dialog_title.setText("请选择科目");
		listView.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				seaAdapter.setPosition(position);
				seaAdapter.notifyDataSetChanged();
				// CourseClass is overwritten from the category id to the chosen subject's label
				// id, and that value is what later price requests and the search use.
				CourseClass=courseTypeList.get(position).getLabelId()+"";
				tv_teacherstep_name.setText(courseTypeList.get(position).getLabelName());
				alert.dismiss();
				// Picking a subject reveals the teaching-form row and its divider.
				rl_teacher_xings.setVisibility(View.VISIBLE);
				rl_teacher_xingsview.setVisibility(View.VISIBLE);
			}
		});
	}

	 //联系电话
	 private void showUserTel()
	 {
		 // A new Dialog is built on each open and stored in the shared dialog field, which the two
		 // button handlers close.
		 View view = View.inflate(this,  R.layout.dialog_select_tel, null);
		 final EditText ed_price_start = (EditText) view.findViewById(R.id.ed_price_start);
		 // The input is prefilled with the phone number saved in preferences, read in init.
		 ed_price_start.setText(userNumber);
		 TextView canclebtn= (TextView) view.findViewById(R.id.tv_cannel_tel);
		
		 TextView surebtn = (TextView) view.findViewById(R.id.tv_sure_tel);
		 canclebtn.setOnClickListener(new OnClickListener() 
		 {
			 @Override
			 public void onClick(View v) 
			 {
				 dialog.cancel();
			 }
		});
		 surebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				number = ed_price_start.getText().toString();
				// A blank entry shows a message and leaves the dialog open; only a non-empty
				// number updates the label and closes it.
				if(!TextUtils.isEmpty(number))
				{
					
					tv_contact_name.setText(number);
					dialog.cancel();
				}else
				{
					ShowUtils.showMsg(Activity_FindTeacherSelectwhere.this, "输入的手机号不能为空！");
				}
			}
		});
		 dialog = new Dialog(this, R.style.custom_dialog);
		 // A transparent window background lets the custom layout draw its own shape.
		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 dialog.getWindow().setContentView(view);
		 dialog.show();
	}
		//期望上课时间
		private void showNumPicTimeDialog() 
		{
			View view = View.inflate(this, R.layout.dialog_select_time, null);
			alert = new AlertDialog.Builder(this).create();
			alert.show();
			alert.getWindow().setLayout((screenWidth * 2) / 3,LayoutParams.WRAP_CONTENT);
			alert.getWindow().setContentView(view);
			// Filled by setTime with the next seven days before the pickers are configured.
			List<DateEntity> list = new ArrayList<DateEntity>();
			np_data = (NumberPicker) view.findViewById(R.id.np_data);
			np_during = (NumberPicker) view.findViewById(R.id.np_during);
			tv_canncel_time_dialog = (TextView) view.findViewById(R.id.tv_canncel_time_dialog);
			tv_sure_time_dialog = (TextView) view.findViewById(R.id.tv_sure_time_dialog);
			tv_sure_time_dialog.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					// The confirmed time joins the date label and the period label with no
					// separator; for example, date position 2 and period position 0 give the third
					// day's label followed by 上午.
					teachTime = dateValues[datePosition] + duringValues[duringPosition];
					tv_teachtime_name.setText(teachTime);
					alert.dismiss();
				}
			});
			tv_canncel_time_dialog.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View v)
				{
					alert.dismiss();
				}
			});
			// Must run after np_data and np_during are found above, because setdata configures
			// them and sets the arrays the confirm button reads.
			setTime(list);
		}
	 
		//选择时间
		private void setTime(List<DateEntity> list) 
		{
			long currentTimeMillis = System.currentTimeMillis();
			Date date = new Date(currentTimeMillis);
			// Day 0 is today, so the list covers today and the six days after it, each labelled
			// with its date string and weekday in parentheses.
			for (int i = 0; i < 7; i++) 
			{
				Date dateAfter = TimeUtils.getDateAfter(date, i);
				String string = TimeUtils.datetoStr(dateAfter);
				String weekOfDate = TimeUtils.getWeekOfDate(dateAfter);
				DateEntity entity = new DateEntity(i, string + "(" + weekOfDate+ ")");
				list.add(entity);
			}
			setdata(list);
		}

		//初始化时间数据
		private void setdata(List<DateEntity> list)
		{
			String[] amOrPM = new String[] { "上午", "下午", "晚上" };
			String[] name = new String[list.size()];
			for (int i = 0; i < list.size(); i++) 
			{
				name[i] = list.get(i).getName();
			}
			np_data.setDisplayedValues(name);
			// 设置控件的X轴支点
			np_data.setPivotX(13f);
			np_data.setMinValue(0);
			np_data.setMaxValue(name.length - 1);
			np_data.setValue(0);
			np_data.setOnValueChangedListener(this);
			np_data.setFormatter(this);
			np_data.setOnScrollListener(this);
			np_during.setDisplayedValues(amOrPM);
			np_during.setMinValue(0);
			np_during.setMaxValue(amOrPM.length - 1);
			// The period picker opens on its middle entry, 下午.
			np_during.setValue(1);
			np_during.setOnValueChangedListener(this);
			np_during.setFormatter(this);
			np_during.setOnScrollListener(this);
			// 选中位置与控件的初始值保持一致
			datePosition = 0;
			// onValueChange fires only when the user scrolls, so these match the pickers' start
			// values; a confirm without scrolling then gives today and 下午, not positions left from
			// an earlier dialog.
			duringPosition = 1;
			// The confirm handler indexes these arrays by the tracked positions, which always stay
			// within 0..length-1 because the picker ranges were set from the same arrays.
			dateValues = np_data.getDisplayedValues();
			duringValues = np_during.getDisplayedValues();
		}

	/**
	 * 显示课程价格
	 */
	private void showPriceDialog() {
		View view = View.inflate(this, R.layout.dialog_select_course, null);

		alert = new AlertDialog.Builder(this).create();
		alert.show();
		alert.setCanceledOnTouchOutside(true);
		alert.getWindow().setLayout(screenWidth * 2 / 3,
				LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);

		ListView listView = (ListView) view.findViewById(R.id.lv_select_course);
		// The list shows whatever pricelist holds when the dialog opens; it is empty until a
		// teaching form has been picked.
		listView.setAdapter(priceadapter);
		TextView tv_select_course_dialog_title = (TextView) view
				.findViewById(R.id.tv_select_course_dialog_title);
		tv_select_course_dialog_title.setText("请选择价格");
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				priceadapter.setPosition(position);
				priceadapter.notifyDataSetChanged();
				tv_price_name.setText(pricelist.get(position).getLevelName());
				// For form 68, the server-side price level id is sent as PLEVEL and PriceStr is
				// left empty; for other forms the level name itself is sent as PriceStr and PLEVEL
				// is 0.
				if(ClassType.equals("68")){
					TEACHER_TYPEID = pricelist.get(position).getLevelId();
					Price = "";
				}else{
					TEACHER_TYPEID = 0;
					Price = pricelist.get(position).getLevelName();
				}
				alert.dismiss();
			}

		});
	}
		/**
		 * 显示下拉列表
		 * @param title 
		 * @param type
		 */
		private void showSingleCheckDialog(String title, final int type) 
		{
			View view = View.inflate(this, R.layout.dialog_select_course, null);

			alert = new AlertDialog.Builder(this).create();
			alert.show();
			alert.setCanceledOnTouchOutside(true);
			alert.getWindow().setLayout(screenWidth * 2 / 3, LayoutParams.WRAP_CONTENT);
			alert.getWindow().setContentView(view);

			ListView listView = (ListView) view.findViewById(R.id.lv_select_course);
			TextView tv_select_course_dialog_title = (TextView) view.findViewById(R.id.tv_select_course_dialog_title);
			tv_select_course_dialog_title.setText(title);
			// Type 2 lists teaching forms (dictionary 5); any other type lists teaching modes
			// (dictionary 2). The click handler acts only on types 1 and 2.
			if (type == 2)
			{
				listView.setAdapter(classTypeAdapter);
			} 
			else 
			{
				listView.setAdapter(selectCourseAdapter);
			}
			listView.setOnItemClickListener(new OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
				{
					switch (type)
					{
						case 1:
							selectCourseAdapter.setPosition(position);
							selectCourseAdapter.notifyDataSetChanged();
							tv_teachtype_name.setText(detailList.get(position).getDictValue()+"");
							// The mode's dictionary key is what the search sends as TeachMode.
							dictID=detailList.get(position).getDictKey();
							alert.dismiss();
							break;
						case 2:
							classTypeAdapter.setPosition(position);
							classTypeAdapter.notifyDataSetChanged();
							tv_teachetype.setText(dictDetailList.get(position).getDictValue());
							// A new teaching form clears any price chosen under the previous one
							// before new prices are loaded.
							ClassType = dictDetailList.get(position).getDictKey()+"";
							pricelist.clear();
							priceadapter.setPosition(-1);
							tv_price_name.setText("请选择课程价格");
							TEACHER_TYPEID=0;
							Price="";
							// Form 68 loads its prices from the server for the current subject and
							// city; the reply arrives in setPriceData. Any other non-zero form
							// builds prices locally from dictionary 9, and form 0 hides the price
							// row.
							if(ClassType.equals("68")){
								getPrice(Integer.parseInt(CourseClass),application.city.getRegionID(),Integer.parseInt(ClassType));
							}else if(!ClassType.equals("0")){
								List<PublicBody> body = entity.getBody();
								// Each dictionary-9 entry becomes a price whose level id is the
								// entry key and whose level name is the entry value.
								for (int i = 0; i < body.size(); i++) {
									if(body.get(i).getDictID() == 9)
									{
										List<DictDetailsEntity> list = body.get(i).getDictDetailList();
										for (int j = 0; j < list.size(); j++) {
											PriceEntity pen = new PriceEntity();
											pen.setLevelId(list.get(j).getDictKey());
											pen.setLevelName(list.get(j).getDictValue());
											pricelist.add(pen);
										}
									}
								}
								// The price row is shown only if the local list ended up
								// non-empty; otherwise its visibility is left as it was.
								if(pricelist.size()>0){
									rl_price_caseview.setVisibility(View.VISIBLE);
									rl_price_case.setVisibility(View.VISIBLE);
								}
							}else{
								rl_price_caseview.setVisibility(View.GONE);
								rl_price_case.setVisibility(View.GONE);
							}
							alert.dismiss();
							break;
						default:
						break;
					}
				}
			});
		}

		@Override
		protected void init() 
		{
			userNumber = PreferenceUtils.getPreference("user_phone_number");
			number=userNumber;
			tv_teachetype = (TextView) findViewById(R.id.tv_teachetype);
			// Adapters are built over the field lists, which are always cleared and refilled in
			// place, followed by notifyDataSetChanged.
			selectCourseAdapter = new SelectCourseAdapter(this, detailList);
			classTypeAdapter = new SelectCourseAdapter(this, dictDetailList);
			seaAdapter = new SearchTeacherCourseAdapter(this, courseTypeList);
			priceadapter = new PriceAdapter(this, pricelist);
			rl_teacherstep_caseview = findViewById(R.id.rl_teacherstep_caseview);
			rl_teacher_xingsview = findViewById(R.id.rl_teacher_xingsview);
			rl_price_caseview = findViewById(R.id.rl_price_caseview);
			application = MyAppliction.getInstance();
			entity = application.publicEntity;
			 // With no shared dictionary, the teaching-mode and teaching-form lists stay empty and
			 // their dialogs show no rows.
			 if(entity!=null)
			 {
				 List<PublicBody> body = entity.getBody();
				 for (int i = 0; i < body.size(); i++)
				 {
					if(body.get(i).getDictID() == 2)
					{
						detailList.addAll(body.get(i).getDictDetailList());
					}
					if(body.get(i).getDictID() == 5)
					{
						dictDetailList.addAll(body.get(i).getDictDetailList());
					}
				 }
			}
			tv_grade_name = (TextView) findViewById(R.id.tv_grade_name);
			tv_teachtime_name = (TextView) findViewById(R.id.tv_teachtime_name);
			tv_teacherstep_name = (TextView) findViewById(R.id.tv_teacherstep_name);
			tv_teachtype_name = (TextView) findViewById(R.id.tv_teachtype_name);
			tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
			backImageview = (ImageView) findViewById(R.id.backImageview);
			titletext= (TextView) findViewById(R.id.titletext);
			rl_grade_case = (RelativeLayout) findViewById(R.id.rl_grade_case);
			rl_teacherstep_case = (RelativeLayout) findViewById(R.id.rl_teacherstep_case);
			rl_price_case = (RelativeLayout) findViewById(R.id.rl_price_case);
			rl_teachtype_case = (RelativeLayout) findViewById(R.id.rl_teachtype_case);
			rl_teachtime_case = (RelativeLayout) findViewById(R.id.rl_teachtime_case);
			rl_contact_case = (RelativeLayout) findViewById(R.id.rl_contact_case);
			rl_teacher_xings = (RelativeLayout) findViewById(R.id.rl_teacher_xings);
			btn_search_teacher = (Button) findViewById(R.id.btn_search_teacher);
			tv_price_name = (TextView) findViewById(R.id.tv_price_name);
			// Titles the screen with the category name passed in by the caller, followed by 找老师.
			titletext.setText(titlename+"找老师");
			setlisteners();
		}

		//注册点击事件
		private void setlisteners() 
		{
			// Every row, the search button and the back icon route to onClick, which tells them
			// apart by view id.
			rl_teacher_xings.setOnClickListener(this);
			backImageview.setOnClickListener(this);
			rl_grade_case.setOnClickListener(this);
			rl_teacherstep_case.setOnClickListener(this);
			rl_price_case.setOnClickListener(this);
			rl_teachtype_case.setOnClickListener(this);
			rl_teachtime_case.setOnClickListener(this);
			rl_contact_case.setOnClickListener(this);
			btn_search_teacher.setOnClickListener(this);
		}
		
		// 获取找老师记录数据
		public void getSearchData(int BigClassiFication) 
		{
			try 
			{
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.FIND_TEACHER_RECORD);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("BigClassiFication", BigClassiFication);
				object.put("Body", Body);
				SendRequest request = new SendRequest(this, this);
				// Posted with request id 1, the same id as the subject request, so its reply is
				// handled by the subject branch of getSuccessData.
				request.sendPost(url, object, this, 1, true);
			} 
			catch (Exception e) 
			{

			}
		}

		@Override
		public String format(int value) 
		{
			// Pads single digits with a leading zero; for example, 7 becomes "07" and 12 stays
			// "12".
			String tmpStr = String.valueOf(value);
			if (value < 10) 
			{
				tmpStr = "0" + tmpStr;
			}
			return tmpStr;
		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
		{
			// Records the new index of whichever picker moved, so the confirm button can read both
			// positions.
			switch (picker.getId()) 
			{
				case R.id.np_during:
					duringPosition = newVal;
				break;
				case R.id.np_data:
					datePosition = newVal;
				break;
			}
		}

		@Override
		public void onScrollStateChange(NumberPicker view, int scrollState) 
		{

		}

		@Override
		protected void onDestroy() 
		{
			super.onDestroy();
			StringUtils.emptyClass(this);
		}

		@Override
		public void getSuccessData(String data, int defentId) {
			switch (defentId) {
			case 1:
				// Request id 1 is parsed as a list of subjects; a null list leaves every current
				// choice untouched.
				BaseCourseTypeEntity person = HttpUtils.getPerson(data,
						BaseCourseTypeEntity.class);
				List<CouserTypeEntity> list = person.getBody();
				if (list != null) {
					// Selections and the price list are cleared before the new subjects are added.
					// The subject row is then shown while the form and price rows are hidden, so
					// the user must pick again from the subject down.
					seaAdapter.setPosition(-1);
					classTypeAdapter.setPosition(-1);
					priceadapter.setPosition(-1);
					seaAdapter.notifyDataSetChanged();
					courseTypeList.clear();
					pricelist.clear();
					courseTypeList.addAll(list);
					seaAdapter.notifyDataSetChanged();
					rl_teacherstep_case.setVisibility(View.VISIBLE);
					rl_teacherstep_caseview.setVisibility(View.VISIBLE);
					rl_teacher_xings.setVisibility(View.GONE);
					rl_teacher_xingsview.setVisibility(View.GONE);
					rl_price_caseview.setVisibility(View.GONE);
					rl_price_case.setVisibility(View.GONE);
					tv_teacherstep_name.setText("请选择科目");
					tv_teachetype.setText("请选择授课形式");
					tv_price_name.setText("请选择课程价格");
					TEACHER_TYPEID=0;
					ClassType="";
				}
				break;
			case 2:
				BasePriceEntity person2 = HttpUtils.getPerson(data,
						BasePriceEntity.class);
				int rspStatusCode = person2.getHead().getRspStatusCode();
				// Prices are applied only when the response head reports status 0; any other
				// status leaves the list empty and the row as it was.
				if (rspStatusCode == 0) {
					List<PriceEntity> body = person2.getBody();
					setPriceData(body);
				}
				break;
			default:
				break;
			}
		}
		/**
		 * Appends rather than replaces; the teaching-form handler clears pricelist before
		 * requesting, so the list holds only this reply.
		 */
		public void setPriceData(List<PriceEntity> body){
			if(body!=null){
				pricelist.addAll(body);
				rl_price_caseview.setVisibility(View.VISIBLE);
				rl_price_case.setVisibility(View.VISIBLE);
			}
			priceadapter.notifyDataSetChanged();
		}
		

		@Override
		public void getFailureData(String data, int defentId) {
			
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent intent) {
			// Only the category picker started with code 123 is handled; a missing id extra gives
			// category 0.
			if (resultCode == RESULT_OK && requestCode == 123) {
				int id = intent.getIntExtra("id", 0);
				// The chosen category becomes CourseClass until a subject is picked, and its id
				// starts the subject request.
				CourseClass = id + "";
				labID = id;
				String name = intent.getStringExtra("ClassName");
				tv_grade_name.setText(name);
				setCourseType(id);
			}
		}

		// 获取课程方式
		private void setCourseType(int courseType) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.COURSE_TYPE_LABEL);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				// Asks for the subjects under the given label, with Type 1 and IsReturnPicPath 0,
				// as request id 1.
				body.put("LabelId", courseType);
				body.put("Type", 1);
				body.put("IsReturnPicPath", 0);
				object.put("Body", body);
				SendRequest request = new SendRequest(this, this);
				request.sendPost(url, object, this, 1, true);
			} catch (Exception e) {
			}
		}
		//获取课程价格
		public void getPrice(int LabelId, int RegionId, int CourseType) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_PRICE);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("LabelId", LabelId);
				Body.put("RegionId", RegionId);
				Body.put("CourseType", CourseType);
				object.put("Body", Body);
				SendRequest request = new SendRequest(this, this);
				// Uses request id 2 so the reply goes to the price branch of getSuccessData.
				request.sendPost(url, object, this, 2, true);
			} catch (Exception e) {

			}
		}
		
}
