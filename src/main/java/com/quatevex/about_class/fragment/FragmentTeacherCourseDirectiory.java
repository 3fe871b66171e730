/*
 * Lists the directory entries of one course for the logged-in user in a plain ListView. On each
 * resume, and on each tap of the retry button, it posts the course id and user id with one page of
 * up to 100 entries. A good reply replaces the adapter with a new one built from that list and the
 * CLB argument. Offline, the no-network layout is shown and no request is sent.
 */
package com.quatevex.about_class.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.DirectionTeacherAdapter;
import com.quatevex.about_class.entity.BaseDirectoryEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.DirectoryCourseEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONObject;

public class FragmentTeacherCourseDirectiory extends Fragment {
	private View view;
	private DirectionTeacherAdapter adapter;
	private ListView listView;
	private int courseId,userId;
	private LinearLayout nodata, nonetlayout;
	private Button refusebtn;
	private TextView prompttext;
	private CourseListBean clb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_course_directory, null);
		try {
			courseId = getArguments().getInt("COURSE_ID", 0);
			// The user id comes from saved preferences, not from the arguments, and is 0 when none
			// is stored.
			userId = PreferenceUtils.getInt("user_id", 0);
			clb = (CourseListBean) getArguments().getSerializable("CLB");
			setViews(view);
		} catch (Exception e) {

		}
		return view;
	}

	private void setViews(View v) {
		listView = (ListView) v.findViewById(R.id.lv_course_direction);
		nodata = (LinearLayout) v.findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) v.findViewById(R.id.nonetlayout);
		refusebtn = (Button) v.findViewById(R.id.refusebtn);
		prompttext = (TextView) v.findViewById(R.id.prompttext);
		// Replaces the layout's prompt text with this screen's own message.
		prompttext.setText("暂无上课记录，去联系老师为你排课吧");
		setListeners();
	}

	private void setListeners() {
		refusebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setListTeacherCourse();
			}
		});
	}

	/**
	 * 获取课程目录列表
	 */
	private void setListTeacherCourse() {
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			nonetlayout.setVisibility(View.VISIBLE);
		} else {
			nonetlayout.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_CATALOGLIST);
				JSONObject jsonObject = new JSONObject();
				JSONObject jsonObject2 = new JSONObject();
				JSONObject node = new JSONObject();
				// Only page 1 of size 100 is ever requested, and there is no load-more path.
				node.put("PageIndex", 1);
				node.put("PageSize", 100);
				jsonObject2.put("CourseId", courseId);
				jsonObject2.put("UserId", userId);
				jsonObject.put("Body", jsonObject2);
				jsonObject.put("RstPageModel", node);
				SendRequest sendRequest = new SendRequest(getActivity(),
						new SendRequest.GetData() {
							@Override
							public void getSuccessData(String result,
									int defentId) {
								BaseDirectoryEntity person = HttpUtils
										.getPerson(result,
												BaseDirectoryEntity.class);
								// A nonzero status or a failed request leaves the list that is
								// already showing.
								int status = person.getHead().getRspStatusCode();
								if (status == 0) {
									List<DirectoryCourseEntity> list = person.getBody();
									setListData(list);
								}
							}

							@Override
							public void getFailureData(String result,
									int defentId) {
							}
						});
				sendRequest.sendPost(url, jsonObject, getActivity(), 1, true);
			} catch (Exception e) {
			}
		}
	}

	protected void setListData(List<DirectoryCourseEntity> list) {
		// A new adapter is made on every good load, so each resume rebuilds the list from the
		// reply instead of merging into it.
		adapter = new DirectionTeacherAdapter(getActivity(), list,clb);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setListTeacherCourse();
	}
}
