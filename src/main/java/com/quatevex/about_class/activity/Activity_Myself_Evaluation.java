/*
 * Lists evaluations ten at a time, filtered by the stored user id as author (intent id 1,
 * FromUserId) or as target (any other id, TouserId). getData posts the page number both in
 * RstPageModel and as the request id. That lets getSuccessData record which page arrived in
 * loadedPage and append it to Totalntity before rebuilding the adapter. A scroll listener requests
 * page loadedPage + 1 when scrolling stops at the end, and failures roll page back to loadedPage
 * so a later scroll can retry. Tapping the no-data or no-network view restarts from page 1.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.Evaluationadapter;
import com.quatevex.about_class.entity.PingJiaEntity;
import com.quatevex.about_class.entity.PingJiaFristEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Evaluation extends BaseActivity implements
		SendRequest.GetData {
	private ImageView back;
	private TextView title;
	private ListView list;
	private Button more, refusebtn;
	Evaluationadapter adapter;
	private LinearLayout nodata, nonetlayout;
	/**
	 * Items of the most recent response only.
	 */
	private List<PingJiaEntity> entity = new ArrayList<PingJiaEntity>();
	/**
	 * Every loaded item across pages; cleared only when page 1 arrives.
	 */
	private List<PingJiaEntity> Totalntity = new ArrayList<PingJiaEntity>();
	/**
	 * Page requested last, while loadedPage is the last page whose data arrived. The two differ
	 * while a request is pending, which blocks further scroll loads.
	 */
	private int page = 1;
	private int loadedPage;
	/**
	 * Set when a page comes back empty; reset when page 1 arrives with items.
	 */
	private boolean noMore;
	/**
	 * First visible row recorded when scrolling stops, restored after the adapter is rebuilt.
	 */
	private int ListPos;
	private int type;
private int Userid;//老师和学生ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_ev);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.nodata:
			page = 1;
			getData();
			break;
		// Retry keeps the current page number instead of restarting at 1.
		case R.id.refusebtn:
			getData();
			break;
		case R.id.nonetlayout:
			page = 1;
			getData();
			break;
		}
	}

	@Override
	protected void init() {
		type = getIntent().getIntExtra("id", 0);
		Userid=PreferenceUtils.getInt("user_id", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		list = (ListView) findViewById(R.id.activity_myself_order_listview);
		nodata = (LinearLayout) findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) findViewById(R.id.nonetlayout);
		refusebtn = (Button) findViewById(R.id.refusebtn);

		View v = LayoutInflater.from(this).inflate(R.layout.button_view, null,
				false);
		more = (Button) v.findViewById(R.id.activity_one__button_more);
		// The footer holding the more button counts in getCount, so reaching the last position
		// means the footer is in view.
		list.addFooterView(v);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// State 0 is the idle state. When scrolling stops at the list's end with ten or more
				// items loaded, the next page is requested.
				if (scrollState == 0) {
					ListPos = list.getFirstVisiblePosition();
					// Example: with 20 items, loadedPage 2 and page 2, stopping at the footer sets
					// page to 3 and requests it. While that request is pending, page differs from
					// loadedPage, so further stops do nothing.
					if (Totalntity != null && Totalntity.size() >= 10 && !noMore
							&& page == loadedPage
							&& list.getLastVisiblePosition() >= list.getCount() - 1) {
						page = loadedPage + 1;
						getData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		initData();
	}

	private void initData() {
		title.setText(getResources().getString(R.string.activity_tab_myself_f3));
		back.setOnClickListener(this);
		refusebtn.setOnClickListener(this);
		list.setClickable(false);
		nodata.setOnClickListener(this);
		nonetlayout.setOnClickListener(this);
		getData();
	}

	public void getData() {
		// Without a network only the no-network view is shown; page is left as it is.
		if (!HttpUtils.isNetworkAvailable(this)) {
			nonetlayout.setVisibility(View.VISIBLE);
		} else {
			nonetlayout.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.USER_COMMENT_LIST);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject Body = new JSONObject();
				JSONObject RstPageModel = new JSONObject();
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);
				String Eva ;
				if(type==1){
					Eva="FromUserId";
				}else{
					Eva="TouserId";
				}
				Body.put(Eva, Userid);
				object.put("Body",Body);
				object.put("RstPageModel", RstPageModel);
				// The page number doubles as the request id and returns to getSuccessData as
				// defentId.
				request.sendPost(url, object, this, page, true);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * A new adapter is built on each load and the saved ListPos is reapplied, so the list returns
	 * to where scrolling stopped.
	 */
	private void adapter(List<PingJiaEntity> dataentity) {
		Evaluationadapter adapter = new Evaluationadapter(this, dataentity);
		list.setAdapter(adapter);
		list.setSelection(ListPos);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		PingJiaFristEntity endata = HttpUtils.getPerson(data,
				PingJiaFristEntity.class);
		if (endata != null) {
			entity = endata.getBody();
			if (entity != null && entity.size() > 0) {
				nodata.setVisibility(View.GONE);
				// A first page replaces earlier results and re-enables paging.
				if (page == 1) {
					Totalntity.clear();
					noMore = false;
				}
				Totalntity.addAll(entity);
				loadedPage = defentId;
				// Fewer than ten items in total means only one partial page exists, so the more
				// footer is hidden.
				if (Totalntity.size() < 10) {
					more.setVisibility(View.GONE);
				}
				adapter(Totalntity);
			} else {
				// An empty page ends paging. The toast appears only when earlier pages are already
				// listed; otherwise the no-data view is shown.
				more.setVisibility(View.GONE);
				noMore = true;
				if (Totalntity != null && Totalntity.size() > 0) {
					Utils.Toast(Activity_Myself_Evaluation.this, "无更多数据");
					nodata.setVisibility(View.GONE);
				} else {
					nodata.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// When a later page's response cannot be parsed, page rolls back so the scroll
			// trigger's page == loadedPage test passes again.
			if (page > 1) {
				page = loadedPage;
			}
			nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Same rollback on request failure, so the failed page can be requested again by
		// scrolling.
		if (page > 1) {
			page = loadedPage;
		}
	}
}
