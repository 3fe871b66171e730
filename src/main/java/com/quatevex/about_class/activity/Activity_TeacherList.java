/*
 * Shows a paged list of teachers loaded from a server. Filters come from the launching Intent, the
 * application's city and location, and sex and teaching-age choices made in a popup filter panel.
 * init reads the Intent, builds the popup, wires the views and requests page one. Each request
 * posts a JSON body plus a page model, and getSuccessData parses the reply and passes the teachers
 * to setData. The shared page field drives paging: refresh resets it to 1, load-more raises it,
 * and a failed request lowers it again.
 */
package com.quatevex.about_class.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherAdapter;
import com.quatevex.about_class.entity.BaseTeacherListEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.myview.MorePopWindow;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 老师列表
 */
public class Activity_TeacherList extends BaseActivity implements SendRequest.GetData,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ImageView backImageview;
	private TextView searchtext, filtertext;
	private Button findteacherbtn;
	/**
	 * page is the 1-based index sent as PageIndex. listsize holds the size of the last non-null
	 * page and decides whether load-more stays enabled.
	 */
	private int page = 1, listsize;
	private XListView xlistview;
	private TeacherAdapter adapter;
	private List<TeacherEntity> list = new ArrayList<TeacherEntity>();
	private View popView;
	private int screenWidth, screehHeight;
	private MorePopWindow morePopWindow;
	private LayoutInflater inflaters;
	private LinearLayout linea, nodata;

	private TextView zongheshaixuan, teachtext;
	private CheckBox checkgril, checkboy;
	private Button shaixuansurebtn;

	/*--------------------------接口提交的参数----------------------*/
	private String TeachMode, CourseClass, TypeIds, Mobile, RegionId,
			TeachDate, PriceStr, TeachAgeStr;
	/**
	 * These stay 0 when the Intent lacks the matching extras, and 0 is then sent to the server as
	 * is.
	 */
	private int PLEVEL = 0, ParentId = 0, IsAroundTeacher = 0, SchoolId;
	/**
	 * Sex is 0 for any, 1 when the boy box is checked and 2 when the girl box is checked. The
	 * checkbox listeners and the overall-filter reset set it.
	 */
	private int Sex;
	/**
	 * Read from preferences, falling back to 0 when no user id is stored.
	 */
	private int SearchUserId;
	private MyAppliction appliction;
	private CityEntity city;
	private double Latitude, Longitude;

	/**
	 * getIntentData overwrites this with the "ClassType" extra, which is null when that extra is
	 * absent.
	 */
	private String ClassType = "0";
	private LinearLayout teachagelayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		inflaters = LayoutInflater.from(this);
		SearchUserId = PreferenceUtils
				.getInt("user_id", 0);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_teacherlist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backimageview:
			finish();
			break;

		case R.id.searchtext:
			startActivity(new Intent(this, Activity_SearchTeacherlist.class));
			break;
		case R.id.shaixuantext:
			// The popup is built lazily on the first tap. It reuses popView from initPopVIew and
			// the screen size measured in init.
			if (morePopWindow == null) {
				morePopWindow = new MorePopWindow(popView, this, screenWidth,
						screehHeight);
			}

			morePopWindow.showPopupWindow(linea);
			break;
		case R.id.findteacherbtn:
			finish();
			break;
		// The overall option resets the sex and teaching-age filters to any and highlights itself.
		// The cleared values are only sent on the next confirm.
		case R.id.zongheshaixuan:
			Sex = 0;
			TeachAgeStr = "";
			checkboy.setChecked(false);
			checkgril.setChecked(false);
			teachtext.setText("教龄：全部");
			zongheshaixuan.setTextColor(getResources().getColor(R.color.appcolor));
			break;

		// Request code 909 is matched in onActivityResult to read the chosen teaching age.
		case R.id.teachagelayout:
			Intent intent = new Intent(this, Activity_ShaixuanTeachAge.class);
			startActivityForResult(intent, 909);
			break;
		// Confirm empties the list and refreshes the adapter so old rows vanish at once. It then
		// restarts from page one with the current filter fields.
		case R.id.shaixuansurebtn:
			list.clear();
			adapter.notifyDataSetChanged();
			if (morePopWindow != null) {
				morePopWindow.dismiss();
			}
			page = 1;
			getTeacherListData();
			break;
		default:
			break;
		}

	}

	public void getIntentData() {
		Log.i("inff", "---sssss--");
		appliction = MyAppliction.getInstance();
		city = appliction.city;
		// city must already be set on the application, or getRegionID throws a
		// NullPointerException. A region id of 42 becomes the string "42".
		RegionId = city.getRegionID() + "";
		Latitude = appliction.latitude;
		Longitude = appliction.longitude;

		Intent intent = getIntent();
		// A missing string extra yields null, and a missing int extra falls back to 0.
		TeachMode = intent.getStringExtra("TeachMode");
		PLEVEL = intent.getIntExtra("PLEVEL", 0);
		CourseClass = intent.getStringExtra("CourseClass");
		TypeIds = intent.getStringExtra("TypeIds");
		ParentId = intent.getIntExtra("ParentId", 0);
		Mobile = intent.getStringExtra("Mobile");
		TeachDate = intent.getStringExtra("TeachDate");
		SchoolId = intent.getIntExtra("SchoolId", 0);
		PriceStr = intent.getStringExtra("PriceStr");
		ClassType = intent.getStringExtra("ClassType");
		
		IsAroundTeacher = intent.getIntExtra("IsAroundTeacher", 0);
	}

	/**
	 * @Section <h1>功能描述</h1>：筛选布局
	 */

	public void initPopVIew() {
		popView = inflaters.inflate(R.layout.shaixuanlayout, null);
		teachtext = (TextView) popView.findViewById(R.id.teachtext);

		zongheshaixuan = (TextView) popView.findViewById(R.id.zongheshaixuan);
		checkgril = (CheckBox) popView.findViewById(R.id.checkgril);
		checkboy = (CheckBox) popView.findViewById(R.id.checkboy);
		teachagelayout=(LinearLayout) popView.findViewById(R.id.teachagelayout);
		zongheshaixuan.setOnClickListener(this);
		teachagelayout.setOnClickListener(this);

		// Checking one sex box unchecks the other and dims the overall option, so at most one box
		// stays checked.
		checkboy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Sex = 1;
					checkgril.setChecked(false);
					zongheshaixuan.setTextColor(getResources().getColor(R.color.black2));
				} else {
					Sex = 0;
				}

			}
		});

		checkgril.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Sex = 2;
					checkboy.setChecked(false);
					zongheshaixuan.setTextColor(getResources().getColor(R.color.black2));
				} else {
					Sex = 0;
				}

			}
		});

		shaixuansurebtn = (Button) popView.findViewById(R.id.shaixuansurebtn);
		shaixuansurebtn.setOnClickListener(this);

	}

	@Override
	protected void init() {
		getIntentData();
		initPopVIew();
		// The screen size is only used later, when onClick first creates the popup.
		screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
		screehHeight = ScreenUtils.getInstance(this).getScreenHeight();

		linea = (LinearLayout) findViewById(R.id.linea);
		nodata = (LinearLayout) findViewById(R.id.nodata);
		findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
		findteacherbtn.setOnClickListener(this);
		searchtext = (TextView) findViewById(R.id.searchtext);
		filtertext = (TextView) findViewById(R.id.shaixuantext);
		backImageview = (ImageView) findViewById(R.id.backimageview);
		adapter = new TeacherAdapter(list);
		xlistview = (XListView) findViewById(R.id.xlistview);

		// Both pull gestures start disabled. setData turns load-more on once a full page of 10
		// arrives.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		xlistview.setXListViewListener(this);
		xlistview.setSelector(new ColorDrawable(0));// 去掉listview选中的背景
		xlistview.setOnItemClickListener(this);
		xlistview.setAdapter(adapter);

		searchtext.setOnClickListener(this);
		backImageview.setOnClickListener(this);
		filtertext.setOnClickListener(this);
		// Requests the first page as soon as the views are wired.
		getTeacherListData();

	}

	/**
	 * @Section <h1>功能描述</h1>：获取老师列表
	 */
	public void getTeacherListData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.TEACHER_LIST_URL);

			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			// With org.json, put with a null value removes the key, so absent string extras are
			// left out of Body.
			Body.put("ClassType", ClassType);
			Body.put("TeachMode", TeachMode);
			Body.put("CourseClass", CourseClass);
			Body.put("TypeIds", TypeIds);
			Body.put("TeacherLevel", PLEVEL);
			Body.put("RegionId", RegionId);
			Body.put("IsAroundTeacher", IsAroundTeacher);
			Body.put("ParentId", ParentId);
			// The coordinates are sent as strings, so 31.2 becomes "31.2".
			Body.put("Latitude", Latitude + "");
			Body.put("Longitude", Longitude + "");
			Body.put("Mobile", Mobile);
			Body.put("TeachDate", TeachDate);
			Body.put("SchoolId", SchoolId);
			Body.put("PriceStr", PriceStr);
			Body.put("TeachAgeStr", TeachAgeStr);
			Body.put("SearchUserId", SearchUserId);
			Body.put("Sex", Sex);
			RstPageModel.put("PageIndex", page);
			// Page size 10 must match the threshold in setData, or load-more will be enabled or
			// disabled at the wrong time.
			RstPageModel.put("PageSize", 10);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			Log.i("inff", object.toString());
			// The activity serves as both the context and the GetData listener, so replies come
			// back to getSuccessData or getFailureData.
			SendRequest request = new SendRequest(Activity_TeacherList.this,
					this);

			request.sendPost(url, object, this, 1, true);

		} catch (Exception e) {

		}

	}

	@Override
	public void onRefresh() {
		// stopPull runs right after the request is sent, so the pull indicator stops before the
		// reply arrives.
		page = 1;
		getTeacherListData();
		stopPull();
	}

	@Override
	public void onLoadMore() {
		// If this page fails, getFailureData steps page back so the next pull asks for the same
		// page again.
		page++;
		getTeacherListData();
		stopPull();
	}

	/**
	 * 停止列表的刷新和加载更多
	 */
	public void stopPull() {
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		Log.i("inff", data);
		BaseTeacherListEntity person = HttpUtils
				.getPerson(data, BaseTeacherListEntity.class);

		// getBody may be null. setData handles that by keeping the rows it already has.
		List<TeacherEntity> body = person.getBody();
		setData(body);

	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Undoes the onLoadMore increment, so a page that failed to load is not skipped. Page 1
		// stays at 1.
		if (page > 1) {
			page--;
		}
		// Keeps the empty-state view matching the rows still shown.
		if (list.size() == 0) {

			nodata.setVisibility(LinearLayout.VISIBLE);
		} else {
			nodata.setVisibility(LinearLayout.GONE);
		}

	}

	/**
	 * Page 1 replaces the rows and later pages append. A null list leaves listsize unchanged. For
	 * example, a page of 10 enables load-more, while a page of 7 disables it.
	 */
	public void setData(List<TeacherEntity> tlist) {
		if (page == 1) {
			list.clear();
		}
		if (tlist != null) {
			list.addAll(tlist);
			listsize = tlist.size();
		}
		if (listsize < 10) {

			xlistview.setPullLoadEnable(false);
		} else {

			xlistview.setPullLoadEnable(true);
		}

		if (list.size() == 0) {

			nodata.setVisibility(LinearLayout.VISIBLE);
		} else {
			nodata.setVisibility(LinearLayout.GONE);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, Activity_TeacherDetails.class);// 跳转到老师的详情
		// The row index is position minus one, so clicked position 1 maps to the first teacher in
		// list.
		int teacherId = list.get(position - 1).getUserId();
		intent.putExtra("teacherId", teacherId);
		startActivity(intent);

	}

	@Override
	public void finish() {

		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only a successful return for request code 909 changes the age filter. "value" is stored
		// as TeachAgeStr, and "name" is shown after the "教龄：" label. The new filter takes effect
		// on the next confirm.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 909) {
				TeachAgeStr = intent.getStringExtra("value");
				String name = intent.getStringExtra("name");
				teachtext.setText("教龄："+name);
				zongheshaixuan.setTextColor(getResources().getColor(R.color.black2));
			}
		}
	}

}
