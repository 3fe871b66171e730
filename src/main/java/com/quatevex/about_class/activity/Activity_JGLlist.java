/*
 * Lists organizations for the region of the city held by the application object, twenty per page,
 * and opens the details screen for a tapped row. getJGlist posts the region, the name filter and
 * the page. getSuccessData hands the parsed rows to setCityData, which replaces or appends to the
 * adapter's list and turns load-more on only after a full page. Pull-to-refresh resets page to 1,
 * while load-more and failures move page up and down.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.JGAdapter;
import com.quatevex.about_class.entity.BaseJGEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.JGResponseObj;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_JGLlist extends BaseActivity implements SendRequest.GetData, XListView.IXListViewListener {

	private String RegionId;
	private TextView title;
	private ImageView backimage, rightImageview;
	private Intent intent;
	private XListView sortListView;
	private JGAdapter adapter;
	private int page = 1;
	private CityEntity city;
	private LinearLayout nodata;
	private TextView prompttext;
	private List<JGResponseObj> list = new ArrayList<JGResponseObj>();
	private Button findteacherbtn;
	private int listsize;
	private  String OrgName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The region id is sent as a string; for example, region 310 becomes "310". city must
		// already be set on the application instance, because it is dereferenced here.
		city = MyAppliction.getInstance().city;
		RegionId = city.getRegionID()+"";
		intent = getIntent();
		intent.getStringExtra("titlename");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jigoulinea);
	}

	public void getJGlist() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_ORG_LIST);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			// Paging sits in RstPageModel beside Body, not inside it.
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 20);
			Body.put("RegionId", RegionId);
			Body.put("OrgName", OrgName);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.righfind: // 点击搜索按钮，跳转机构搜索类
			startActivity(new Intent(Activity_JGLlist.this,
					Activity_SeacrchJGList.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		rightImageview = (ImageView) findViewById(R.id.righfind);
		rightImageview.setVisibility(View.VISIBLE);
		rightImageview.setImageResource(R.drawable.search);
		rightImageview.setOnClickListener(this);

		nodata = (LinearLayout) findViewById(R.id.nodata);
		prompttext = (TextView) findViewById(R.id.prompttext);
		prompttext.setText("未获取到相关机构数据！");
		findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
		findteacherbtn.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("机构列表");
		backimage = (ImageView) findViewById(R.id.backImageview);
		backimage.setOnClickListener(this);
		
		sortListView = (XListView) findViewById(R.id.xlistview);

		// 下拉刷新，无加载更多
		sortListView.setPullLoadEnable(false);
		// Load-more starts disabled, and setCityData switches it on once a full page arrives.
		sortListView.setPullRefreshEnable(true);

		sortListView.setXListViewListener(this);
		sortListView.setSelector(new ColorDrawable(0));
		adapter = new JGAdapter(Activity_JGLlist.this, list);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats position 1 as the first org in list, so a tapped row is read at
				// position - 1. The org id and name go to Activity_JGDetails as the extras it
				// reads in onCreate.
				int OrgID = list.get(position - 1).getOrgId();
				String name = list.get(position - 1).getOrgName();

				Intent intent = new Intent(Activity_JGLlist.this,
						Activity_JGDetails.class);
				intent.putExtra("OrgId", OrgID);
				intent.putExtra("orgName", name);
				startActivity(intent);
			}
		});
		getJGlist();
	}

	/**
	 * On page 1 the old rows are dropped before adding, and later pages append. For example, a
	 * full first page of 20 followed by a second page of 7 gives 27 rows and turns load-more off.
	 * If lists is null, listsize keeps its previous value.
	 */
	private void setCityData(List<JGResponseObj> lists) {
		if (page == 1) {
			list.clear();
		}
		if (lists != null) {
			list.addAll(lists);
			listsize = lists.size();
		}
		if (list.size() == 0 || list == null) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}

		// The threshold matches the page size of 20 rows, so a short page disables load more.
		if (listsize < 20) {
			sortListView.setPullLoadEnable(false);
		} else {
			sortListView.setPullLoadEnable(true);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// Each reply is parsed as an org list, whatever its request id.
		BaseJGEntity person = HttpUtils.getPerson(data, BaseJGEntity.class);
		List<JGResponseObj> list = person.getBody();
		setCityData(list);
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Steps page back so the next load-more asks for the same page again; page 1 is never
		// lowered.
		ShowUtils.showMsg(Activity_JGLlist.this, "服务器连接失败！");
		if (page > 1) {
			page--;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		getJGlist();
		// stopLoad runs right after the request is sent, not from the reply callbacks.
		stopLoad();

	}

	@Override
	public void onLoadMore() {
		// page is raised before the request and is lowered again if the request fails.
		page++;
		getJGlist();
		stopLoad();
	}

	public void stopLoad() {
		sortListView.stopLoadMore();
		sortListView.stopRefresh();
	}
}
