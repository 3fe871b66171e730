/*
 * Shows the user's students in a grid and opens a detail screen for the tapped one. initdata sets
 * the title and back listener and sends one POST for the stored user id, asking for page 1 with
 * ten entries. getSuccessData parses the reply, appends the students to list and sets a new
 * StuGridadapter over that list. onItemClick reads the same list by position, which matches the
 * grid because the adapter is built on that list.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.StuGridadapter;
import com.quatevex.about_class.entity.BaseStudentEntity;
import com.quatevex.about_class.entity.StuIconEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Stu extends BaseActivity implements SendRequest.GetData,
		View.OnClickListener,AdapterView.OnItemClickListener {
	private TextView title;
	private ImageView back;
	/**
	 * User id read from preferences, 0 if none is stored, and sent as UserId.
	 */
	private int id;
	private GridView gridview;
	/**
	 * Backing list shared by the adapter and onItemClick; getSuccessData appends to it rather than
	 * replacing it.
	 */
	private List<StuIconEntity> list=new ArrayList<StuIconEntity>();
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_stu);
	}

	@Override
	protected void init() {
		id = PreferenceUtils.getInt("user_id", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		gridview=(GridView) findViewById(R.id.activity_myself_stu_gridView);
		
		initdata();
	}

	private void initdata() {
		title.setText(getResources().getString(R.string.activity_tab_myself_f9));
		back.setOnClickListener(this);
		getData();
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the tapped student's user id and the detail activity class to Utils.getIntent.
		Utils.getIntent(this, list.get(position).getUserId(), Activity_Myself_Datils_OnlyTeacher.class);
	}

	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.STU_LIST_URL);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			// Asks for page 1 with a page size of 10; no other page is requested in this class.
			RstPageModel.put("PageIndex", 1);
			RstPageModel.put("PageSize",10);
			Body.put("UserId", id);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			request.sendPost(url, object, this, 1, true);

		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseStudentEntity person =HttpUtils.getPerson(data,BaseStudentEntity.class);
		// A null parse result or a null body returns early, so the grid is left without an
		// adapter.
		List<StuIconEntity> body = person == null ? null : person.getBody();
		if (body == null) {
			return;
		}
		list.addAll(body);
		StuGridadapter ad =new StuGridadapter(this, list);
		gridview.setAdapter(ad);
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

}
