/*
 * Shows a course's directory in a ListView and lets the user confirm or cancel sessions from it.
 * onCreateView reads course, user-type and property values from the arguments plus the stored user
 * id, then wires the views. onResume and both retry controls load one of two lists, chosen by
 * whether propertys is 68: a paged catalogue list bound to DirectionAdapter, or an appointment
 * list bound to DirectionOBOAdapter. Both adapters call back into this fragment, which shows a
 * confirm dialog, posts a cancel or sign-in request and then reloads the list. The serviceTime
 * from each response header is passed to the adapter built from it.
 */
package com.quatevex.about_class.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_EvaStudent;
import com.quatevex.about_class.adapter.DirectionAdapter;
import com.quatevex.about_class.adapter.DirectionOBOAdapter;
import com.quatevex.about_class.entity.BaseDirectoryEntity;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BaseOneByOneEntity;
import com.quatevex.about_class.entity.CourseInfoEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.DirectoryCourseEntity;
import com.quatevex.about_class.entity.OBOCourseEntity;
import com.quatevex.about_class.entity.StudentCourseEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentDirectory extends Fragment implements DirectionOBOAdapter.SubmitYueKe,
		DirectionAdapter.SubmitSureCourse {
	private View view;
	private int courseId;
	private DirectionAdapter adapter;
	private LinearLayout nonetlayout, nodata;
	private TextView prompttext;
	private ListView listView;
	private StudentCourseEntity sce;
	private int userType, propertys, teacherId;
	private Button refusebtn;
	private AlertDialog alert;
	private DirectionOBOAdapter OneByOneAdapter;
	private CourseListBean clb;
	/**
	 * Overwritten by every list response before an adapter is built, so each adapter gets the time
	 * from the response that filled it.
	 */
	protected String serviceTime;
	private int screenWidth;
	private int userId;
	/**
	 * Stays 0 unless a CourseInfoEntity came in the arguments; a nonzero value lets a confirmed
	 * sign-in open the evaluation screen for non-teacher user types.
	 */
	private int onclickNum;
	private CourseInfoEntity cie;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout parameters are not applied.
		view = inflater.inflate(R.layout.fragment_course_directory, null);
		screenWidth = ScreenUtils.getInstance(getActivity()).getScreenWidth();
		// All argument reads and view setup share one try. If anything throws, such as a missing
		// CLB or SCE, setViews is skipped and the view fields stay null.
		try {
			// Missing keys default to 0, which takes the non-teacher branch below and the
			// catalogue path wherever propertys is tested.
			courseId = getArguments().getInt("COURSE_ID", 0);
			userType = getArguments().getInt("USER_TYPE", 0);
			propertys = getArguments().getInt("PROPERTYS", 0);
			userId = PreferenceUtils.getInt("user_id", 0);
			// In the userType 2 branch cie is never read, so onclickNum stays 0 there.
			if (userType == 2) {
				// 老师
				clb = (CourseListBean) getArguments().getSerializable("CLB");
				teacherId = clb.getTeacherId();
			} else {
				// 学生
				sce = (StudentCourseEntity) getArguments().getSerializable(
						"SCE");
				cie = (CourseInfoEntity) getArguments().getSerializable(
						"CIE");
				teacherId = sce.getTeacherId();
			}
			if(cie!=null){
				onclickNum = cie.getCanCommentNum();
			}
			setViews(view);
		} catch (Exception e) {
		}
		return view;
	}

	private void setViews(View v) {
		listView = (ListView) v.findViewById(R.id.lv_course_direction);
		nodata = (LinearLayout) v.findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) v.findViewById(R.id.nonetlayout);
		prompttext = (TextView) v.findViewById(R.id.prompttext);
		// The empty-state prompt gets fixed text.
		prompttext.setText("\u6682\u65e0\u4e0a\u8bfe\u8bb0\u5f55");
		refusebtn = (Button) v.findViewById(R.id.refusebtn);
		setListeners();
	}

	private void setListeners() {
		// Tapping the empty-state layout or the refresh button reloads the same list that onResume
		// would load.
		nodata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (propertys != 68) {
					// 普通课程
					setListTeacherCourse();
				} else {
					// 一对一课程
					setListOneByOneCourse();
				}
			}
		});
		refusebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (propertys != 68) {
					// 普通课程
					setListTeacherCourse();
				} else {
					// 一对一课程
					setListOneByOneCourse();
				}
			}
		});
	}

	private void setListTeacherCourse() {
		// When offline only the no-network layout is shown; the list and empty state keep what
		// they showed before.
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			nonetlayout.setVisibility(View.VISIBLE);
		} else {
			try {
				nonetlayout.setVisibility(View.GONE);
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_CATALOGLIST);

				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				// One page of at most 100 entries is requested, starting at page 1, so entries
				// after the hundredth are not fetched.
				JSONObject RstPageModel = new JSONObject();
				RstPageModel.put("PageIndex", 1);
				RstPageModel.put("PageSize", 100);

				body.put("CourseId", courseId);
				// UserId is added only for userType 1; with any other type the body carries just
				// CourseId.
				if (userType == 1) {
					body.put("UserId", userId);
				}

				object.put("Body", body);
				object.put("RstPageModel", RstPageModel);

                Log.i("inff",object.toString());


				SendRequest request = new SendRequest(getActivity(),
						new SendRequest.GetData() {

							@Override
							public void getSuccessData(String data, int defentId) {
								Log.i("inff",data);

								BaseDirectoryEntity person = HttpUtils
										.getPerson(data,
												BaseDirectoryEntity.class);
								// serviceTime is read before the status check, so it updates even
								// when a nonzero status leaves the list untouched.
								serviceTime = person.getHead().getRspTime();
								int status = person.getHead().getRspStatusCode();

								if (status == 0) {
                                    List<DirectoryCourseEntity> list = person.getBody();
									setListData(list);
								}
							}

							@Override
							public void getFailureData(String data, int defentId) {
							}
						});
				request.sendPost(url, object, getActivity(), 1, true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A null or empty list shows the nodata layout but leaves any previous adapter on the
	 * ListView. A non-empty list gets a new DirectionAdapter, built with clb (null unless userType
	 * was 2) and the latest serviceTime.
	 */
	protected void setListData(List<DirectoryCourseEntity> list) {
		if (list == null || list.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
			adapter = new DirectionAdapter(getActivity(), list, clb,
					serviceTime);
			adapter.setSubmitSureCourse(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the fragment, so the list is fetched again after the evaluation
		// activity or any other screen closes. The try catches failures such as views left null by
		// onCreateView.
		try {
			if (propertys != 68) {
				// 普通课程
				setListTeacherCourse();
			} else {
				// 一对一课程
				setListOneByOneCourse();
			}
		} catch (Exception e) {
		}
	}

	private void setListOneByOneCourse() {
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			nonetlayout.setVisibility(View.VISIBLE);
		} else {
			nonetlayout.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.GET_APPOINTLIST);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();

				// Unlike the catalogue request, this body always includes UserId and is sent
				// without a page model.
				body.put("CourseId", courseId);
				body.put("UserId", userId);

				object.put("Body", body);
				SendRequest request = new SendRequest(getActivity(),
						new SendRequest.GetData() {

							@Override
							public void getSuccessData(String data, int defentId) {
                                Log.i("inff",data);

								BaseOneByOneEntity person = HttpUtils
										.getPerson(data,
												BaseOneByOneEntity.class);
								serviceTime = person.getHead().getRspTime();
								int status = person.getHead().getRspStatusCode();
								// Status 0 binds the response body, and status -1 binds this empty
								// list so the nodata layout appears. Any other status leaves the
								// screen unchanged.
								List<OBOCourseEntity> list = new ArrayList<OBOCourseEntity>();

								if (status == 0) {
									list = person.getBody();
									setListOneByOneData(list);
								} else if (status == -1) {
									setListOneByOneData(list);
								}
							}

							@Override
							public void getFailureData(String data, int defentId) {
							}
						});
				request.sendPost(url, object, getActivity(), 1,
						true);
			} catch (Exception e) {
			}
		}
	}

	protected void setListOneByOneData(List<OBOCourseEntity> list) {
		if (list == null || list.size() == 0) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
			// This adapter gets the serviceTime but not clb.
			OneByOneAdapter = new DirectionOBOAdapter(getActivity(), list,
					serviceTime);
			OneByOneAdapter.setSubmitYueKe(this);
			listView.setAdapter(OneByOneAdapter);
		}
	}

	/**
	 * 取消回调
	 */
	@Override
	public void onClickSubmit(final int aid, final int tid) {
		// The dialog is shown before its window is sized and given the custom view. Its width is
		// the screen width minus 150 pixels, so a 1080-pixel screen gives 930.
		View view = View.inflate(getActivity(),
				R.layout.dialog_course_canncel, null);
		alert = new AlertDialog.Builder(getActivity()).create();
		alert.show();
		alert.getWindow().setLayout(screenWidth - 150,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);

		TextView tv_sure_course_submit_dialog = (TextView) view
				.findViewById(R.id.tv_sure_course_submit_dialog);
		TextView tv_canncel_course_submit_dialog = (TextView) view
				.findViewById(R.id.tv_canncel_course_submit_dialog);

		tv_sure_course_submit_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming posts the cancel for the appointment and teacher ids that came from
				// the adapter, then closes the dialog.
				setCanncel(aid, tid);
				alert.dismiss();
			}
		});

		tv_canncel_course_submit_dialog
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});
	}

	protected void setCanncel(int aid, int tid) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.CANCEL_APPOINT);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();

			body.put("AppointId", aid);
			body.put("TeacherId", tid);

			object.put("Body", body);

			SendRequest request = new SendRequest(getActivity(),
					new SendRequest.GetData() {

						@Override
						public void getSuccessData(String data, int defentId) {
							BaseEntity person = HttpUtils.getPerson(data,
									BaseEntity.class);
							// A true or false body each shows its own message and reloads the
							// appointment list, so the rows always match the server afterwards.
							boolean isCanncel = person.isBody();
							if (isCanncel) {
								ShowUtils.showMsg(getActivity(),
										"\u8bfe\u7a0b\u9884\u7ea6\u53d6\u6d88\u6210\u529f!");
								setListOneByOneCourse();
							} else {
								ShowUtils.showMsg(getActivity(),
										"\u8bfe\u7a0b\u9a6c\u4e0a\u5c31\u8981\u5f00\u59cb\uff0c\u60a8\u4e0d\u80fd\u53d6\u6d88\u8be5\u8bfe\u7a0b\u7684\u9884\u7ea6\uff01");
								setListOneByOneCourse();
							}
						}

						@Override
						public void getFailureData(String data, int defentId) {
						}
					});
			request.sendPost(url, object, getActivity(), 1, true);
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * 点击事件回调
	 */
	@Override
	public void onSureOnClick(int teacherId, int timeId, int appointId) {
		// Both adapter callbacks reuse setSureDialog; this one passes a real time id.
		setSureDialog(teacherId, timeId, appointId);

	}

	@Override
	public void onSureClickSubmit(int uid, int aid) {
		// No time id comes with this callback, so 0 is passed; setSureCourse sends TimeId only in
		// the userType 2 case where propertys is not 68.
		setSureDialog(uid, 0, aid);
	}

	/**
	 * The userId parameter shadows the field, so the id posted is the one from the adapter, not
	 * the stored user id.
	 */
	private void setSureDialog(final int userId, final int timeId,
			final int appointId) {
		View view = View.inflate(getActivity(),
				R.layout.dialog_course_sure, null);
		alert = new AlertDialog.Builder(getActivity()).create();
		alert.show();
		alert.getWindow().setLayout(screenWidth - 150,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);

		TextView tv_sure_course_submit_dialog = (TextView) view
				.findViewById(R.id.tv_sure_course_submit_dialog);
		TextView tv_canncel_course_submit_dialog = (TextView) view
				.findViewById(R.id.tv_canncel_course_submit_dialog);

		tv_sure_course_submit_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSureCourse(userId, timeId, appointId);
				alert.dismiss();
			}
		});

		tv_canncel_course_submit_dialog
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});
	}

	protected void setSureCourse(int userId, int timeId, int appointId) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.SET_SIGNIN);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();

			body.put("UserId", userId);
			// Exactly one of AppointId or TimeId is sent: TimeId for userType 2 with propertys
			// other than 68, AppointId in every other case.
			if (userType == 2) {
				// 老师
				if (propertys == 68) {
					// 一对一课程
					body.put("AppointId", appointId);
				} else {
					// 普通课程
					body.put("TimeId", timeId);
				}
			} else {
				// 学生
				body.put("AppointId", appointId);
			}

			object.put("Body", body);
            Log.i("inff",body.toString());

			SendRequest request = new SendRequest(getActivity(),
					new SendRequest.GetData() {

						@Override
						public void getSuccessData(String data, int defentId) {
                            Log.i("info",data);
							// Returns early once the fragment is detached, because the message,
							// the list reload and setEva all need a non-null activity.
							if (getActivity() == null) {
								return;
							}
							BaseEntity person = HttpUtils.getPerson(data,
									BaseEntity.class);
							boolean isCanncel = person.isBody();
							// A false body shows nothing and does not reload the list.
							if (isCanncel) {
								ShowUtils.showMsg(getActivity(),
										"\u786e\u8ba4\u4e0a\u8bfe\u6210\u529f!");
                                // The evaluation screen opens only for non-teacher user types with
                                // a nonzero onclickNum, and the list reload below still runs after
                                // it.
                                if (onclickNum != 0 && userType != 2) {
                                    setEva();
                                }
								if (propertys != 68) {
									// 普通课程
									setListTeacherCourse();
								} else {
									// 一对一课程
									setListOneByOneCourse();
								}
							}
						}

						@Override
						public void getFailureData(String data, int defentId) {
                            Log.i("info",data);
						}
					});
			request.sendPost(url, object, getActivity(), 1, true);
		} catch (Exception e) {
		}
	}

    protected void setEva() {
        // The teacher id sent here is the one taken from CLB or SCE in onCreateView, not the id
        // passed to setSureCourse.
        Intent intent = new Intent(getActivity(),Activity_EvaStudent.class);
        intent.putExtra("TEACHER_ID",teacherId);
        intent.putExtra("COURSE_ID",courseId);
        getActivity().startActivity(intent);
    }
}
