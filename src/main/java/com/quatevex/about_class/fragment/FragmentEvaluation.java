/*
 * Shows a course's evaluations as a paged list, requested from the server ten at a time, with
 * pull-to-refresh and load-more. onCreateView reads the fragment arguments, inflates the layout
 * and calls setViews, which finds the widgets, decides whether the "my evaluation" entry is shown
 * and then wires the listeners. Every load goes through setListDate, whose success callback fills
 * resultList, the list shared with the adapter, and then calls setListAdapter. The page field is
 * shared by all loaders, and rollBackPage lowers it again when a later page cannot be fetched.
 */
package com.quatevex.about_class.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_EvaStudent;
import com.quatevex.about_class.adapter.EvaAdapter;
import com.quatevex.about_class.entity.BaseEvaListEntity;
import com.quatevex.about_class.entity.CourseInfoEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.EvaStudentEntity;
import com.quatevex.about_class.entity.StudentCourseEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentEvaluation extends Fragment implements XListView.IXListViewListener {

	private XListView xListView;
	private StudentCourseEntity sce;
	private CourseListBean clb;
	private CourseInfoEntity cie;
	private View view;
	private TextView tv_student_myeva;
	private LinearLayout nodata, nonetlayout;
	private TextView prompttext;
	private ImageView iv_nodata_show;
	private Button refusebtn;
	private int page;
	private int onclickNum;
	private List<EvaStudentEntity> resultList;
	private EvaAdapter adapter;
	private int teacherId, courseId, userType;
	private boolean isComment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// Missing arguments default to 0; a userType of 2 takes the teacher branch and any
			// other value the student branch.
			courseId = getArguments().getInt("COURSE_ID", 0);
			userType = getArguments().getInt("USER_TYPE", 0);
			resultList = new ArrayList<EvaStudentEntity>();
			if (userType == 2) {
				clb = (CourseListBean) getArguments().getSerializable("CLB");//获取老师的课程信息
				teacherId = clb.getTeacherId();
			} else {
				sce = (StudentCourseEntity) getArguments().getSerializable(
						"SCE");//获取学生对象
				cie = (CourseInfoEntity) getArguments().getSerializable("CIE");//获取课程对象
				teacherId = sce.getTeacherId();
			}

			view = inflater.inflate(R.layout.fragment_course_evaluation, null);
			// cie is only set in the student branch, so for a teacher onclickNum stays 0.
			if (cie != null) {
				onclickNum = cie.getCanCommentNum();//获取可评价次数
			}
			setViews();
		} catch (Exception e) {

		}
		return view;
	}

	private void setViews() {
		nodata = (LinearLayout) view.findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) view.findViewById(R.id.nonetlayout);
		iv_nodata_show = (ImageView) view.findViewById(R.id.iv_nodata_show);
		prompttext = (TextView) view.findViewById(R.id.prompttext);
		prompttext.setText("该课程暂无评价~");
		refusebtn = (Button) view.findViewById(R.id.refusebtn);
		xListView = (XListView) view.findViewById(R.id.xlistview);
		tv_student_myeva = (TextView) view.findViewById(R.id.tv_student_myeva);
		// The entry is shown only to userType 1 with evaluations left, e.g. a count of 2 shows it
		// and a count of 0 hides it.
		if (userType == 1) {
			if (onclickNum != 0) {//可评价次数为0时不显示
				tv_student_myeva.setVisibility(View.VISIBLE);
			} else {
				tv_student_myeva.setVisibility(View.GONE);
			}
		} else {
			tv_student_myeva.setVisibility(View.GONE);
		}

		setListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 1, so the list is fresh after returning from another
		// screen.
		page = 1;
		setListDate(page);
		// The flag is cleared afterwards, so one saved comment lowers the count only once, e.g. 1
		// becomes 0 and the entry is hidden.
		isComment = PreferenceUtils.getBoolean("iscomment", false);
		if (isComment) {
			onclickNum = onclickNum - 1;
			if (onclickNum != 0) {
				tv_student_myeva.setVisibility(View.VISIBLE);
			} else {
				tv_student_myeva.setVisibility(View.GONE);
			}
			PreferenceUtils.saveBoolean("iscomment", false);
		}
	}

	/**
	 * 初始化数据
	 */
	private void setListDate(final int page) {
		// Without a network the offline layout is shown and the page raised by load-more is
		// lowered again.
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			nonetlayout.setVisibility(View.VISIBLE);
			rollBackPage(page);
		} else {
			nonetlayout.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.USER_COMMENT_LIST);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				JSONObject RstPageModel = new JSONObject();
				RstPageModel.put("PageIndex", page);
				// The page size of 10 matches the threshold in setListAdapter that decides whether
				// more pages exist.
				RstPageModel.put("PageSize", 10);
				body.put("TableKey", courseId);
				object.put("Body", body);
				object.put("RstPageModel", RstPageModel);
				SendRequest request = new SendRequest(getActivity(),
						new SendRequest.GetData() {

							@Override
							public void getSuccessData(String data, int defentId) {
								// The callback uses the final page parameter, so it acts on the
								// page that was requested, whatever the field holds by then.
								BaseEvaListEntity person = HttpUtils.getPerson(
										data, BaseEvaListEntity.class);
								int status = person.getHead()
										.getRspStatusCode();

								if (status == 0) {
									if (person.getBody() != null) {
										nodata.setVisibility(View.GONE);
										List<EvaStudentEntity> list = person
												.getBody();
										// Page 1 replaces the list and later pages append to it;
										// the adapter holds this same list, so
										// notifyDataSetChanged shows the additions.
										if (page == 1) {
											resultList.clear();
										}
										resultList.addAll(list);
										setListAdapter(list);
									} else {
										nodata.setVisibility(View.VISIBLE);
									}
								} else {
									// On a non-zero status the empty view appears only when
									// nothing was loaded before, and load-more is turned off.
									if (resultList == null
											|| resultList.size() == 0) {
										nodata.setVisibility(View.VISIBLE);
									}
									xListView.setPullLoadEnable(false);
								}
							}

							@Override
							public void getFailureData(String data, int defentId) {
								Log.i("inff", data);
								rollBackPage(page);
							}
						});
				request.sendPost(url, object, getActivity(), 1, true);
			} catch (Exception e) {

			}
		}
	}

	protected void setListAdapter(List<EvaStudentEntity> list) {
		// A short page is the last one, e.g. 7 items turn load-more off while 10 items keep it on.
		if (list.size() < 10) {
			xListView.setPullLoadEnable(false);
		} else {
			xListView.setPullLoadEnable(true);
		}
		if (resultList == null || resultList.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}
		// The adapter is created once, on the first successful load, and bound to resultList.
		if (adapter == null) {
			adapter = new EvaAdapter(getActivity(), resultList);
			xListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void setListeners() {
		// The retry button, the empty view and the offline layout each reload from page 1.
		refusebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});

		tv_student_myeva.setOnClickListener(new View.OnClickListener() {
			//查看我的自己的评价
			@Override
			public void onClick(View v) {
				// The screen showing the student's own evaluations receives the teacher and course
				// ids.
				Intent intent = new Intent(getActivity(),
						Activity_EvaStudent.class);
				intent.putExtra("TEACHER_ID", teacherId);
				intent.putExtra("COURSE_ID", courseId);
				getActivity().startActivity(intent);

			}
		});
		xListView.setXListViewListener(this);

		nodata.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});

		nonetlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});
		
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Load-more stays off during a refresh until a full page of results turns it on again.
		xListView.setPullLoadEnable(false);
		setListDate(page);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request and is lowered again if the request fails.
		page++;
		setListDate(page);
		// The refresh and load-more indicators are stopped as soon as setListDate returns.
		onLoad();
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	private void rollBackPage(int failedPage) {
		// The page is lowered only when the failed page is above 1 and is still current, e.g. a
		// failed page 3 sets it to 2, but after a refresh has reset it to 1 it stays 1.
		if (failedPage > 1 && page == failedPage) {
			page = failedPage - 1;
		}
	}
}
