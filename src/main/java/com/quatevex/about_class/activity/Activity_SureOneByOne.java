/*
 * Lets a student book a one-on-one class by choosing a date and a time slot, then sends the
 * booking to the server. When the screen is created it stores today's date as the calendar's
 * starting point and requests the time slots from the server; the slot dialog only opens once that
 * reply has filled list. The date dialog sets courseDate and the date label, and the slot dialog
 * sets timeId and the time label. Submitting first checks the two labels, then posts the course,
 * teacher, student, order item, date and slot, and shows a message for each status code.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BaseTimeSlotEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.StudentBuyEntity;
import com.quatevex.about_class.entity.TimeDuring;
import com.quatevex.about_class.myview.MonDayPickerDialog;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class Activity_SureOneByOne extends BaseActivity implements
		NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener,
		NumberPicker.Formatter, SendRequest.GetData
{

	private ImageView backImageview;
	private TextView titletext;
	private TextView tv_sure_course_student;
	private RelativeLayout rl_sure_course_date;
	private TextView tv_sure_course_date;
	private RelativeLayout rl_sure_course_time;
	private TextView tv_course_sure_course_time;
	private TextView tv_sure_onebyone;
	private int screenWidth;
	private int year;
	private int month;
	private int day;
	private NumberPicker np_during;
	private AlertDialog alert;
	private TextView tv_canncel_time_dialog;
	private TextView tv_sure_time_dialog;
	private String[] time;
	/**
	 * Time slots from the server, in the order they are shown in the picker.
	 */
	protected List<TimeDuring> list;
	private StudentBuyEntity sbe;
	private CourseListBean clb;
	protected String courseDate;
	/**
	 * Index of the slot the picker points at, kept in step with the picker by onValueChange.
	 */
	protected int position;
	protected int timeId;
	/**
	 * Slot ids at the same indexes as the strings in time, so position selects both the label and
	 * the id.
	 */
	protected int[] timeIds;

	private int courseId;
	private int teacherId;
	private String studentName;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_onebyone_sure_yueke);
		screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
		// Starts empty, so the slot dialog does not open before the slot request answers. It is
		// replaced as a whole once the server replies.
		list = new ArrayList<TimeDuring>();
		setDate();
		setTimeDuringStart();
	}
	/**
	 * 方法说明：加载时间段
	 */
	private void setTimeDuringStart()
	{
		try
		{
			// The request body is just 0, so no filter is sent with the slot query.
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_TIME_SLOT);
			JSONObject object = new JSONObject();
			object.put("Body", 0);
			SendRequest request = new SendRequest(Activity_SureOneByOne.this,
					new SendRequest.GetData()
					{
						@Override
						public void getSuccessData(String data, int defentId)
						{
							// 解析数据
							BaseTimeSlotEntity person = HttpUtils.getPerson(
									data, BaseTimeSlotEntity.class);
							int status = person.getHead().getRspStatusCode();

							// The list is replaced only on status 0. Any other status, a failure
							// callback or an exception leaves it empty, and then the time dialog
							// never opens.
							if (status == 0)
							{
								list = person.getBody();

							}

						}

						@Override
						public void getFailureData(String data, int defentId)
						{

						}
					});
			request.sendPost(url, object, Activity_SureOneByOne.this, 1, true);
		} catch (Exception e)
		{

		}
	}

	/**
	 * 方法说明：设置日期
	 */
	private void setDate()
	{
		// These fields only set where the date picker starts (today). courseDate is filled only
		// when the user picks a date.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_sure_course_date:// 选择一对一约课时间
			setCourseDilaog();
			break;
		case R.id.rl_sure_course_time:// 选择课程时段
			setCourseTime();
			break;
		case R.id.tv_sure_onebyone:// 确认约课提交
			setSubmitYueke();
			break;
		case R.id.backImageview:// 返回
			finish();
			break;
		}
	}

	/**
	 * 方法说明：提交一对一约课请求
	 */
	private void setSubmitYueke()
	{
		// The labels are set only by the two dialogs, so non-empty text means courseDate and
		// timeId have been set as well.
		String date = tv_sure_course_date.getText().toString();
		String during = tv_course_sure_course_time.getText().toString();
		if (date == null || date.equals(""))
		{
			ShowUtils.showMsg(this, "请您选择上课日期!");
		} else if (during == null || during.equals(""))
		{
			ShowUtils.showMsg(this, "请您选择上课时间!");
		} else
		{
			// 请求网络数据
			try
			{
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.STUDENT_INCOURSE);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("CourseId", courseId);
				Body.put("TeacherId", teacherId);
				Body.put("UserId", sbe.getUserId());
				Body.put("OrderItemId", sbe.getOrderItemId());
				// courseDate is in yyyy-MM-dd form, built in setCourseDilaog.
				Body.put("InCourseDate", courseDate);
				Body.put("TimeSlotId", timeId);
				object.put("Body", Body);
				SendRequest request = new SendRequest(
						Activity_SureOneByOne.this, new SendRequest.GetData()
						{
							@Override
							public void getSuccessData(String data, int defentId)
							{
								// 解析数据
								BaseEntity entity = HttpUtils.getPerson(data,
										BaseEntity.class);
								int status = entity.getHead().getRspStatusCode();
								// Java picks a case by its value and not by its place, so default
								// is used only for codes with no case below it. Status 0 shows
								// success and closes the screen; every other code only shows its
								// message, so the user can change the choice and try again.
								switch (status) {
								case 0:// 正常
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"课程预约成功！");
									finish();
									break;
								default:// 课时创建失败
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"课时创建失败");
									break;
						
								case -3:// 一个学生只能成功预约一个时间段的课时
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"一个学生只能成功预约一个时间段的课时");
									break;
								case -4:// 学生上课的课时已满
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"学生上课的课时已满");
									break;
								case -5:// 学生未购买当前课程
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"学生未购买当前课程");
									break;
								case -6:// 没有查询到课程信息
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"没有查询到课程信息");
									break;
								case -7:// 没有查询到时段信息
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"没有查询到时段信息");
									break;
								case -8:// 开课时间不能小于当前时间
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"开课时间不能小于当前时间");
									break;
								case -9:// 教师课表时间已存在
									ShowUtils.showMsg(Activity_SureOneByOne.this,
											"教师课表时间已存在");
									break;
								}
							}

							@Override
							public void getFailureData(String data, int defentId)
							{

							}
						});
				request.sendPost(url, object, Activity_SureOneByOne.this, 1,
						true);
			} catch (Exception e)
			{

			}
		}
	}

	/**
	 * 方法说明：设置时间段
	 */
	private void setCourseTime()
	{
		// A fresh view and picker are inflated on every open. The picker is always rebuilt from
		// the current list.
		// 时间段尚未加载成功时不弹出对话框
		if (list.isEmpty())
		{
			return;
		}
		// A fresh layout and picker are built on every open, so the picker always reflects the
		// current list.
		View view = View.inflate(this, R.layout.dialog_select_course_time, null);
		alert = new AlertDialog.Builder(this).create();
		// The dialog is shown first, and then its window is resized to the screen width minus 100
		// px and given the inflated layout.
		alert.show();
		alert.getWindow().setLayout(screenWidth - 100,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);
		np_during = (NumberPicker) view.findViewById(R.id.np_during);
		tv_canncel_time_dialog = (TextView) view
				.findViewById(R.id.tv_canncel_time_dialog);
		tv_sure_time_dialog = (TextView) view
				.findViewById(R.id.tv_sure_time_dialog);
		tv_sure_time_dialog.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				// position was reset to 0 when the picker was built and is updated on each scroll,
				// so it indexes both strs and timeIds. For example, picking the third slot gives
				// position 2, strs[2] as the label and timeIds[2] as timeId.
				String[] strs = np_during.getDisplayedValues();
				if (position != 0)
				{
					tv_course_sure_course_time.setText(strs[position]);
					timeId = timeIds[position];
				} else
				{
					tv_course_sure_course_time.setText(strs[0]);
					timeId = timeIds[0];
				}

				alert.dismiss();
			}
		});
		tv_canncel_time_dialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				alert.dismiss();
			}
		});
		setTimeDuring();
	}

	private void setTimeDuring()
	{
		// time and timeIds are rebuilt in parallel, so index i in both refers to list.get(i).
		time = new String[list.size()];
		timeIds=new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Each label joins the start and end time with a hyphen.
			time[i] = list.get(i).getStartTime() + "-"
					+ list.get(i).getEndTime();
			timeIds[i]=list.get(i).getTimeSlotId();
		}

		// The displayed strings are set before the range, so the range 0 to length minus 1 matches
		// the array one for one.
		np_during.setDisplayedValues(time);
		np_during.setPivotX(13);
		np_during.setMinValue(0);
		np_during.setMaxValue(time.length - 1);
		np_during.setValue(0);
		// setValue does not trigger onValueChange, so position is reset by hand to match the
		// picker's value of 0.
		position = 0;
		np_during.setOnValueChangedListener(this);
		np_during.setFormatter(this);
		np_during.setOnScrollListener(this);
	}

	/**
	 * 方法说明：设置日历
	 */
	private void setCourseDilaog()
	{
		MonDayPickerDialog datePicker = new MonDayPickerDialog(this,
				new DatePickerDialog.OnDateSetListener()
				{
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth)
					{
						// monthOfYear starts at 0. Both month and day are padded to two digits:
						// monthOfYear 2 and dayOfMonth 5 give "03" and "05", so courseDate ends
						// "-03-05" and the label reads "3/5".
						String rm, rd;
						if ((monthOfYear + 1) < 10)
						{
							rm = "0" + (monthOfYear + 1);
						} else
						{
							rm = (monthOfYear + 1) + "";
						}

						if (dayOfMonth < 10)
						{
							rd = "0" + dayOfMonth;
						} else
						{
							rd = dayOfMonth + "";
						}
						// 月是从0开始的
						courseDate = year + "-" + rm + "-" + rd;
						ShowUtils.showMsg(Activity_SureOneByOne.this, courseDate);
						tv_sure_course_date.setText(monthOfYear + 1 + "/"
								+ dayOfMonth);

					}
				}, year, month, day);
		datePicker.show();
	}

	@Override
	protected void init()
	{
		// Both extras must be present, because clb and sbe are read straight away and are used
		// again when the booking is submitted. COURSE_ID falls back to 0 if it is missing.
		sbe = (StudentBuyEntity) getIntent().getSerializableExtra(
				"STUDENT_BUY_ENITIY");
		clb=(CourseListBean) getIntent().getSerializableExtra("COURSELIST_BEAN");
		courseId=getIntent().getIntExtra("COURSE_ID", 0);
		teacherId=clb.getTeacherId();
		studentName=sbe.getRealName();
		backImageview = (ImageView) findViewById(R.id.backImageview);
		titletext = (TextView) findViewById(R.id.titletext);
		tv_sure_course_student = (TextView) findViewById(R.id.tv_sure_course_student);
		rl_sure_course_date = (RelativeLayout) findViewById(R.id.rl_sure_course_date);
		tv_sure_course_date = (TextView) findViewById(R.id.tv_sure_course_date);
		rl_sure_course_time = (RelativeLayout) findViewById(R.id.rl_sure_course_time);
		tv_course_sure_course_time = (TextView) findViewById(R.id.tv_course_sure_course_time);
		tv_sure_onebyone = (TextView) findViewById(R.id.tv_sure_onebyone);
		titletext.setText("确认约课");
		// The student label keeps its layout text unless a non-empty real name was passed in.
		if (studentName != null && !studentName.equals(""))
		{
			tv_sure_course_student.setText(studentName);
		}
		setListeners();
	}

	private void setListeners()
	{
		backImageview.setOnClickListener(this);
		rl_sure_course_date.setOnClickListener(this);
		rl_sure_course_time.setOnClickListener(this);
		tv_sure_onebyone.setOnClickListener(this);
	}

	/**
	 * Left empty. The responses this screen reads are parsed in the anonymous callbacks given to
	 * each SendRequest.
	 */
	@Override
	public void getSuccessData(String data, int defentId)
	{

	}

	@Override
	public void getFailureData(String data, int defentId)
	{

	}

	@Override
	public String format(int value)
	{
		return null;
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState)
	{

	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		switch (picker.getId())
		{
		case R.id.np_during:
			// The picker's minimum is 0, so this stores newVal as the selected index.
			if (newVal > 0)
			{
				position = newVal;
			} else
			{
				position = 0;
			}
			break;
		}
	}
}
