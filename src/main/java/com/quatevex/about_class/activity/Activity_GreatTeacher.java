/*
 * Shows a pull-to-refresh list of teacher studios fetched page by page from the server, ten rows
 * per page. getTeacherStudio posts a page request through SendRequest, whose answer comes back
 * through getSuccessData or getFailureData. The shared page counter ties these together: refresh
 * resets it to 1, load-more raises it, and failure lowers it again. setData then clears or appends
 * rows and enables load-more only after a full page. A tapped row opens the studio detail screen,
 * and a header button shows a dialog that closes with its OK button.
 */
package com.quatevex.about_class.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherStudioAdapter;
import com.quatevex.about_class.entity.BaseTeacherStudioE;
import com.quatevex.about_class.entity.TeacherStudioEn;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_GreatTeacher extends BaseActivity implements
		SendRequest.GetData, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView xlistview;
	private TextView title;
	private ImageView backImageView;
	/**
	 * Page currently requested; setData clears the list only when this is 1.
	 */
	private int page = 1;
	private TeacherStudioAdapter adapter;
	private Button findteacherbtn;
	private List<TeacherStudioEn> teacherstudiolist = new ArrayList<TeacherStudioEn>();
	/**
	 * Row count of the most recent non-null page, used to decide whether another page may exist; a
	 * null page leaves the earlier value in place.
	 */
	private int listsize;
	private TextView buildgritteacher;
	private LinearLayout nodata;
	private TextView prompttext;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_greatteacher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buildgritteacher:
			showBackDialog();
			break;
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void init() {
		buildgritteacher = (TextView) findViewById(R.id.buildgritteacher);
		buildgritteacher.setOnClickListener(this);
		nodata = (LinearLayout) findViewById(R.id.nodata);
		prompttext = (TextView) findViewById(R.id.prompttext);
		prompttext.setText("未获取到相关名师工作室数据！");
		findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
		findteacherbtn.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("名师工作室");
		backImageView = (ImageView) findViewById(R.id.backImageview);
		backImageView.setOnClickListener(this);
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		// 00000 is an octal literal for zero, which as an ARGB colour is fully transparent, so
		// taps on rows show no highlight.
		xlistview.setSelector(new ColorDrawable(00000));
		xlistview.setOnItemClickListener(this);
		adapter = new TeacherStudioAdapter(this, teacherstudiolist);
		xlistview.setAdapter(adapter);
		getTeacherStudio(page);
	}

	/**
	 * Sends {"Body":{}, "RstPageModel":{"PageIndex":page,"PageSize":10}} with request id 1 and
	 * this activity as callback; any exception while building it is caught with no message and
	 * nothing sent.
	 */
	public void getTeacherStudio(int page) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.FIND_TEACHER_STUDIO);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 10);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			SendRequest sr = new SendRequest(this, this);
			sr.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		getTeacherStudio(page);
		// The pull indicators are stopped right after the request is issued, not from the result
		// callbacks.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// Page is raised before the request; if it fails, getFailureData lowers it again so the
		// next load-more asks for the same page.
		page++;
		getTeacherStudio(page);
		stopLoad();
	}

	public void stopLoad() {
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseTeacherStudioE person = HttpUtils.getPerson(
				data, BaseTeacherStudioE.class);
		List<TeacherStudioEn> list = person.getBody();
		setData(list);

	}

	public void setData(List<TeacherStudioEn> tealist) {
		// The page-1 clear must run before appending, so a refresh replaces the rows instead of
		// adding to them.
		if (page == 1) {
			teacherstudiolist.clear();
		}
		if (tealist != null) {
			teacherstudiolist.addAll(tealist);
			listsize = tealist.size();
		}
		if (teacherstudiolist.size() != 0 && teacherstudiolist != null) {
			nodata.setVisibility(View.GONE);
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
		// A short page ends paging: 10 rows keep load-more on, while 7 rows switch it off.
		if (listsize < 10) {
			xlistview.setPullLoadEnable(false);
		} else {
			xlistview.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Page 1 is never lowered, so a failed refresh still asks for page 1 next time.
		if (page > 1) {
			page--;
		}
		ShowUtils.showMsg(this, "获取数据失败！");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of indexes in teacherstudiolist, hence position - 1.
		int woriId = teacherstudiolist.get(position - 1).getWorkRoomID();
		String name = teacherstudiolist.get(position - 1).getWorkRoomName();
		Intent intent = new Intent(this, Activity_TeacherStudioDetail.class);
		intent.putExtra("workId", woriId);
		intent.putExtra("workName", name);
		startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		StringUtils.emptyClass(this);
	}

	/**
	 * A new Dialog is built on each call; the OK listener cancels whatever the dialog field holds
	 * when it is clicked, which is this dialog since the field is set before show.
	 */
	private void showBackDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.buildgritteacherdialog, null);
		Button btn_sure_appoint_dialog = (Button) view
				.findViewById(R.id.okbutton);
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
	}
}
