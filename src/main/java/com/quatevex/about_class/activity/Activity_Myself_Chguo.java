/*
 * Shows the user's ChGuoEntity entries, lets a row be swiped away to delete it on the server, and
 * opens Activity_Myself_Chguo_Add for a new entry or for a tapped row. getData(1) loads the list
 * by user id, and getData(2) deletes the entry whose TSID the remove listener stored in tsid.
 * getSuccessData tells the two responses apart by the id passed to sendPost, and a successful
 * delete closes the screen.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ChGuoadapter;
import com.quatevex.about_class.entity.ChGuoEntity;
import com.quatevex.about_class.entity.ChGuoTeachEntity;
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

public class Activity_Myself_Chguo extends BaseActivity implements View.OnClickListener,SendRequest.GetData
{
	private TextView title;
	private TextView edit;
	private ImageView back;
	/**
	 * The TSID of the row being removed. The remove listener sets it just before getData(2) reads
	 * it.
	 */
	private int tsid;
	private TextView submit;
	private MyRemoveListview list;
	
	private List<ChGuoEntity> listdata = new ArrayList<ChGuoEntity>();
	private ChGuoadapter adapter;
	private int id;
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.activity_myself_jiaoxue_sumbit:
			// Opens the add screen with 0 as the second argument, while row taps pass 1 along with
			// the row's fields.
			Utils.getIntent(this, 0,Activity_Myself_Chguo_Add.class);
			break;
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_chguo);
	}
	@Override
	protected void init()
	{
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		edit = (TextView) findViewById(R.id.tv_right);
		submit = (TextView) findViewById(R.id.activity_myself_jiaoxue_sumbit);
		list = (MyRemoveListview) findViewById(R.id.activity_myself_chguo_listview);
		initdata();
	}
	private void initdata()
	{
		id = PreferenceUtils.getInt("user_id", 0);
		title.setText(getResources().getString(R.string.activity_myself_teacher_datils8));
		edit.setTextSize(15);
		edit.setText("编辑");
		edit.setOnClickListener(this);
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		list.setRemoveListener(new MyRemoveListview.RemoveListener()
		{
			
			@Override
			public void removeItem(MyRemoveListview.RemoveDirection direction, int position)
			{
				// The TSID is read before the row is removed, because removing shifts the
				// positions.
				tsid = listdata.get(position).getTSID();
				getData(2);
				listdata.remove(position);
				adapter.notifyDataSetChanged();
				
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId)
			{
				// The row's title, create date, description and TSID (as a string) are passed in
				// this order.
				ArrayList<String> str = new ArrayList<String>();
				str.add(listdata.get(position).getTitle());
				str.add(listdata.get(position).getCreateDate());
				str.add(listdata.get(position).getDescription());
				str.add(listdata.get(position).getTSID()+"");
				Utils.getIntent(Activity_Myself_Chguo.this, 1, str, Activity_Myself_Chguo_Add.class);
			}
		});
		// The list is loaded as soon as the listeners are set.
		getData(1);
	}
	public void getData(int flag)
	{
		if (flag==1)
		{
			try
			{
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.GET_TEACHER_CHGUO);
				SendRequest request=new SendRequest(this,this);
				JSONObject object = new JSONObject();
				// The body is the bare user id, not an object.
				object.put("Body",id);
				request.sendPost(url, object, this, 1, true);
			} catch (Exception e) {
			}
		}else
		{
			try
			{
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.GET_TEACHER_CHGUOEDEL);
				SendRequest request=new SendRequest(this,this);
				JSONObject object = new JSONObject();
				// The delete body is the bare TSID of the swiped row.
				object.put("Body",tsid);
				request.sendPost(url, object, this, 2, true);
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void getSuccessData(String data, int defentId)
	{
		// Id 1 is the list load, and any other id is taken as the delete response.
		if (defentId==1)
		{
			ChGuoTeachEntity entity = HttpUtils.getPerson(data, ChGuoTeachEntity.class);
			if (entity!=null)
			{
				// Each load replaces listdata and builds a new adapter, so the remove and click
				// listeners index into the latest list.
				listdata = entity.getBody();
				adapter = new ChGuoadapter(this, listdata);
				list.setAdapter(adapter);
			}
		}else
		{
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity!=null)
			{
				// When isBody is true the screen shows a success toast and finishes. When it is
				// false only a failure toast appears, and the row already removed from the local
				// list stays removed.
				if (entity.isBody())
				{
					Utils.Toast(this, "删除成功");
					finish();
				}else
				{
					Utils.Toast(this, "删除失败");
				}
			}
		}
	}
	@Override
	public void getFailureData(String data, int defentId)
	{
		
	}
	// 每次回到页面时重新加载列表
	@Override
	protected void onResume()
	{
		// init re-finds the views, re-binds every listener and calls getData(1), all before the
		// base onResume runs.
		this.init();
		super.onResume();
	}
}
