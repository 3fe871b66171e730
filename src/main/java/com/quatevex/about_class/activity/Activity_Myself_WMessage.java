/*
 * Shows the user's type-1 messages, fetched from the server ten per page, and lets the user clear
 * all of them. init wires up the views and requests the first page. Every reply comes back through
 * getSuccessData with the request id it was sent with: 2003 marks the clear request, and any other
 * id marks a page load. Loaded pages build up in Totalentity, and the list adapter is rebuilt over
 * all of them each time. Scrolling to the bottom and stopping bumps `page` and asks for the next
 * page, and an empty page steps it back.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.util.Log;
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
import com.quatevex.about_class.adapter.WMessageadapter;
import com.quatevex.about_class.entity.MessageUserEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.entity.wmessageEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_WMessage extends BaseActivity implements SendRequest.GetData {
	private ImageView back;
	private TextView title;
	private LinearLayout nodata;
	private int userid;// 用户的id
	private ListView list;
	private TextView tv_del;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_wmessage);

	}

	@Override
	public void onClick(View v) {
		// The back icon closes the screen, and the right-hand text sends the clear request only
		// when at least one message has been loaded.
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			if (Totalentity != null && Totalentity.size() > 0) {
				getData(2003);
			} else {
				Utils.Toast(this, "暂无消息");
			}
			break;
		}
	}

	private Button more;

	@Override
	protected void init() {
		// 0 is the default passed when no user id has been stored.
		userid = PreferenceUtils.getInt("user_id", 0);

		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		tv_del = (TextView) findViewById(R.id.tv_right);
		nodata = (LinearLayout) findViewById(R.id.nodata);

		list = (ListView) findViewById(R.id.activity_myself_wmessage_listview);
		View view = LayoutInflater.from(this).inflate(R.layout.button_view,
				null, false);
		more = (Button) view.findViewById(R.id.activity_one__button_more);
		// The footer is added before any adapter is set on the list, which older Android versions
		// require.
		list.addFooterView(view);
		initData();

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The first visible row is saved so adapter() can restore it after the adapter
					// is replaced.
					ListPos = list.getFirstVisiblePosition();
					// getCount includes the footer, so with 10 messages the count is 11 and the
					// last index, 10, is the footer row; reaching it loads the next page.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						page += 1;
						getData(page);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		getData(page);
	}

	private int page = 1;// 页码
	private int ListPos;

	// 获取页面的数据
	public void getData(int flag) {
		// flag only picks the action: 2003 clears, and any other value loads the page held in the
		// `page` field, since the body reads `page`, not flag.
		if (flag != 2003) {
			try {
				String httpUrl = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_MESSAGE);
				SendRequest request = new SendRequest(this, this);
				JSONObject body = new JSONObject();
				JSONObject Rst = new JSONObject();
				JSONObject param = new JSONObject();
				Rst.put("PageIndex", page);
				Rst.put("PageSize", 10);
				param.put("ToUser", userid);
				param.put("Type", 1);
				body.put("Body", param);
				body.put("RstPageModel", Rst);
				// page is sent as the request id, so a page reply never arrives as 2003 unless
				// page itself reaches that value.
				request.sendPost(httpUrl, body, this, page, true);
			} catch (Exception e) {
			}
		} else {
			try {
				String httpUrl = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.SAVE_MESSAGE);
				SendRequest request = new SendRequest(this, this);
				JSONObject body = new JSONObject();
				JSONObject Rst = new JSONObject();
				JSONObject param = new JSONObject();
				Rst.put("PageIndex", page);
				Rst.put("PageSize", 10);
				param.put("ToUser", userid);
				param.put("Type", 1);
				body.put("Body", param);
				body.put("RstPageModel", Rst);
				Log.e("info", "系统消息 " + body.toString());
				// The id 2003 sends this reply to the clear branch of getSuccessData.
				request.sendPost(httpUrl, body, this, 2003, true);
			} catch (Exception e) {

			}
		}
	}

	private void initData() {
		title.setText(getResources().getString(
				R.string.activity_myself_message1));
		tv_del.setText(getResources().getString(R.string.activity_myself_del));
		tv_del.setVisibility(View.VISIBLE);
		tv_del.setTextSize(15);
		tv_del.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void getSuccessData(String data_success, int defentId) {
		if (defentId != 2003) {
			MessageUserEntity entityda = HttpUtils.getPerson(data_success,
					MessageUserEntity.class);
			if (entityda != null) {
				entity = entityda.getBody();
				if (entity != null && entity.size() > 0) {
					// entity holds only the newest page, while Totalentity keeps every page loaded
					// so far.
					Totalentity.addAll(entity);
					nodata.setVisibility(View.GONE);
					// A page of fewer than 10 rows (PageSize 10) is the last, so the "more" footer
					// is hidden.
					if (entity.size() < 10) {
						more.setVisibility(View.GONE);
					}
					adapter(Totalentity);
				} else {
					more.setVisibility(View.GONE);
					// This undoes the scroll listener's increment; if page 3 comes back empty,
					// page returns to 2 and the next scroll asks for 3 again.
					page -= 1;
					if (Totalentity != null && Totalentity.size() > 0) {
						nodata.setVisibility(View.GONE);
						Utils.Toast(this, "无更多数据");
					} else {
						nodata.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			UpDataEntity entity = HttpUtils.getPerson(data_success,
					UpDataEntity.class);
			if (entity != null) {
				// A true body means the server cleared the messages, so the screen closes.
				if (entity.isBody()) {
					Utils.Toast(this, "清空成功");
					finish();
				} else {
					Utils.Toast(this,
							"清空失败" + entity.getHead().getRspStatusCode());
				}
			}
		}

	}

	private List<wmessageEntity> Totalentity = new ArrayList<wmessageEntity>();
	private List<wmessageEntity> entity = new ArrayList<wmessageEntity>();

	private void adapter(List<wmessageEntity> totalentity2) {
		// A new adapter is built over the whole list each time, and setSelection puts back the
		// saved position so the list does not jump to the top.
		WMessageadapter adapter = new WMessageadapter(this, totalentity2);
		list.setAdapter(adapter);
		list.setSelection(ListPos);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Failed requests leave the list and the page counter as they are.
	 */
	@Override
	public void getFailureData(String data_failure, int defentId) {
	}
}
