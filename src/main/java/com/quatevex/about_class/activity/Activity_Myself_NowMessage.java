/*
 * Lists the signed-in user's type 4 messages page by page and opens a chat with the sender of a
 * tapped row. Scrolling to the bottom loads the next page, but only while isloading and isnomore
 * are both false. These flags keep duplicate or useless requests from being sent. Replies are
 * appended to Totalentity and shown again through a new adapter, and a nodata layout appears when
 * the first page is empty. A failed page fetch lowers page again, and the delete label sends a
 * 2003-tagged clear request that either closes the screen or shows the status code.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.NowMessageadapter;
import com.quatevex.about_class.entity.NowMessEntity;
import com.quatevex.about_class.entity.NowMessageEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_NowMessage extends BaseActivity implements SendRequest.GetData {
	private ImageView back;
	private ListView list;
	private int page=1;
	private List<NowMessageEntity> Totalentity=new ArrayList<NowMessageEntity>();
	private List<NowMessageEntity> entity =new ArrayList<NowMessageEntity>();
	private int ListPos;//当前listview的位置
	private Button more;
	private TextView tv_del,title;
	private int userid;
	private LinearLayout  nodata;
	/**
	 * Set once a reply shows there are no further pages, and never reset, so no more page requests
	 * follow.
	 */
	private boolean isnomore=false;
	/**
	 * True while a page request is in flight; getSuccessData and getFailureData both clear it for
	 * non-2003 replies.
	 */
	private boolean isloading=false;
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
			// A clear is only sent when something has loaded; otherwise a toast reports there are
			// no messages.
			if (Totalentity!=null&&Totalentity.size()>0) {
				getData(2003);
			}else {
				Utils.Toast(Activity_Myself_NowMessage.this, "暂无消息");
			}
			break;
		}
	}
	@Override
	protected void init() {
		userid=PreferenceUtils.getInt("user_id", 0);
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		tv_del = (TextView) findViewById(R.id.tv_right);
		nodata=(LinearLayout) findViewById(R.id.nodata);
		list = (ListView) findViewById(R.id.activity_myself_wmessage_listview);
		View view = LayoutInflater.from(this).inflate(R.layout.button_view, null, false);
		more = (Button) view.findViewById(R.id.activity_one__button_more);
		// The footer is added before any adapter is set, as older platform versions require.
		list.addFooterView(view);
		initData();
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrollState:0空闲，1滑动，2Fling
				if (scrollState == 0) {
					ListPos = list.getFirstVisiblePosition();
					// getCount includes the footer, so the bottom counts as reached when the
					// footer row is visible; the two flags then allow only one pending fetch and
					// none after the last page.
					if (view.getLastVisiblePosition() == view.getCount() - 1&&isnomore==false&&isloading==false) {
						page++;
						isloading=true;
						// page is passed as the flag, and it can only equal 2003 after that many
						// pages, so the normal fetch branch is taken.
						getData(page);
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				// Taps whose position is at or past the message count, such as the footer row at
				// index Totalentity.size(), are ignored.
				if (position>=Totalentity.size()) {
					return;
				}
				Intent intent=new Intent(Activity_Myself_NowMessage.this,Activity_Chat.class);
				// The sender id of the tapped message is passed on as the chat partner.
				intent.putExtra("teacherID", Totalentity.get(position).getFromUser());
				startActivity(intent);
				
			}
		});
		// Marked as loading before the first request, so a scroll during that wait cannot also ask
		// for a page.
		isloading=true;
		getData(page);
	}
	/**
	 * Flag 2003 selects the save-message endpoint used for clearing; any other flag fetches page
	 * of type 4 messages, 10 per page. Exceptions while building the JSON are caught, so no
	 * request goes out.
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
				Body.put("Type", 4);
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
				Body.put("Type", 4);
				object.put("Body", Body);
				object.put("RstPageModel", RstPageModel);
				Log.e("info", "即时消息 "+object.toString());
				rquset.sendPost(url, object, this,2003,true);
			} catch (Exception e) {
			}
		}
	}
	private void initData() {
		title.setText(getResources().getString(R.string.activity_myself_message3));
		tv_del.setText(getResources().getString(R.string.activity_myself_del));
		tv_del.setVisibility(View.VISIBLE);
		tv_del.setTextSize(15);
		tv_del.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	@Override
	public void getSuccessData(String data, int defentId) {
	if (defentId!=2003) {
			isloading=false;
			NowMessEntity entityd=HttpUtils.getPerson(data,NowMessEntity.class);
			if (entityd!=null) {
				entity=entityd.getBody();
				if (entity!=null&&entity.size()>0) {
					Totalentity.addAll(entity);
					nodata.setVisibility(View.GONE);
					// Fewer than 10 messages in total means a single short page, so paging stops
					// and the footer is hidden; for example, 4 messages set isnomore.
					if (Totalentity.size()<10) {
						isnomore=true;
						more.setVisibility(View.GONE);
					}
					adapter(Totalentity);
				}else {
					more.setVisibility(View.GONE);
					// An empty reply after earlier pages ends paging with a toast, while an empty
					// first page shows the nodata layout.
					if (Totalentity!=null&&Totalentity.size()>0) {
						isnomore=true;
						nodata.setVisibility(View.GONE);
						Utils.Toast(this, "无更多数据");
					}else {
						nodata.setVisibility(View.VISIBLE);
					}
				}
			}
		}else {
			UpDataEntity entity=HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity!=null) {
				if (entity.isBody()) {
					Utils.Toast(Activity_Myself_NowMessage.this, "清空成功");
					// A successful clear closes the screen instead of emptying the list in place.
					finish();
				}else {
					Utils.Toast(Activity_Myself_NowMessage.this, "清空失败"+entity.getHead().getRspStatusCode());
				}
			}
		}
	}
	private void adapter(List<NowMessageEntity> totalentity2) {
		NowMessageadapter adapter=new NowMessageadapter(this, totalentity2);
		list.setAdapter(adapter);
		list.setSelection(ListPos);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void getFailureData(String data, int defentId) {
		// Failed page fetches undo the page++ from the scroll handler; for example, a failed page
		// 3 sets page back to 2 so the next scroll asks for 3 again.
		if (defentId!=2003) {
			isloading=false;
			page--;
		}
	}
}
