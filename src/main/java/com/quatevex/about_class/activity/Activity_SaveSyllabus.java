/*
 * Screen for adding a syllabus entry to a course, or editing one, then posting it to the server.
 * The user types the text, picks a date in a month/day picker and picks a daily time slot from a
 * NumberPicker. onCreate reads the course id and, when the CatalogId extra is nonzero, the old
 * time id and title, which switches the screen to edit mode. It then records today's date and
 * requests the time slots into list. The time dialog turns list into index-aligned labels and ids,
 * onValueChange tracks the chosen index in position, and confirming copies the matching id into
 * timeId, which the save request sends with courseDate.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseSyllabusAddEntity;
import com.quatevex.about_class.entity.BaseTimeSlotEntity;
import com.quatevex.about_class.entity.TimeDuring;
import com.quatevex.about_class.myview.MonDayPickerDialog;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加或修改大纲
 */
public class Activity_SaveSyllabus extends BaseActivity implements
		NumberPicker.OnValueChangeListener, NumberPicker.OnScrollListener,
		NumberPicker.Formatter, SendRequest.GetData {

	private ImageView backImageview;
	private TextView titletext;
	private TextView tv_save_course;
	private RelativeLayout rl_add_course_date;
	private RelativeLayout rl_add_course_time;
	private TextView tv_add_course_date;
	private TextView tv_course_add_course_time;
	private EditText et_syllabus_context;
	/**
	 * Labels of the form "start-end", one per slot, at the same index as its id in timeIds.
	 */
	private String[] time;
	private int year;
	private int month;
	private int day;
	/**
	 * Time slots from the server; stays null until a reply with status 0 arrives, and the time
	 * dialog will not open while it is null or empty.
	 */
	protected List<TimeDuring> list;
	private AlertDialog alert;
	private NumberPicker np_during;
	private TextView tv_canncel_time_dialog;
	private TextView tv_sure_time_dialog;
	private int screenWidth;
	/**
	 * Id of the confirmed slot, sent as TimeSlotId; 0 until the user confirms the time dialog.
	 */
	private int timeId;
    private int[] timeIds;
	/**
	 * Picker index of the current choice; reset to 0 whenever the dialog is rebuilt.
	 */
	private int position;

	/**
	 * Chosen date as year-MM-dd; null until a date is picked, and saving is refused while it is
	 * null or empty.
	 */
	protected String courseDate;

	private int teacherId;

	private int courseId;

	/**
	 * Nonzero means edit mode; timeIdOld and titleOld are only filled in that case.
	 */
	private int catalogIdOld;
	private int timeIdOld;
	private String titleOld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_syllabus);
		screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
		teacherId = PreferenceUtils.getInt("user_id", 0);
		//课程ID
		courseId = getIntent().getIntExtra("COURSE_ID", 0);
		// 大纲ID
		catalogIdOld = getIntent().getIntExtra("CatalogId", 0);
		if(catalogIdOld!=0){
			timeIdOld = getIntent().getIntExtra("TimeId", 0);
			titleOld = getIntent().getStringExtra("Title");
		}
		setDate();
		setTimeDuringStart();
	}

	/**
	 * 获得用户选择每天上课的时间段
	 */
	private void setTimeDuringStart() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_TIME_SLOT);
			JSONObject object = new JSONObject();
			// The slot request carries just the number 0 under "Body".
			object.put("Body", 0);
			SendRequest request = new SendRequest(this,
					new SendRequest.GetData() {

						@Override
						public void getSuccessData(String data, int defentId) {
							BaseTimeSlotEntity person = HttpUtils.getPerson(
									data, BaseTimeSlotEntity.class);
							int status = person.getHead().getRspStatusCode();
							// Only status 0 fills list; other statuses, failures and exceptions
							// leave it as it was.
							if (status == 0) {
								list = person.getBody();
							}

						}

						@Override
						public void getFailureData(String data, int defentId) {
						}
					});
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	/**
	 * 获得当前日期
	 */
	private void setDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// The month is zero-based (January is 0), the same convention onDateSet receives, which is
		// why that callback adds 1.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_add_course_date:
			setCourseDateDialog();
			break;
		case R.id.rl_add_course_time:
			setCourseTimeDialog();
			break;
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_save_course:
			setSaveSyllabus();
			break;
		default:
			break;
		}

	}

	/**
	 * 保存大纲
	 */
	private void setSaveSyllabus() {
		// Checks run in order: content, date, time. The first failing check shows its message and
		// nothing is sent. Removing spaces and newlines makes text such as "  \n" count as empty,
		// but other whitespace is kept.
		if (et_syllabus_context.getText().toString() == null) {
			ShowUtils.showMsg(Activity_SaveSyllabus.this, "请输入大纲内容!");
		} else if (et_syllabus_context.getText().toString().replace(" ", "")
				.replace("\n", "").equals("")) {
			ShowUtils.showMsg(Activity_SaveSyllabus.this, "请输入大纲内容!");
		} else if (courseDate == null || courseDate.equals("")) {
			ShowUtils.showMsg(Activity_SaveSyllabus.this, "请选择上课日期!");
		} else if (tv_course_add_course_time.getText().toString() == null
				|| tv_course_add_course_time.getText().toString().equals("")) {
			ShowUtils.showMsg(Activity_SaveSyllabus.this, "请选择上课时间!");
		} else {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.SAVE_CATATIME);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				// Only in edit mode does the body carry CatalogId and the original TimeId; in add
				// mode both keys are left out.
				if(catalogIdOld!=0){//修改大纲
					body.put("CatalogId", catalogIdOld);
					body.put("TimeId", timeIdOld);
				}
				body.put("TeacherId", teacherId);// 老师id
				body.put("CourseId", courseId);// 课程id
				body.put("Title", et_syllabus_context.getText().toString());// 大纲内容
				body.put("InCourseDate", courseDate);// 上课日期
				body.put("TimeSlotId", timeId);// 上课时间段id
				object.put("Body", body);
				SendRequest request = new SendRequest(this,
						new SendRequest.GetData() {

							@Override
							public void getSuccessData(String data, int defentId) {
								BaseSyllabusAddEntity person = HttpUtils
										.getPerson(data,
												BaseSyllabusAddEntity.class);
								// On success the message depends on the mode, RESULT_OK goes back
								// to the caller and the screen closes; otherwise the server's
								// status message is shown and the screen stays open.
								boolean isSuccess = person.getBody();
								if (isSuccess) {
									if(catalogIdOld!=0){
										ShowUtils.showMsg(Activity_SaveSyllabus.this, "大纲修改成功!");
									}else{
										ShowUtils.showMsg(Activity_SaveSyllabus.this, "大纲添加成功!");
									}
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								} else {
									ShowUtils.showMsg(Activity_SaveSyllabus.this,
											person.getHead().getRspStatusMsg());
								}
							}

							@Override
							public void getFailureData(String data, int defentId) {
							}
						});
				request.sendPost(url, object, this, 1, true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 上课时间段选择对话框
	 */
	private void setCourseTimeDialog() {
		// 时间段尚未加载成功时不弹出对话框
		if (list == null || list.isEmpty()) {
			return;
		}
		View view = View.inflate(this, R.layout.dialog_select_course_time, null);
		alert = new AlertDialog.Builder(this).create();
		// The dialog is shown first and only then given its size (screen width minus 100 px) and
		// the custom layout on its window.
		alert.show();

		alert.getWindow().setLayout(screenWidth - 100,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);
		np_during = (NumberPicker) view.findViewById(R.id.np_during);
		tv_canncel_time_dialog = (TextView) view
				.findViewById(R.id.tv_canncel_time_dialog);
		tv_sure_time_dialog = (TextView) view
				.findViewById(R.id.tv_sure_time_dialog);
		tv_sure_time_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] strs = np_during.getDisplayedValues();
				// Both branches pick the label and the id at the same index, because time and
				// timeIds are filled in one loop; e.g. picker value 2 gives strs[2] and
				// timeIds[2].
				if (position != 0) {
					tv_course_add_course_time.setText(strs[position]);
					timeId = timeIds[position];
				}else{
					tv_course_add_course_time.setText(strs[0]);
					timeId = timeIds[0];
				}
				alert.dismiss();
			}
		});
		tv_canncel_time_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		// Fills the picker found above; it is rebuilt from list each time the dialog opens.
		setTimeDuring();
	}

	/**
	 * 获得每天上课时间
	 */
	private void setTimeDuring() {
		// Both arrays are sized to list so that index i names the same slot in each; e.g. a slot
		// with start "08:00" and end "09:30" gives the label "08:00-09:30".
		time = new String[list.size()];
		timeIds = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			time[i] = list.get(i).getStartTime() + "-"
					+ list.get(i).getEndTime();
			timeIds[i] = list.get(i).getTimeSlotId();
		}

		np_during.setDisplayedValues(time);
		np_during.setPivotX(13);
		np_during.setMinValue(0);
		// Picker values are exactly the array indices 0..n-1; the caller's empty check keeps n at
		// 1 or more.
		np_during.setMaxValue(time.length - 1);
		np_during.setValue(0);
		// Resetting here stops a choice from an earlier dialog carrying over to this one.
		position = 0;
		np_during.setOnValueChangedListener(this);
		np_during.setFormatter(this);
		np_during.setOnScrollListener(this);
	}

	/**
	 * 选择日历dialog
	 */
	private void setCourseDateDialog() {
		// The picker opens on today's date from setDate, not on a date chosen earlier.
		MonDayPickerDialog datePicker = new MonDayPickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// Month and day are zero-padded for courseDate; e.g. monthOfYear 2 and
						// dayOfMonth 5 give "Y-03-05", while the label shows "3/5".
						int m = monthOfYear + 1;
						int d=dayOfMonth;
						String rm,rd;
						if(m<10){
							 rm = "0"+m;
						}else{
							 rm = m+"";
						}
						if(d<10){
							 rd = "0"+d;
						}else{
							rd = d+"";
						}
						courseDate = year + "-" + rm + "-" +rd ;
						tv_add_course_date.setText((monthOfYear + 1) + "/"
								+ dayOfMonth);
					}
				}, year, month, day);
		datePicker.show();
	}

	@Override
	protected void init() {
		backImageview = (ImageView) findViewById(R.id.backImageview);
		titletext = (TextView) findViewById(R.id.titletext);
		tv_save_course = (TextView) findViewById(R.id.tv_save_course);
		rl_add_course_date = (RelativeLayout) findViewById(R.id.rl_add_course_date);
		rl_add_course_time = (RelativeLayout) findViewById(R.id.rl_add_course_time);
		tv_add_course_date = (TextView) findViewById(R.id.tv_add_course_date);
		tv_course_add_course_time = (TextView) findViewById(R.id.tv_course_add_course_time);
		et_syllabus_context = (EditText) findViewById(R.id.et_syllabus_context);
		// Edit mode pre-fills only the text. The date is not restored, so saving fails until a
		// date is picked again.
		if(catalogIdOld!=0){
			//修改大纲
			titletext.setText("修改大纲");
			et_syllabus_context.setText(titleOld);
		}else{
			//添加大纲
			titletext.setText("添加一个大纲");
		}
		tv_save_course.setVisibility(View.VISIBLE);
		setListeners();
	}

	private void setListeners() {
		backImageview.setOnClickListener(this);
		rl_add_course_date.setOnClickListener(this);
		rl_add_course_time.setOnClickListener(this);
		tv_save_course.setOnClickListener(this);
	}

	/**
	 * Left empty: each request here passes its own anonymous GetData to the SendRequest
	 * constructor.
	 */
	@Override
	public void getSuccessData(String data, int defentId) {

	}

	@Override
	public void getFailureData(String data, int defentId) {
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {

	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		switch (picker.getId()) {
		case R.id.np_during:
			// Values below 1 map to index 0, so position always stays a valid index into the
			// arrays.
			if (newVal > 0) {
				position = newVal;
			} else {
				position = 0;
			}
			break;
		}

	}

	@Override
	public String format(int value) {
		return null;
	}
}
