/*
 * Lists what the user follows in three kinds, chosen with a radio group, loaded from one POST
 * endpoint in pages of 10. ClassType, page and requestGeneration are shared state. Switching kind
 * resets page to 1, drops that kind's adapter, bumps the generation and reloads. getSuccessData
 * discards responses from an older generation. On page 1 it clears the kind's list, then appends
 * the results and enables load-more only after a full page. Tapping an item opens the detail
 * screen that matches the current kind.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.JGAdapter;
import com.quatevex.about_class.adapter.TeacherAdapter;
import com.quatevex.about_class.adapter.TeacherStudioAdapter;
import com.quatevex.about_class.entity.BaseOrderEntity;
import com.quatevex.about_class.entity.CareEntity;
import com.quatevex.about_class.entity.JGResponseObj;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.entity.TeacherStudioEn;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Care extends BaseActivity implements SendRequest.GetData,XListView.IXListViewListener
{
	private ImageView back;
	private TextView title;
	private XListView xlistview;
	private LinearLayout nodata;
	private LinearLayout nonetlayout;
	private Button refusebtn;
	private TeacherAdapter teacherAdapter;//老师列表
	private JGAdapter JGAdapter;
	private TeacherStudioAdapter teacherEndapter;
	/**
	 * "2" is teachers, "3" organisations and "4" studios. The value is sent as Type and also
	 * chooses the list, adapter and detail screen.
	 */
	private String ClassType = "2";
	
	private List<TeacherEntity> teacherList = new ArrayList<TeacherEntity>();
	private List<JGResponseObj> JGList = new ArrayList<JGResponseObj>();
	private List<TeacherStudioEn> teacherEnList = new ArrayList<TeacherStudioEn>();
	/**
	 * onLoadMore raises it, a failed later page lowers it, and a kind switch resets it to 1.
	 */
	private int page = 1;//初始化请求列表数据第一页
	private RadioGroup group;
	private MyAppliction appliction;
	/**
	 * The user id comes from preferences, or 0 when none is stored.
	 */
	private int id;
	private int listsize;//返回的结果集大小
	private int requestGeneration;//切换类型时递增，丢弃旧类型的响应
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The retry button resends the request with the current kind and page.
		case R.id.refusebtn:
			getTeacherListData();
			break;
		case R.id.backImageview:
			this.finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_care);
	}
	@Override
	protected void init()
	{
		appliction = MyAppliction.getInstance();
		id = PreferenceUtils.getInt("user_id", 0);
		
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		title.setText(getResources().getString(R.string.activity_tab_myself_f4));
		nodata = (LinearLayout) findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) findViewById(R.id.nonetlayout);
		refusebtn = (Button) findViewById(R.id.refusebtn);
		refusebtn.setOnClickListener(this);
		back.setOnClickListener(this);
		JGAdapter = new JGAdapter(this,JGList);
		
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setXListViewListener(this);
		// Both pull gestures start disabled, and load-more is switched on only once a full page
		// arrives.
		xlistview.setPullRefreshEnable(false);
		xlistview.setPullLoadEnable(false);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				Intent intent = new Intent();
				if (ClassType.equals("2"))
				{
					intent.setClass(Activity_Myself_Care.this, Activity_TeacherDetails.class);
					// The click position is shifted down by one before indexing, so position 1
					// opens the first entry.
					int teacherId = teacherList.get(position - 1).getUserId();
					intent.putExtra("teacherId", teacherId);
				}else if (ClassType.equals("3"))
				{
					intent.setClass(Activity_Myself_Care.this, Activity_JGDetails.class);
					int OrgID = JGList.get(position - 1).getOrgId();
					String name = JGList.get(position - 1).getOrgName();
					intent.putExtra("OrgId", OrgID);
					intent.putExtra("orgName", name);
				}else
				{
					intent.setClass(Activity_Myself_Care.this, Activity_TeacherStudioDetail.class);
					int woriId = teacherEnList.get(position - 1).getWorkRoomID();
					String name = teacherEnList.get(position - 1).getWorkRoomName();
					intent.putExtra("workId", woriId);
					intent.putExtra("workName", name);
				}
				startActivity(intent);
			}
		});
		
		group = (RadioGroup) findViewById(R.id.group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Nulling the kind's adapter makes the next set method build a new one and call
				// setAdapter, which moves the list view over to that kind's data.
				switch (checkedId)
				{
				case R.id.teacherradiobutton1://老师
					ClassType = "2";
					page = 1;
					teacherAdapter = null;
					xlistview.setPullLoadEnable(false);
					break;
				case R.id.teacherradiobutton2://机构
					ClassType = "3";
					page = 1;
					JGAdapter = null;
					xlistview.setPullLoadEnable(false);
					break;
				case R.id.teacherradiobutton3://工作室
					ClassType = "4";
					page = 1;
					teacherEndapter = null;
					xlistview.setPullLoadEnable(false);
					break;
				}
				// Raising the generation before sending makes any response still in flight for the
				// previous kind fail the check in both response handlers.
				requestGeneration++;
				getTeacherListData();
			}
		});
		// The first load asks for teachers, page 1.
		getTeacherListData();
	}
	
	/**  
	 * @Description: 获取列表数据
	 */
	public void getTeacherListData() {
		// With no network the no-network layout is shown and nothing is sent.
		if(!HttpUtils.isNetworkAvailable(this)) {
			nonetlayout.setVisibility(View.VISIBLE);
			return;
		} else {
			nonetlayout.setVisibility(View.GONE);
		}
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_GUANZHU_TEACHER_LIST);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();

			Body.put("Type", ClassType);
			Body.put("UserID", id);
			Body.put("Longitude", appliction.longitude);
			Body.put("Latitude", appliction.latitude);
			
			RstPageModel.put("PageIndex", page);
			// The page size of 10 matches the listsize < 10 checks that decide whether load-more
			// stays on.
			RstPageModel.put("PageSize", 10);

			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			// The kind generation is passed as the request id, so responses for an earlier kind are
			// ignored; the response handler reads the page field.
			request.sendPost(url, object, this, requestGeneration, true);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void getSuccessData(String data, int defentId)
	{
		if (defentId != requestGeneration) {
			return;
		}
		// A response that does not parse leads to the else branch below.
		BaseOrderEntity person = HttpUtils.getPerson(data, BaseOrderEntity.class);
		if (person != null) {
			CareEntity care = person.getBody();
			nodata.setVisibility(View.GONE);
			if (ClassType.equals("2")) {
				// Page 1 replaces the list: it is cleared before appending, and the empty view
				// shows when nothing came back.
				if (page == 1) {
					teacherList.clear();
					if (care.getTeacherList() == null || care.getTeacherList().size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						nodata.setVisibility(View.GONE);
					}
				}
				setTeacherList(care);

			} else if (ClassType.equals("3")) {
				if (page == 1){
					JGList.clear();
					if (care.getOrgList() == null || care.getOrgList().size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						nodata.setVisibility(View.GONE);
					}
				}
				setJGList(care);
			} else if (ClassType.equals("4")) {
				if (page == 1){
					teacherEnList.clear();
					if (care.getFtsList() == null || care.getFtsList().size() == 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						nodata.setVisibility(View.GONE);
					}
				}
				setTeacherEnList(care);
			}
		}else
		{
			// An unparsed response shows the empty view only on page 1, and later pages keep what
			// is already listed.
			if (page == 1)
			{
				nodata.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Appends one page of studios. For example, 7 results turn load-more off and 10 turn it on. An
	 * empty later page only shows the no-more-data toast.
	 */
	private void setTeacherEnList(CareEntity care) {
		List<TeacherStudioEn> ftsList = care.getFtsList();
		if (ftsList == null || ftsList.size() == 0) {
			if (page > 1){//不是第一页没更多数据
				ShowUtils.showMsg(this, "无更多数据！");
			}
		} else {
			listsize = ftsList.size();
			teacherEnList.addAll(care.getFtsList());
			if (listsize < 10)
			{
				xlistview.setPullLoadEnable(false);
			} else
			{
				xlistview.setPullLoadEnable(true);
			}
		}
		// A null adapter means this kind was just selected, so a new adapter is attached.
		// Otherwise the existing one is refreshed.
		if (teacherEndapter == null) {
			teacherEndapter = new TeacherStudioAdapter(this, teacherEnList);
			xlistview.setAdapter(teacherEndapter);
		} else {
			teacherEndapter.notifyDataSetChanged();
		}
	}
	/**
	 * Same paging steps as setTeacherEnList, applied to organisations and JGAdapter.
	 */
	private void setJGList(CareEntity care) {
		List<JGResponseObj> orgList = care.getOrgList();
		if (orgList == null || orgList.size() == 0) {
			if (page > 1){//不是第一页没更多数据
				ShowUtils.showMsg(this, "无更多数据！");
			}
		} else {
			JGList.addAll(care.getOrgList());
			listsize = orgList.size();
			if (listsize < 10)
			{
				xlistview.setPullLoadEnable(false);
			} else
			{
				xlistview.setPullLoadEnable(true);
			}
		}
		if (JGAdapter == null) {
			JGAdapter = new JGAdapter(this, JGList);
			xlistview.setAdapter(JGAdapter);
		} else {
			JGAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Same paging steps for teachers. TeacherAdapter is built from the list alone.
	 */
	private void setTeacherList(CareEntity care) {
		List<TeacherEntity> teacherList2 = care.getTeacherList();
		if (teacherList2 == null || teacherList2.size() == 0) {
			if (page > 1){//不是第一页没更多数据
				ShowUtils.showMsg(this, "无更多数据！");
			}
		} else {
			teacherList.addAll(care.getTeacherList());
			listsize = teacherList2.size();
			if (listsize < 10)
			{
				xlistview.setPullLoadEnable(false);
			} else
			{
				xlistview.setPullLoadEnable(true);
			}
		}
		if (teacherAdapter == null) {
			teacherAdapter = new TeacherAdapter(teacherList);
			xlistview.setAdapter(teacherAdapter);
		} else {
			teacherAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void getFailureData(String data, int defentId)
	{
		// A failure on page 1 shows the empty view; on later pages the page is stepped back.
		if (defentId != requestGeneration) {
			return;
		}
		if (page > 1) {
			page--;
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onRefresh()
	{
		// Pull-to-refresh is disabled in init. If this runs, it only stops the indicators and
		// sends nothing.
		onLoad();
	}
	@Override
	public void onLoadMore()
	{
		// The page is raised before sending, and getFailureData lowers it again on failure.
		page ++;
		getTeacherListData();
		// The indicators stop right after the request is sent, without waiting for the response.
		onLoad();
	}
	
	private void onLoad()
	{
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
	}
}
