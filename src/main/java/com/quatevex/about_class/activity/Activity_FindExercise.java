/*
 * Lists events page by page in a pull-to-refresh list, either as a general event search or, when
 * launched with id 9, as the current user's own events. init() reads the mode, wires the views and
 * requests page 1; getData() posts the page index and a fixed page size of 10. Responses come back
 * through getSuccessData into setData, which resets or appends the shared list, toggles the
 * empty-state panel and enables load-more only after a full page. Tapping a row opens the event
 * details screen with that event's id, enrollment flag, image and intro.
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
import com.quatevex.about_class.adapter.SameCityAdapter;
import com.quatevex.about_class.entity.BaseExerciseEntity;
import com.quatevex.about_class.entity.ExerciseBody;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 主界面-同城-找活动界面
 */
public class Activity_FindExercise extends BaseActivity implements
		SendRequest.GetData, XListView.IXListViewListener {
	private Button findteacherbtn;
	private TextView titletext;
	private ImageView backImageview;
	private XListView listView;
	private SameCityAdapter adapter;
	// 当前页
	private int page = 1;
	/**
	 * Sent as ActivityName in every request.
	 */
	private String CityName;
	// 活动列表数据
	private List<ExerciseBody> list = new ArrayList<ExerciseBody>();
	// 传入当前用户id
	private int CurrentUser;
	// 获取回来的数据条数
	private int listsize;
	// 显示没有数据的提示
	private TextView prompttext;
	/**
	 * Empty-state panel; tapping it reloads from page 1.
	 */
	private LinearLayout nodata;
	// 查看我发送的活动
	private int MyUserId;
	// 区分我的活动和同城列表的跳转
	private int type;
	private TextView right;
	private ImageView righfind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CurrentUser = PreferenceUtils.getInt("user_id", 0);
		MyUserId = PreferenceUtils.getInt("user_id", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_exercise);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			Utils.getIntent(this, Activity_myself_FbActivity.class);
			break;

		case R.id.nodata:
			page = 1;
			getData();
			break;

		default:
			break;
		}

	}

	@Override
	protected void init() {
		// Mode from the "id" extra: 9 shows "my events" and sends MyUserId; 0 and 9 both hide the
		// right-hand button.
		type = getIntent().getIntExtra("id", 0);
		backImageview = (ImageView) findViewById(R.id.backImageview);
		right = (TextView) findViewById(R.id.tv_right);
		if (type == 0 || type == 9) {
			right.setVisibility(View.GONE);
		} else {
			right.setVisibility(View.VISIBLE);
		}
		nodata = (LinearLayout) findViewById(R.id.nodata);
		prompttext = (TextView) findViewById(R.id.prompttext);
		findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
		findteacherbtn.setVisibility(View.GONE);
		titletext = (TextView) findViewById(R.id.titletext);
		righfind = (ImageView) findViewById(R.id.righfind);
		listView = (XListView) findViewById(R.id.xlistview);
		// Load-more starts off and is turned on by setData only once a full page has arrived.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		right.setOnClickListener(this);
		listView.setSelector(new ColorDrawable(0));
		adapter = new SameCityAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// ActivityId
				int ActivityId = list.get(position - 1).getActivityId();
				String activityImgPath = list.get(position - 1)
						.getActivityImgPath();
				String introduce = list.get(position - 1).getIntroduce();
				Intent intent = new Intent(Activity_FindExercise.this,
						Activity_ExerciseDetails.class);
				intent.putExtra("ActivityId", ActivityId);
				intent.putExtra("IsApply", list.get(position - 1).getIsApply());
				intent.putExtra("shared", activityImgPath);
				intent.putExtra("introduce", introduce);
				startActivity(intent);
			}
		});
		backImageview.setOnClickListener(this);
		nodata.setOnClickListener(this);
		if (type == 9) {
			titletext.setText("我的活动");
		} else {
			titletext.setText("找活动");
		}
		getData();
	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_CITY_HUOD);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("ActivityName", CityName);
			if (type == 9) {
				Body.put("MyUserId", MyUserId);
			}
			Body.put("CurrentUser", CurrentUser);
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			// This size of 10 is the threshold setData compares against to decide whether more
			// pages may exist.
			RstPageModel.put("PageSize", 10);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			SendRequest mSendRequest = new SendRequest(Activity_FindExercise.this,
					Activity_FindExercise.this);
			mSendRequest.sendPost(url, object, Activity_FindExercise.this, 1, true);
		} catch (Exception e) {

		}

	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseExerciseEntity person = HttpUtils.getPerson(
				data, BaseExerciseEntity.class);
		List<ExerciseBody> body = person.getBody();
		setData(body);
	}

	public void setData(List<ExerciseBody> blist) {
		// Page 1, from init, refresh or the empty panel, replaces the list; later pages append to
		// it.
		if (page == 1) {
			list.clear();
		}
		if (blist != null) {
			list.addAll(blist);
			// listsize is updated only when a body came back, so a null body keeps the previous
			// page's count.
			listsize = blist.size();
		}
		if (list.size() == 0 || list == null) {
			nodata.setVisibility(View.VISIBLE);
			prompttext.setText("未获取到相关活动数据！");

		} else {
			nodata.setVisibility(View.GONE);
		}
		// For example, a page of 10 rows keeps load-more on, while 7 rows means the last page was
		// reached and turns it off.
		if (listsize < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Undoes the increment from onLoadMore, so a failed request for page 3 leaves page at 2
		// and the next load-more asks for 3 again.
		if (page > 1) {
			page--;
		}
		ShowUtils.showMsg(this, "获取数据失败！");
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1, and setData then clears the old rows.
		page = 1;
		getData();
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request is sent, and getFailureData lowers it again
		// if the request fails.
		page++;
		getData();
		stopLoad();
	}

	public void stopLoad() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

}
