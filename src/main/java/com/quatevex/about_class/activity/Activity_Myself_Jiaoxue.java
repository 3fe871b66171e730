/*
 * Shows the user's experience entries fetched from the server and lets them be deleted by swiping
 * or opened for editing. getData(1) posts user_id and fills a MyRemoveListview through
 * JiaoXueadapter. A swipe stores the entry's TEID in tsid, and getData(2) posts a delete.
 * Activity_Myself_Jiaoxue_Add opens with mode 0 to add an entry, or mode 1 with the entry's fields
 * to edit it. onResume calls init, so the list is fetched again each time the screen returns, such
 * as after the add screen closes.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.JiaoXueadapter;
import com.quatevex.about_class.entity.JingLiEntity;
import com.quatevex.about_class.entity.JingLiTeachEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.myview.MyRemoveListview;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Jiaoxue extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {
	private TextView title, edit, submit;
	private ImageView back;
	private MyRemoveListview list;
	/**
	 * Each fetch replaces this with the server's list. The swipe and click handlers index into
	 * whichever list is current, so positions match the adapter built from it.
	 */
	private List<JingLiEntity> listdata = new ArrayList<JingLiEntity>();
	JiaoXueadapter adapter;
	/**
	 * Carries the TEID from the swipe handler to getData(2), which reads this field instead of
	 * taking a parameter.
	 */
	private int tsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_jiaoxue);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backImageview:
			// Leaving by the back icon stores the current entry count under "userjiaoxue", the
			// same as the back key and a successful delete do.
			if (listdata != null) {
				PreferenceUtils.saveInt("userjiaoxue", listdata.size());
			}
			finish();
			break;
		case R.id.activity_myself_jiaoxue_sumbit:
			Utils.getIntent(Activity_Myself_Jiaoxue.this, 0,
					Activity_Myself_Jiaoxue_Add.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		edit = (TextView) findViewById(R.id.tv_right);
		submit = (TextView) findViewById(R.id.activity_myself_jiaoxue_sumbit);
		list = (MyRemoveListview) findViewById(R.id.activity_myself_jiaoxue_listview);
		initdata();

	}

	private void initdata() {
		title.setText(getResources().getString(
				R.string.activity_myself_teacher_datils7));
		edit.setTextSize(15);
		edit.setText("编辑");
		edit.setOnClickListener(this);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		list.setRemoveListener(new MyRemoveListview.RemoveListener() {
			@Override
			public void removeItem(MyRemoveListview.RemoveDirection direction, int position) {

				// tsid must be set before getData(2) because the delete body reads it. The row is
				// removed and the adapter refreshed at once, before the server replies.
				tsid = listdata.get(position).getTEID();
				getData(2);
				listdata.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Four strings in a fixed order: begin date, end date, description, and TEID as
				// text.
				ArrayList<String> str = new ArrayList<String>();
				str.add(listdata.get(position).getBeginDate());
				// Keeps only the text before the first space of the end date, so "A B" becomes
				// "A".
				str.add(listdata.get(position).getEndDate().split(" ")[0]);
				str.add(listdata.get(position).getDescription());
				str.add(listdata.get(position).getTEID() + "");
				Utils.getIntent(Activity_Myself_Jiaoxue.this, 1, str,
						Activity_Myself_Jiaoxue_Add.class);
			}
		});
		getData(1);
	}

	public void getData(int flag) {
		// user_id is read from preferences on every call, default 0, though only the list request
		// sends it.
		int id = PreferenceUtils.getInt("user_id", 0);
		if (flag == 1) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_TEACHER_JIAOXUEJLI);
				SendRequest request = new SendRequest(
						Activity_Myself_Jiaoxue.this,
						Activity_Myself_Jiaoxue.this);
				JSONObject penson = new JSONObject();
				// Body here is the bare id, not a nested object.
				penson.put("Body", id);
				request.sendPost(url, penson, Activity_Myself_Jiaoxue.this, 1,
						true);
			} catch (Exception E) {

			}
		} else {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_TEACHER_JIAOXUEDEL);
				SendRequest request = new SendRequest(
						Activity_Myself_Jiaoxue.this,
						Activity_Myself_Jiaoxue.this);
				JSONObject penson = new JSONObject();
				penson.put("Body", tsid);
				request.sendPost(url, penson, Activity_Myself_Jiaoxue.this, 2,
						true);
			} catch (Exception E) {

			}
		}
	}

	@Override
	public void getSuccessData(String str, int type) {
		if (type == 1) {
			JingLiTeachEntity jentity = HttpUtils.getPerson(str,
					JingLiTeachEntity.class);
			if (jentity != null) {
				// A new adapter is built for each fetched list instead of refreshing the old one.
				listdata = jentity.getBody();
				adapter = new JiaoXueadapter(Activity_Myself_Jiaoxue.this,
						listdata);
				list.setAdapter(adapter);
			}
		} else {
			UpDataEntity uentity = HttpUtils.getPerson(str, UpDataEntity.class);
			if (uentity != null) {
				if (uentity.isBody()) {
					Utils.Toast(Activity_Myself_Jiaoxue.this, "删除成功");
					// listdata was already shortened by the swipe, so the saved count includes the
					// deletion. The screen then closes.
					PreferenceUtils.saveInt("userjiaoxue", listdata.size());
					finish();
				} else {
					Utils.Toast(Activity_Myself_Jiaoxue.this, "删除失败");
				}
			}
		}
	}

	@Override
	public void getFailureData(String str, int type) {

	}

	@Override
	protected void onResume() {
		// init runs before super.onResume. On every resume it finds the views again, attaches the
		// listeners again and posts getData(1).
		init();
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// On ACTION_DOWN of the back key it saves the count, finishes and returns true, so the
		// default back handling does not also run. Other keys go to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			if (listdata != null) {
				PreferenceUtils.saveInt("userjiaoxue", listdata.size());
			}
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
