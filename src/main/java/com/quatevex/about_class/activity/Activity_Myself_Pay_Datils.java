/*
 * Paged payment history shown in a pull-to-refresh list. Each request asks for page `page` with 10
 * rows and passes the page number as the request id. setData replaces Totalentity, the list
 * backing the adapter, when it receives page 1 and appends to it for later pages. A failed or
 * empty reply calls rollbackPage to undo the page advance. Refreshing resets to page 1 and turns
 * loading more back on.
 */
package com.quatevex.about_class.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.PayDatilsadapter;
import com.quatevex.about_class.entity.BasePayEntity;
import com.quatevex.about_class.entity.PayDtailsEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人支付详情
 */
public class Activity_Myself_Pay_Datils extends BaseActivity implements
		SendRequest.GetData, XListView.IXListViewListener {
	private ImageView back;
	private TextView title;
	private XListView xlistview;
	private int userid;
	private PayDatilsadapter adpDatilsadapter;
	/**
	 * The adapter holds Totalentity itself, so it must be changed in place and never reassigned.
	 * entity only keeps the most recent response body.
	 */
	private List<PayDtailsEntity> entity = new ArrayList<PayDtailsEntity>();
	private List<PayDtailsEntity> Totalentity = new ArrayList<PayDtailsEntity>();

	/**
	 * page is 1-based. listsize is the row count of the last non-null page received.
	 */
	private int page = 1;
	private int listsize;
	View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_pay_datils);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		}
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		xlistview.setSelector(new ColorDrawable(0));
		adpDatilsadapter = new PayDatilsadapter(this, Totalentity);
		xlistview.setAdapter(adpDatilsadapter);

		initData();
	}

	private void initData() {
		userid = PreferenceUtils.getInt("user_id", 0);

		title.setText(getResources().getString(R.string.activity_myself_pay_a2));
		back.setOnClickListener(this);

		getData();
	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.PAY_DATILS);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 10);
			object.put("Body", userid);
			object.put("RstPageModel", RstPageModel);
			// The page number doubles as the request id, so the callbacks know which page a reply
			// or failure belongs to.
			request.sendPost(url, object, this, page, true);
		} catch (Exception e) {
		}
	}

	public void setData(List<PayDtailsEntity> list) {
		if (page == 1) {
			Totalentity.clear();
		}

		// A null list leaves listsize at its previous value, so the load-more check below reuses
		// the last page's count. For example, if a page returns 7 rows, listsize becomes 7 and
		// loading more is turned off.
		if (list != null) {
			listsize = list.size();
			Totalentity.addAll(list);
		}
		// 不足一页时不再加载更多
		if (listsize < 10) {
			xlistview.setPullLoadEnable(false);
		}
		adpDatilsadapter.notifyDataSetChanged();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BasePayEntity entity2 = HttpUtils.getPerson(data, BasePayEntity.class);
		if (entity2 != null) {
			entity = entity2.getBody();
			if (entity != null) {
				setData(entity);
				return;
			}
		}
		// Both an unparseable reply and a missing body undo the page advance.
		rollbackPage(defentId);
	}

	@Override
	public void getFailureData(String data, int defentId) {
		rollbackPage(defentId);
	}

	/**
	 * The counter goes back only for a page after the first that is still the current one. For
	 * example, if loading page 3 fails, page drops to 2 and the next pull-up asks for 3 again. A
	 * late failure for page 2 after page has already moved to 3 is ignored.
	 */
	private void rollbackPage(int requestedPage) {
		if (requestedPage > 1 && requestedPage == page) {
			page--;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		xlistview.setPullLoadEnable(true);
		getData();
		// The spinners are stopped straight after the request is sent, not when its reply arrives.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// page moves forward before the request is sent, and rollbackPage undoes the step if that
		// page fails.
		page++;
		getData();
		stopLoad();
	}

	public void stopLoad() {
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
	}
}
