/*
 * Loads the "advance learn" categories and opens a filtered teacher list. At startup one request
 * with id 1 returns the groups for the left list and the items for the right grid; the first group
 * becomes selected. Tapping a group highlights it, stores its id in CourseClass and sends request
 * 2, whose response replaces the grid items. Tapping a grid item, or alldatalayout, launches
 * Activity_TeacherList with the current CourseClass and typeIds. A failure on either request shows
 * a toast and closes the screen.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.AdvanceGridadapter;
import com.quatevex.about_class.adapter.AdvanceListadapter;
import com.quatevex.about_class.entity.AdvanceBaseEntity;
import com.quatevex.about_class.entity.AdvanceGroup;
import com.quatevex.about_class.entity.AdvanceGroupItem;
import com.quatevex.about_class.entity.AdvanceItemEn;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提前学
 */
public class Activity_AdvanceLearn extends BaseActivity implements SendRequest.GetData {
	private LinearLayout alldatalayout;
	private TextView title;
	private ImageView backImageView;
	private ListView advancelistview;
	private GridView advancegridview;
	private AdvanceListadapter listadapter;
	private AdvanceGridadapter gridadapter;
	/**
	 * Id of the group tapped last; it is also the Body of request 2.
	 */
	private int groupId;
	private List<AdvanceGroup> grouplist = new ArrayList<AdvanceGroup>();
	private List<AdvanceGroupItem> itemlist = new ArrayList<AdvanceGroupItem>();
	/**
	 * Text form of the selected group's id, sent as the "CourseClass" extra; for example, group id
	 * 7 becomes "7". It stays null until the first group arrives or a group is tapped.
	 */
	private String CourseClass;
	/**
	 * Set only by a grid tap, and cleared again each time the teacher list is launched.
	 */
	private String typeIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advancelearn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alldatalayout:
			startActivity_Teacherlistview();
			break;
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
	}

	public void startActivity_Teacherlistview() {
		Intent intent = new Intent(this, Activity_TeacherList.class);
		intent.putExtra("TypeIds", typeIds);
		// Cleared right after being copied into the intent. A later alldatalayout tap therefore
		// sends a null TypeIds, meaning no item filter, instead of reusing the last item tapped.
		typeIds = null;
		intent.putExtra("CourseClass", CourseClass);
		// 直接判断是否是身边辅导标识
		intent.putExtra("IsAroundTeacher", 1);
		startActivity(intent);
	}

	@Override
	protected void init() {
		alldatalayout = (LinearLayout) findViewById(R.id.alldatalayout);
		alldatalayout.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("提前学");
		backImageView = (ImageView) findViewById(R.id.backImageview);
		advancelistview = (ListView) findViewById(R.id.advancelistview);
		advancelistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 设置下CourseClass的值
						CourseClass = grouplist.get(position).getGroupId() + "";
						listadapter.setPosition(position);
						listadapter.notifyDataSetChanged();
						groupId = grouplist.get(position).getGroupId();
						getDataGroup(groupId);
					}
				});
		advancegridview = (GridView) findViewById(R.id.advancegridview);
		advancegridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The item's type id goes through startActivity_Teacherlistview, which
						// sends it and then clears it.
						typeIds = itemlist.get(position).getTypeId() + "";
						startActivity_Teacherlistview();
					}
				});
		addListener();

	}

	public void addListener() {
		backImageView.setOnClickListener(this);
		// The adapters must be attached before getData runs, because the response handlers call
		// notifyDataSetChanged on them. The adapters wrap the same list objects that setData and
		// setItemGroup fill in place.
		listadapter = new AdvanceListadapter(this, grouplist);
		gridadapter = new AdvanceGridadapter(this, itemlist);
		advancelistview.setAdapter(listadapter);
		advancegridview.setAdapter(gridadapter);
		getData();

	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ADVANCE_URL);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			// Body 0 asks for the initial load. The response is handled as id 1 in getSuccessData.
			object.put("Body", 0);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
	}

	public void getDataGroup(int groupId) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ADVANCE_GROUP_URL);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			// The response to this request is handled as id 2, which refreshes only the grid.
			object.put("Body", groupId);
			request.sendPost(url, object, this, 2, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// defentId is the id passed to sendPost: 1 fills both the group list and the grid, and 2
		// fills only the grid.
		switch (defentId) {
		case 1:
			AdvanceBaseEntity person = HttpUtils.getPerson(data,
					AdvanceBaseEntity.class);
			List<AdvanceGroup> groupList2 = person.getBody().getGroupList();
			setData(groupList2);
			List<AdvanceGroupItem> classIficationList = person.getBody()
					.getClassIficationList();
			setItemGroup(classIficationList);
			break;
		case 2:
			AdvanceItemEn person2 = HttpUtils.getPerson(data,
					AdvanceItemEn.class);
			List<AdvanceGroupItem> classIficationLists = person2.getBody();
			setItemGroup(classIficationLists);
			break;
		default:
			break;
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Any failure, for either request id, shows the toast and then finishes the activity.
		ShowUtils.showMsg(this, "服务器连接失败！");
		finish();
	}

	public void setData(List<AdvanceGroup> groupLists) {
		if (groupLists != null) {
			// New groups are appended to what grouplist already holds; the list is not cleared
			// first.
			grouplist.addAll(groupLists);
		}
		// With no groups, grouplist stays empty and CourseClass is left unset.
		if (!grouplist.isEmpty()) {
			// Selects the first group, the same state a tap on row 0 would set, except that no
			// request 2 is sent.
			CourseClass = grouplist.get(0).getGroupId() + "";
			listadapter.setPosition(0);
		}
		listadapter.notifyDataSetChanged();

	}

	public void setItemGroup(List<AdvanceGroupItem> classIficationList) {
		if (classIficationList != null) {
			// The item list is replaced, not merged. A null list leaves the old items but still
			// refreshes the grid.
			itemlist.clear();
			itemlist.addAll(classIficationList);
		}
		gridadapter.notifyDataSetChanged();
	}
}
