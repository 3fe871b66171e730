/*
 * Lists the class types for the id passed in the biglabid extra and shows them in a plain
 * ListView. onCreate reads biglabid (0 if absent) before the base setup. init binds the views and
 * requests the list, and a reply with status 0 is appended to the adapter's list by setData.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ChangeClassTypeAdapter;
import com.quatevex.about_class.entity.BaseClassTypee;
import com.quatevex.about_class.entity.BaseClasstypeEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_ChangerClassType extends BaseActivity implements
		SendRequest.GetData {

	private TextView title;
	private ImageView back;
	private ListView classtypelistview;
	private ChangeClassTypeAdapter adapter;
	/**
	 * Shared with the adapter. setData appends to it, and nothing here clears it.
	 */
	private List<BaseClassTypee> list = new ArrayList<BaseClassTypee>();
	private int biglabid;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		intent = getIntent();
		biglabid = intent.getIntExtra("biglabid", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeclasstype);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.titletext);
		title.setText("选择年级");
		back = (ImageView) findViewById(R.id.backImageview);
		back.setOnClickListener(this);
		classtypelistview = (ListView) findViewById(R.id.classtypelistview);
		adapter = new ChangeClassTypeAdapter(this, list);
		classtypelistview.setAdapter(adapter);
		getClassType(biglabid);
	}

	/**
	 * The request body is the bare id, for example {"Body": 3}, posted with request id 1. An
	 * exception while building or sending is caught, and nothing happens.
	 */
	public void getClassType(int biglabid) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_CLASS_TYPE);
			JSONObject object = new JSONObject();
			object.put("Body", biglabid);
			Log.i("inff", object.toString());
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseClasstypeEntity person = HttpUtils.getPerson(data,
				BaseClasstypeEntity.class);
		// Only status 0 fills the list; any other code leaves it as it is and shows no message.
		int code = person.getHead().getRspStatusCode();
		if (code == 0) {
			List<BaseClassTypee> body = person.getBody();
			setData(body);
		}
	}

	public void setData(List<BaseClassTypee> body) {
		// A null body still triggers notifyDataSetChanged, leaving the list unchanged.
		if (body != null) {
			list.addAll(body);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}
}
