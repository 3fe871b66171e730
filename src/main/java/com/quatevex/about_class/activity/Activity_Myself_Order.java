/*
 * Shows the signed-in user's orders in an XListView that supports pull to refresh and, once a full
 * page has arrived, pull to load more. Page 1 is requested each time the screen resumes, on
 * refresh, and from the retry button shown when there is no network. Each request passes page as
 * its callback id, so replies and failures for a page no longer current are set aside. setData
 * replaces the list on page 1 and appends on later pages, then uses the latest page's size to
 * decide whether loading more is allowed. Tapping a row opens the order details screen with that
 * order's number.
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
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.Orderadapter;
import com.quatevex.about_class.entity.OrderBasetEntity;
import com.quatevex.about_class.entity.OrderEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Order extends BaseActivity implements SendRequest.GetData,XListView.IXListViewListener{
	private ImageView back;
	private TextView title;
	private int id;
	private List<OrderEntity> Totalentity=new ArrayList<OrderEntity>();
	private XListView xlistview;
	private Orderadapter adapter;
	/**
	 * Size of the most recent non-null page; a page with fewer than 10 items turns off pull to
	 * load more.
	 */
	private int listsize;
	private int page=1;
	private Button refusebtn;
	private LinearLayout nodata,nonetlayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_order);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refusebtn:
			page=1;
			getData();
			break;
		case R.id.backImageview:
			finish();
			break;
		}
	
	}
	@Override
	protected void onResume() {
		// Each time the screen resumes, the list reloads from page 1 so orders changed on other
		// screens show up.
		page=1;
		getData();
		super.onResume();
	}
	@Override
	protected void init() {
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		nodata=(LinearLayout) findViewById(R.id.nodata);
		nonetlayout=(LinearLayout) findViewById(R.id.nonetlayout);
		refusebtn=(Button) findViewById(R.id.refusebtn);
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Loading more stays off until a full page of 10 arrives.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		xlistview.setSelector(new ColorDrawable(0));// 设置选中背景
		adapter=new Orderadapter(this, Totalentity);
		xlistview.setAdapter(adapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tap position is one ahead of the data index, so position 1 maps to the first
				// order.
				String orderid=Totalentity.get(position-1).getOrderNo();
				Intent intent=new Intent(Activity_Myself_Order.this,Activity_Myself_Order_Datils.class);
				intent.putExtra("id",orderid);
				startActivity(intent);
				
			}
				
			
		});
		// Falls back to 0 when no user id is stored, and that 0 is sent as UserId.
		id=PreferenceUtils.getInt("user_id", 0);
		title.setText(getResources().getString(R.string.activity_tab_myself_f2));
		back.setOnClickListener(this);
		refusebtn.setOnClickListener(this);
	    }
	public void getData(){
		// With no network, the no-network layout with its retry button is shown and no request is
		// sent.
		if (!HttpUtils.isNetworkAvailable(this)) {
			nonetlayout.setVisibility(View.VISIBLE);
		}else {
			nonetlayout.setVisibility(View.GONE);
			try {
				String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.ORDER_STU);
				SendRequest rquset=new SendRequest(this, this);
				JSONObject object=new JSONObject();
				JSONObject Body=new JSONObject();
				JSONObject RstPageModel=new JSONObject();
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);
				Body.put("Status", 0);
				Body.put("UserId", id);
				Body.put("IsGetItemInfo", 1);
				object.put("Body", Body);
				object.put("RstPageModel", RstPageModel);
				// The page is passed as the callback id, so the response handler drops a reply for a
				// page no longer wanted.
				rquset.sendPost(url, object, this,page,true);
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void getSuccessData(String data, int defentId) {
		OrderBasetEntity order=HttpUtils.getPerson(data, OrderBasetEntity.class);
		// A reply is only used if it parses and its id matches page; for example, a page-2 reply
		// that arrives after a refresh reset page to 1 is dropped.
		if (order!=null && defentId==page) {
			List<OrderEntity> body=order.getBody();
			setData(body);
		}
	}
	
	public void setData(List<OrderEntity> list){
		// On page 1 the old rows are cleared first, so a refresh replaces the list instead of
		// appending a duplicate copy.
		if (page==1) {
			Totalentity.clear();
		}
		if (list!=null) {
			listsize=list.size();
			Totalentity.addAll(list);
		}
		if (Totalentity.size()==0) {
			nodata.setVisibility(View.VISIBLE);
		}else {
			nodata.setVisibility(View.GONE);
		}
		// If the reply had no list, listsize keeps its previous value, so the pull-load setting
		// from the last page stays in force.
		if ( listsize <10) {
			xlistview.setPullLoadEnable(false);
		}else {
			xlistview.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void getFailureData(String data, int defentId) {
		// Only a failure for the current page past the first steps page back; for example, a
		// failed page 3 sets page to 2, while a stale failure for page 2 after a refresh leaves
		// page at 1.
		if (defentId>1 && defentId==page) {
			page=defentId-1;
		}
		ShowUtils.showMsg(Activity_Myself_Order.this, "服务器连接失败！");
	}
	@Override
	public void onRefresh() {
		page=1;
		getData();
		// The pull indicators are stopped as soon as the request is sent, without waiting for its
		// reply.
		stopLoad();
	}
	@Override
	public void onLoadMore() {
		page=page+1;
		getData();
		stopLoad();
	}
	public void stopLoad(){
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
	}

}
