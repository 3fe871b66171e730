/*
 * Shows a paged list of evaluations for one course. Each page of ten comes from the server and is
 * added to resultList, and one adapter displays that list. onCreateView reads the course id and
 * the course beans from the arguments, then builds the views and listeners, and onResume reloads
 * from page one. Refresh, resume and the retry views reset page to 1, so the success callback
 * clears the list before adding to it, while load-more increments page and appends. A flag stored
 * in preferences lowers a remaining count that decides whether the link to Activity_EvaStudent is
 * shown.
 */
package com.quatevex.about_class.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.myview.XListView.IXListViewListener;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.sendnetrequest.SendRequest.GetData;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentTeacherCourseEvaluation extends Fragment implements
		IXListViewListener {
	private String url;
	private View view;
	private XListView xListView;
	private LinearLayout nodata, nonetlayout;
	private Button refusebtn;
	private ImageView iv_nodata_show;
	private JSONObject json, body, module;
	private EvaAdapter adapter;
	/**
	 * 1-based index of the most recently requested page; the failure callback compares it with the
	 * page it asked for.
	 */
	private int page;
	private CourseInfoEntity cie;
	private List<EvaStudentEntity> resultList;
	private boolean isComment;
	/**
	 * Starts from the course info's can-comment count and drops by one on each resume that sees
	 * the flag; the link stays visible only while it is nonzero.
	 */
	private int onclickNum = 0;
	private int courseId;// 课程id
	private int teacherId;
	private CourseListBean clb;
	private TextView prompttext, tv_student_myeva;
	private int userType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// Any exception during setup is swallowed; if it happens before inflation, view stays
			// null and null is returned.
			courseId = getArguments().getInt("COURSE_ID", 0);
			userType = getArguments().getInt("USER_TYPE", 0);
			clb = (CourseListBean) getArguments().getSerializable("CLB");
			cie = (CourseInfoEntity) getArguments().getSerializable("CIE");
			resultList = new ArrayList<EvaStudentEntity>();
			teacherId = clb.getTeacherId();
			view = inflater
					.inflate(R.layout.fragment_course_evaluation, null);
			// Without course info the count stays 0.
			if (cie != null) {
				onclickNum = cie.getCanCommentNum();
			}
			setViews();
		} catch (Exception e) {
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	private void setViews() {
		xListView = (XListView) view.findViewById(R.id.xlistview);
		nodata = (LinearLayout) view.findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) view.findViewById(R.id.nonetlayout);
		iv_nodata_show = (ImageView) view.findViewById(R.id.iv_nodata_show);
		prompttext = (TextView) view.findViewById(R.id.prompttext);
		prompttext.setText("该课程暂无评价~");
		refusebtn = (Button) view.findViewById(R.id.refusebtn);
		tv_student_myeva = (TextView) view
				.findViewById(R.id.tv_student_myeva);
		tv_student_myeva.setVisibility(View.GONE);
		setListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		setListDate(page);
		isComment = PreferenceUtils.getBoolean("iscomment", false);
		if (isComment) {
			// Example: a count of 3 with the flag set becomes 2 and the link is shown; a count of
			// 1 becomes 0 and the link is hidden.
			onclickNum--;
			if (onclickNum != 0) {
				tv_student_myeva.setVisibility(View.VISIBLE);
			} else {
				tv_student_myeva.setVisibility(View.GONE);
			}
			isComment = false;
		}
	}

	/**
	 * 获取评价列表
	 */
	private void setListDate(final int page) {
		// With no network only the no-network layout is shown and no request is sent.
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			nonetlayout.setVisibility(View.VISIBLE);
		} else {
			nonetlayout.setVisibility(View.GONE);
			try {
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.USER_COMMENT_LIST);
				json = new JSONObject();
				body = new JSONObject();
				module = new JSONObject();
				// The request has the shape
				// {"Body":{"TableKey":courseId},"RstPageModel":{"PageIndex":page,"PageSize":10}};
				// the size 10 matches the threshold in setListAdapter.
				module.put("PageIndex", page);
				module.put("PageSize", 10);
				body.put("TableKey", courseId);
				json.put("Body", body);
				json.put("RstPageModel", module);
				SendRequest request = new SendRequest(getActivity(),
						new GetData() {

							@Override
							public void getSuccessData(String result,
									int requestCode) {
								BaseEvaListEntity list = HttpUtils.getPerson(
										result, BaseEvaListEntity.class);
								final int status = list.getHead()
										.getRspStatusCode();
								if (status == 0) {
									// 当前页是否有数据
									if (list.getBody() != null) {
										nodata.setVisibility(View.GONE);
										List<EvaStudentEntity> body = list
												.getBody();
										// Page 1 replaces the list and later pages append to it,
										// so a refresh does not duplicate rows.
										if (page == 1) {
											resultList.clear();
										}
										resultList.addAll(body);
										// Only the new page is passed, so the load-more decision
										// uses its size while the adapter shows the whole
										// resultList.
										setListAdapter(body);

									} else {
										// 当前页面无数据时
										nodata.setVisibility(View.VISIBLE);
									}

								} else {// 请求失败
									if (resultList == null
											|| resultList.size() == 0) {
										nodata.setVisibility(View.VISIBLE);
									}
									// On a non-zero status the rows already loaded stay, but
									// load-more is turned off.
									xListView.setPullLoadEnable(false);

								}
							}

							@Override
							public void getFailureData(String result,
									int requesCode) {
								// The page is rolled back only if no newer request has changed it.
								// Example: page 3 fails while page is still 3, so page becomes 2
								// and the next load-more asks for page 3 again. Page 1 is never
								// rolled back.
								if (page > 1 && FragmentTeacherCourseEvaluation.this.page == page) {
									FragmentTeacherCourseEvaluation.this.page = page - 1;
								}
							}

						});
				request.sendPost(url, json, getActivity(), 1, true);
			} catch (Exception e) {

			}
		}
	}

	/*
	 * 设置列表
	 */
	protected void setListAdapter(List<EvaStudentEntity> list) {
		// Fewer than ten rows is taken as the last page; exactly ten keeps load-more enabled.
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
		// The adapter is created once over resultList itself, so later additions need only
		// notifyDataSetChanged.
		if (adapter == null) {
			adapter = new EvaAdapter(getActivity(), resultList);
			xListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		xListView.setXListViewListener(this);
		tv_student_myeva.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(),
						Activity_EvaStudent.class);
				it.putExtra("TEACHER_ID", teacherId);
				it.putExtra("COURSE_ID", courseId);
				getActivity().startActivity(it);
			}
		});
		// The retry button, the empty view and the no-network view all reload from page 1.
		refusebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});
		nodata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);

			}
		});
		nonetlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				setListDate(page);
			}
		});

	}

	// 刷新
	@Override
	public void onRefresh() {
		page = 1;
		xListView.setPullLoadEnable(false);
		setListDate(page);
		// The header and footer are stopped at once, before the asynchronous response arrives.
		onLoad();
	}

	// 更多
	@Override
	public void onLoadMore() {
		page++;
		setListDate(page);
		onLoad();
	}

	// 完成异步刷新
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

}
