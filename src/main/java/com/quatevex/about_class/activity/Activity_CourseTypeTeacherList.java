/*
 * Shows teachers for one course type near a given location in a paged pull-to-refresh list, with a
 * map screen and a detail screen reachable from it. getData posts the course type, city region,
 * coordinates and the shared page number. The reply arrives in getSuccessData, which passes it to
 * setData(list) to replace or extend tlist and to update the empty view and the load-more state.
 * onRefresh resets page to 1 and onLoadMore advances it, so a page-1 reply clears the list and any
 * later page appends to it.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherAdapter;
import com.quatevex.about_class.entity.BaseTeacherListEntity;
import com.quatevex.about_class.entity.BaseZBMapTeacher;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_CourseTypeTeacherList extends BaseActivity implements
		AdapterView.OnItemClickListener, SendRequest.GetData, XListView.IXListViewListener {
	private TeacherAdapter adapter;
	private ImageView back;
	private TextView title, tv_right;
	private Intent intent;
	private String courseTypename;
	private ArrayList<TeacherEntity> tlist = new ArrayList<TeacherEntity>();
	private XListView xlistview;
	private double latitude;
	private double longitude;
	private int courseTypeId;
	private int listsize;
	private LinearLayout nodata;
	/**
	 * Sent unchanged as the MapRange field of every request.
	 */
	private int MapRange = 3000;
	private Button findteacherbtn;
	private List<BaseZBMapTeacher> zbmaplist = new ArrayList<BaseZBMapTeacher>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Extras are read before super.onCreate runs, so they are already set for anything called
		// from it.
		intent = getIntent();
		courseTypename = intent.getStringExtra("courseTypename");
		courseTypeId = intent.getIntExtra("courseTypeId", 0);
		latitude = intent.getDoubleExtra("latitude", 0);
		longitude = intent.getDoubleExtra("longitude", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursetypeteacherlistview);

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			final Intent intent = new Intent(this, BaiDuMap_TeacherList.class);
			intent.putExtra("courseTypeId", courseTypeId);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			// The list travels as a Serializable extra, so its elements have to be serializable as
			// well for the intent to be delivered.
			intent.putExtra("list", (Serializable) zbmaplist);
			Log.i("inff", zbmaplist.size() + "'===");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		nodata = (LinearLayout) findViewById(R.id.nodata);
		findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
		findteacherbtn.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.titletext);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("地图");
		tv_right.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.backImageview);
		back.setOnClickListener(this);

		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		xlistview.setSelector(new ColorDrawable(0));
		// Load-more starts disabled; setData turns it on once a reply holds 10 or more teachers.
		xlistview.setPullLoadEnable(false);
		xlistview.setOnItemClickListener(this);
		adapter = new TeacherAdapter(tlist);
		xlistview.setAdapter(adapter);
		setData();
	}

	public void setData() {
		// Appending an empty string turns a missing courseTypename into the text "null" instead of
		// passing null to setText.
		title.setText(courseTypename + "");
		getData();
	}

	/**
	 * Page index sent with each request; refresh, load-more and the failure callback all change
	 * it, and setData reads it to choose between replacing and appending.
	 */
	private int page = 1;

	@Override
	public void onRefresh() {
		page = 1;
		getData();
		// The refresh indicator is stopped right after the request is sent, not when the reply
		// arrives.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent, and the failure callback steps it
		// back.
		page++;
		getData();
		stopLoad();
	}

	public void stopLoad() {
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
	}

	@Override
	public void getSuccessData(final String data, final int defentId) {
		final BaseTeacherListEntity person = HttpUtils.getPerson(data,
				BaseTeacherListEntity.class);
		// A null body passes through to setData, which then shows the empty view.
		final List<TeacherEntity> body = person.getBody();
		setData(body);

	}

	public void setData(final List<TeacherEntity> list) {
		// Page 1 means a refresh or the first load, so the previous teachers and map items are
		// dropped before the new ones are added.
		if (page == 1) {
			tlist.clear();
			zbmaplist.clear();
		}
		if (list != null) {
			tlist.addAll(list);
			// listsize holds the size of the last batch; a null batch leaves it at its previous
			// value.
			listsize = list.size();
		} else {
			// 数据为空
			nodata.setVisibility(View.VISIBLE);
		}

		// For example, a batch of 15 enables load-more and a batch of 7 disables it.
		if (listsize < 10) {
			xlistview.setPullLoadEnable(false);
		} else {
			xlistview.setPullLoadEnable(true);
		}
		// This overrides the null-batch branch above: an empty later page keeps the empty view
		// hidden as long as earlier pages added teachers.
		if (tlist.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void getFailureData(final String data, final int defentId) {
		// The page never drops below 1, so a failed first load keeps page 1.
		if (page > 1) {
			page--;
		}
	}

	public void getData() {
		try {
			final String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.TEACHER_LIST_URL);
			final JSONObject object = new JSONObject();
			final JSONObject Body = new JSONObject();
			final JSONObject RstPageModel = new JSONObject();

			// Ids and coordinates are sent as strings, while IsAroundTeacher, MapRange and the
			// page fields are sent as numbers.
			Body.put("CourseClass", courseTypeId + "");
			// RegionId is read from the city held by the application instance.
			Body.put("RegionId", MyAppliction.getInstance().city.getRegionID()
					+ "");
			Body.put("Latitude", latitude + "");
			Body.put("IsAroundTeacher", 1);
			Body.put("Longitude", longitude + "");
			Body.put("MapRange", MapRange);
			RstPageModel.put("PageIndex", page);
			// Each request asks for 15 teachers per page.
			RstPageModel.put("PageSize", 15);
			object.put("RstPageModel", RstPageModel);
			object.put("Body", Body);
			// This activity is the callback, so replies land in getSuccessData or getFailureData.
			final SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
		} catch (final Exception e) {

		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final Intent intent = new Intent(Activity_CourseTypeTeacherList.this,
				Activity_TeacherDetails.class);
		// 列表含有下拉刷新头部，位置需减一
		final int teacherId = tlist.get(position - 1).getUserId();
		intent.putExtra("teacherId", teacherId);
		startActivity(intent);

	}
}
