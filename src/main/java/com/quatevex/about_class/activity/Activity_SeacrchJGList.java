/*
 * Searches organisations by name within the current city's region and lists the results page by
 * page. The region id comes from the application's city. Pressing the keyboard search key clears
 * the list, resets to page 1 and calls getJGlist, which posts the page index, page size 10, region
 * and name, with this activity as callback. getSuccessData passes the body to setData, which
 * appends it and enables load-more only when the latest page was full. Pull-refresh starts again
 * at page 1, load-more moves to the next page, a failure rolls the page back, and tapping a row
 * opens the detail screen for that organisation.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 根据机构名称搜索机构列表
 **/
public class Activity_SeacrchJGList extends BaseActivity implements
		SendRequest.GetData, XListView.IXListViewListener,
		android.widget.AdapterView.OnItemClickListener {
	private ImageView backimage;
	/**
	 * Size of the latest reply, 0 when it was empty; decides whether load-more stays enabled.
	 */
	private int listsize;
	/**
	 * One-based page index: load-more increments it, a new search or refresh resets it to 1, and a
	 * failure decrements it again.
	 */
	private int page = 1;
	private String searchname;
	private List<JGResponseObj> list = new ArrayList<JGResponseObj>();
	private JGAdapter adapter;
	private XListView listview;
	private CityEntity city;
	private EditText searchedittext;
	private String RegionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		city = MyAppliction.getInstance().city;
		RegionId = city.getRegionID() + "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchteacherlist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacherlistback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void init() {
		backimage = (ImageView) findViewById(R.id.teacherlistback);
		searchedittext = (EditText) findViewById(R.id.teacheredittext);
		searchedittext.setHint("请输入机构名称");
		listview = (XListView) findViewById(R.id.xlistview);
		// Load-more starts disabled; setData turns it on only after a full page arrives.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview.setOnItemClickListener(this);
		listview.setPullLoadEnable(false);
		adapter = new JGAdapter(this, list);
		listview.setAdapter(adapter);
		addListener();

	}

	public void addListener() {

		backimage.setOnClickListener(this);
		searchedittext.setInputType(InputType.TYPE_CLASS_TEXT);
		searchedittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchedittext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							searchname = searchedittext.getText().toString();
							// isEmpty rejects only a zero-length query, so a query of spaces is
							// still sent.
							if (TextUtils.isEmpty(searchname)) {
								ShowUtils.showMsg(
										Activity_SeacrchJGList.this,
										"请输入要搜索的机构名称");
							} else {
								// Results are appended in setData, so the list is cleared here to
								// keep an earlier search's rows from remaining.
								list.clear();
								page = 1;
								getJGlist(searchname);
							}

							handled = true;
						}
						return handled;
					}
				});

	}

	/**
	 * 获得机构列表
	 **/
	public void getJGlist(String OrgName) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_ORG_LIST);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			// Page size 10 is the same threshold setData uses to decide whether more pages may
			// exist.
			RstPageModel.put("PageSize", 10);
			Body.put("RegionId", RegionId);
			Body.put("OrgName", OrgName);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	/*
	 * 设置数据
	 */
	public void setData(List<JGResponseObj> jglist) {
		if (jglist == null || jglist.size() == 0) {
			listsize = 0;
			// An empty reply on page 1 means nothing matched; on a later page it means the results
			// are exhausted.
			if (page == 1) {
				ShowUtils.showMsg(this, "未搜索到相关机构，请换个条件试试吧！");
			} else {
				ShowUtils.showMsg(this, "无更多机构数据！");
			}

		} else {
			// `listsize` holds the size of the latest reply, 0 when it is empty.
			listsize = jglist.size();
			list.addAll(jglist);
		}
		// E.g. a reply of 10 rows enables load-more, while 7 rows or an empty reply disables it.
		if (listsize < 10) {
			listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		list.clear();
		page = 1;
		getJGlist(searchname);
		// Stops the refresh indicator right after the request is sent, not when the reply arrives.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		page++;
		getJGlist(searchname);
		stopLoad();
	}

	/*
	 * 网络请求结果
	 */
	@Override
	public void getSuccessData(String data, int defentId) {

		BaseJGEntity person = HttpUtils.getPerson(data, BaseJGEntity.class);
		int code = person.getHead().getRspStatusCode();
		// A nonzero status shows a generic message and leaves the list unchanged.
		if (code == 0) {
			List<JGResponseObj> body = person.getBody();
			setData(body);
		} else {
			ShowUtils.showMsg(this, "未获取相关数据！");
		}
	}

	public void stopLoad() {
		listview.stopLoadMore();
		listview.stopRefresh();
	}

	/*
	 * 网络请求失败
	 */
	@Override
	public void getFailureData(String data, int defentId) {
		ShowUtils.showMsg(this, "网络有问题，连接服务器失败，请稍后再试！");
		// Undoing the increment from onLoadMore makes the next attempt request the same page; page
		// 1 is never reduced.
		if (page > 1) {
			page--;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list index is position - 1, so row 1 shows list[0].
		int OrgID = list.get(position - 1).getOrgId();
		String name = list.get(position - 1).getOrgName();
		Intent intent = new Intent(this, Activity_JGDetails.class);
		intent.putExtra("OrgId", OrgID);
		intent.putExtra("orgName", name);
		startActivity(intent);
	}
}
