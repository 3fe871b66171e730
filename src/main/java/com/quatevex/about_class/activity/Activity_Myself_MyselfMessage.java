/*
 * Shows the signed-in user's type 8 messages in a paged ListView and lets the user clear them.
 * init reads the stored user id, wires the views and a footer button, then asks for page 1.
 * Stopping a scroll at the bottom raises page and asks for the next one. getSuccessData appends
 * each non-empty page to Totalentity and rebuilds the adapter at the saved scroll position. The
 * delete label sends a request tagged 2003 to a second endpoint, and a 2003 reply either closes
 * the screen or shows the status code.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.MyselfMessageAdapter;
import com.quatevex.about_class.entity.BaseMyselfMessageEntity;
import com.quatevex.about_class.entity.MyselfMessage;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_MyselfMessage extends BaseActivity implements SendRequest.GetData{
	private ImageView back;
	private ListView list;
	private int page=1;
	/**
	 * Holds every page received so far and is what the adapter always shows, while entity only
	 * holds the most recent page.
	 */
	private List<MyselfMessage> Totalentity=new ArrayList<MyselfMessage>();
	private List<MyselfMessage> entity =new ArrayList<MyselfMessage>();
	private int ListPos;//当前listview的位置
	private Button more;
	private TextView tv_del,title;
	private int userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_wmessage);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			// Clearing is only sent once at least one message has loaded; with none, a toast says
			// there are no messages.
			if (Totalentity!=null&&Totalentity.size()>0) {
				getData(2003);
			}else {
				Utils.Toast(Activity_Myself_MyselfMessage.this, "暂无消息");
			}
			break;
		}
	}
	@Override
	protected void init() {
		// Falls back to 0 when no user id is stored, and that 0 is then sent as ToUser.
		userid=PreferenceUtils.getInt("user_id", 0);
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		tv_del = (TextView) findViewById(R.id.tv_right);
		list = (ListView) findViewById(R.id.activity_myself_wmessage_listview);
		View view = LayoutInflater.from(this).inflate(R.layout.button_view, null, false);
		more = (Button) view.findViewById(R.id.activity_one__button_more);
		// The footer is added before any adapter is set, because older platform versions reject a
		// footer added after setAdapter.
		list.addFooterView(view);
		initData();
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrollState:0空闲，1滑动，2Fling
				if (scrollState == 0) {
					// Saved so that adapter() can return to this row after it rebuilds the list.
					ListPos = list.getFirstVisiblePosition();
					// getCount includes the footer, so this fires once the footer row is on
					// screen; for example, 10 messages plus the footer give a count of 11, so the
					// last visible index must be 10.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						page++;
						getData(1);
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}
		});
		getData(page);
	}
	/**
	 * Any flag other than 2003 fetches the current page; 2003 posts the same body to the
	 * save-message endpoint, and the success handler treats its reply as a clear. Both use page,
	 * userid and a page size of 10, and any exception while building the JSON is caught, so
	 * nothing is sent.
	 */
	public void getData(int flag){
		if (flag!=2003) {
			try {
				String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_MESSAGE);
				SendRequest rquset=new SendRequest(this, this);
				JSONObject object=new JSONObject();
				JSONObject Body=new JSONObject();
				JSONObject RstPageModel=new JSONObject();
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);
				Body.put("ToUser", userid);
				Body.put("Type", 8);
				object.put("Body", Body);
				object.put("RstPageModel", RstPageModel);
				rquset.sendPost(url, object, this,flag,true);
			} catch (Exception e) {
			}
		}else {
			try {
				String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.SAVE_MESSAGE);
				SendRequest rquset=new SendRequest(this, this);
				JSONObject object=new JSONObject();
				JSONObject Body=new JSONObject();
				JSONObject RstPageModel=new JSONObject();
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);
				Body.put("ToUser", userid);
				Body.put("Type", 8);
				object.put("Body", Body);
				object.put("RstPageModel", RstPageModel);
				Log.e("info", "个人消息 "+object.toString());
				rquset.sendPost(url, object, this,2003,true);
			} catch (Exception e) {
			}
		}
	}
	private void initData() {
		title.setText(getResources().getString(R.string.activity_myself_message4));
		tv_del.setText(getResources().getString(R.string.activity_myself_del));
		tv_del.setVisibility(View.VISIBLE);
		tv_del.setTextSize(15);
		tv_del.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	@Override
	public void getSuccessData(String data, int defentId) {
		if (defentId!=2003) {
			BaseMyselfMessageEntity entityd=HttpUtils.getPerson(data,BaseMyselfMessageEntity.class);
			if (entityd!=null) {
				entity=entityd.getBody();
				if (entity!=null&&entity.size()>0) {
					Totalentity.addAll(entity);
					// A total under 10 means the server has nothing more, so the footer button is
					// hidden; for example, 7 items hide it and 10 keep it.
					if (Totalentity.size()<10) {
						more.setVisibility(View.GONE);
					}
					adapter(Totalentity);
				}else {
					// An empty page hides the footer, and the "no more data" toast only appears
					// when earlier pages already loaded.
					more.setVisibility(View.GONE);
					if (Totalentity!=null&&Totalentity.size()>0) {
						Utils.Toast(this, "无更多数据");
					}
				}
			}
		}else {
			// For the clear request, isBody true means success and closes the screen; otherwise
			// the reply's status code is shown.
			UpDataEntity entity=HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity!=null) {
				if (entity.isBody()) {
					Utils.Toast(Activity_Myself_MyselfMessage.this, "清空成功");
					finish();
				}else {
					Utils.Toast(Activity_Myself_MyselfMessage.this, "清空失败"+entity.getHead().getRspStatusCode());
				}
			}
		}
	}
	/**
	 * A new adapter is built for each page, so setSelection(ListPos) is needed to keep the view
	 * from jumping back to the top.
	 */
	private void adapter(List<MyselfMessage> totalentity2) {
		MyselfMessageAdapter adapter=new MyselfMessageAdapter(this, totalentity2);
		list.setAdapter(adapter);
		list.setSelection(ListPos);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void getFailureData(String data, int defentId) {
		
	}
}
