/*
 * Shows a course's syllabus entries and lets the teacher add, edit and delete them. The list is
 * loaded from the server in a single page of up to 100 entries and rebuilt in a new adapter each
 * time. Adding or tapping an entry opens Activity_SaveSyllabus with request code 1, and a
 * RESULT_OK reply reloads the list. Sliding a row asks for confirmation in an ActionSheet; button
 * 0 sends the delete request and then reloads. Once the entry count reaches the course's lesson
 * count, the add button is swapped for a finish button, which also closes the course create and
 * update screens.
 */
package com.quatevex.about_class.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.CourseSyllabusListAdapter;
import com.quatevex.about_class.entity.BaseSyllabusListEntity;
import com.quatevex.about_class.entity.SyllabusListEntity;
import com.quatevex.about_class.manager.AppManger;
import com.quatevex.about_class.myview.ActionSheet;
import com.quatevex.about_class.myview.DelSlideListView;
import com.quatevex.about_class.myview.ListViewonSingleTapUpListenner;
import com.quatevex.about_class.myview.OnDeleteListioner;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类说明：课程大纲列表
 */
public class Activity_SyllabusList extends BaseActivity implements
		OnDeleteListioner, ListViewonSingleTapUpListenner,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener
{

	private ImageView backImageview;
	private TextView titletext;
	private DelSlideListView rListView;
	private TextView tv_add_syllabus;
	private TextView tv_finish_course;
	private CourseSyllabusListAdapter adapter;
	/**
	 * Row index saved by onDelete and read when the action sheet button is pressed.
	 */
	private int delID;
	protected int catalogId;
	protected int tid;
	private int teacherId;
	private List<SyllabusListEntity> resultList;
	/**
	 * Set when a delete is sent, so the next onResume reloads the list once and then clears the
	 * flag.
	 */
	private boolean isDelete;
	/**
	 * Expected number of lessons for the course. 0 means no limit is applied in setAdapter.
	 */
	private int courseTimeNum;
	private int courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 接收相关的数据
		courseId = getIntent().getIntExtra("COURSE_ID", 0);
		courseTimeNum = getIntent().getIntExtra("COURSE_TIME_NUM", 0);
		// The teacher id sent with deletes comes from the stored user id, with 0 if none is
		// stored.
		teacherId = PreferenceUtils.getInt("user_id", 0);
		resultList = new ArrayList<SyllabusListEntity>();
		isDelete = false;
		this.setContentView(R.layout.activity_syllabus);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_add_syllabus:
			Intent intent = new Intent(Activity_SyllabusList.this,
					Activity_SaveSyllabus.class);
			// Only the course id is passed, which opens the save screen for a new entry. Editing
			// also passes the entry's ids and title.
			intent.putExtra("COURSE_ID", courseId);
			startActivityForResult(intent, 1);
			break;
		case R.id.backImageview:// 返回
			finishActivity();
			break;
		case R.id.tv_finish_course:
			finishActivity();
			break;
		}
	}

	/**
	 * 方法说明：结束页面
	 */
	private void finishActivity()
	{
		// Closes this screen along with the create and update course screens, so the user does not
		// go back into course editing.
		finish();
		// 同时关闭创建课程和修改课程的页面
		AppManger.getInstance().finishActivity(Activity_UpDateCourse.class);
		AppManger.getInstance().finishActivity(Activity_CreateCourse.class);
	}

	@Override
	protected void init()
	{
		backImageview = (ImageView) findViewById(R.id.backImageview);
		titletext = (TextView) findViewById(R.id.titletext);
		rListView = (DelSlideListView) findViewById(R.id.rlv_syllabus_list);
		tv_add_syllabus = (TextView) findViewById(R.id.tv_add_syllabus);
		tv_finish_course = (TextView) findViewById(R.id.tv_finish_course);
		rListView.setDeleteListioner(this);
		rListView.setSingleTapUpListenner(this);
		titletext.setText("教学大纲");
		setListeners();
		setDataList();
	}

	private void setListeners()
	{
		tv_add_syllabus.setOnClickListener(this);
		tv_finish_course.setOnClickListener(this);
		backImageview.setOnClickListener(this);
		rListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				int catalogIdOld = resultList.get(position).getCatalogId();
				int timeIdOld = resultList.get(position).getTimeId();
				String titleOld = resultList.get(position).getTitle();
				Intent intent = new Intent(Activity_SyllabusList.this,
						Activity_SaveSyllabus.class);
				intent.putExtra("COURSE_ID", courseId);
				// The existing catalog id, time id and title are passed so the save screen edits
				// this entry instead of creating a new one.
				intent.putExtra("CatalogId", catalogIdOld);
				intent.putExtra("TimeId", timeIdOld);
				intent.putExtra("Title", titleOld);
				startActivityForResult(intent, 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled add or edit does not reload the list.
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			setDataList();
		}
	}

	/**
	 * 方法说明：删除大纲
	 */
	protected void setDelList(int catalogId, int tid)
	{
		try
		{
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.DEL_CATATIME);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			// The catalog id and time id together identify the entry to delete, and the teacher
			// and course ids are sent with them.
			body.put("CatalogId", catalogId);
			body.put("TimeId", tid);
			body.put("TeacherId", teacherId);
			body.put("CourseId", courseId);
			object.put("Body", body);
			SendRequest request = new SendRequest(Activity_SyllabusList.this,
					new SendRequest.GetData()
					{
						@Override
						public void getSuccessData(String data, int defentId)
						{
							// Any successful response reloads the list; its status is not checked.
							setDataList();
						}

						@Override
						public void getFailureData(String data, int defentId)
						{

						}
					});
			request.sendPost(url, object, Activity_SyllabusList.this, 1, true);
		} catch (Exception e)
		{

		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (isDelete)
		{
			setDataList();
			isDelete = false;
		}
	}

	/**
	 * 方法说明：设置大纲列表数据
	 */
	private void setDataList()
	{
		try
		{
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_CATALOGLIST);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("CourseId", courseId);
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", 1);
			// Only page 1 of 100 is asked for, so at most 100 entries are shown.
			RstPageModel.put("PageSize", 100);
			object.put("Body", body);
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(Activity_SyllabusList.this,
					new SendRequest.GetData()
					{
						@Override
						public void getSuccessData(String data, int defentId)
						{
							// 解析数据
							BaseSyllabusListEntity person = HttpUtils.getPerson(
									data, BaseSyllabusListEntity.class);
							int status = person.getHead().getRspStatusCode();
							// The list is cleared before the status is checked, so a non-zero
							// status or a null body leaves it empty. A failure callback does not
							// touch it, so the old rows stay.
							resultList.clear();
							if (status == 0)
							{
								List<SyllabusListEntity> list = person.getBody();
								if (list != null)
								{
									resultList.addAll(list);
								}
							}
							setAdapter();
						}

						@Override
						public void getFailureData(String data, int defentId)
						{

						}
					});
			request.sendPost(url, object, Activity_SyllabusList.this, 1, true);
		} catch (Exception e)
		{

		}
	}

	/**
	 * 方法说明：更新列表
	 */
	protected void setAdapter()
	{
		// 判断是否已经达到课程数量上限
		if (resultList != null && resultList.size() >= courseTimeNum
				&& courseTimeNum != 0)
		{
			tv_add_syllabus.setVisibility(View.GONE);
			tv_finish_course.setVisibility(View.VISIBLE);
		} else
		{
			tv_add_syllabus.setVisibility(View.VISIBLE);
			tv_finish_course.setVisibility(View.GONE);
		}

		// A new adapter is made on every reload and registered as the delete listener, because the
		// old one is thrown away.
		adapter = new CourseSyllabusListAdapter(this, resultList);
		adapter.notifyDataSetChanged();
		adapter.setOnDeleteListioner(this);
		rListView.setAdapter(adapter);
	}

	@Override
	public boolean isCandelete(int position)
	{
		// Every row may be slid to delete.
		return true;
	}

	@Override
	public void onDelete(int ID)
	{
		// The value is later used as an index into resultList, so it has to be the row's position.
		delID = ID;
		ActionSheet.showSheet(this, this, this);
	}

	@Override
	public void onSingleTapUp()
	{

	}

	@Override
	public void onBack()
	{

	}

	@Override
	public void onCancel(DialogInterface dialog)
	{

	}

	@Override
	public void onClicks(int whichButton)
	{
		// Only button 0 confirms the delete; any other button does nothing.
		switch (whichButton)
		{
		case 0:
			// The ids are read from the row being deleted before the request is sent, and the list
			// is reloaded after it succeeds.
			catalogId = resultList.get(delID).getCatalogId();
			tid = resultList.get(delID).getTimeId();
			isDelete = true;
			setDelList(catalogId, tid);
			break;
		}
	}
}
