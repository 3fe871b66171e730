/*
 * Shows the signed-in user's course list, choosing a teacher or a student list from the stored
 * user type (2 means teacher; any other value takes the student path). Pages of 10 are fetched by
 * JSON POST: page 1 replaces the list, later pages are appended, and a failed later page rolls the
 * shared page counter back. The teacher list reloads on every resume, while the student list loads
 * once in init; pull-to-refresh, the retry button and load-more reuse the same loaders. Teachers
 * can publish a course through a confirm dialog, and can create a course only after a
 * teacher-details request reports verified identity.
 */
package com.quatevex.about_class.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Course_detail;
import com.quatevex.about_class.activity.Activity_CreateCourse;
import com.quatevex.about_class.activity.Activity_Myself_Renzh;
import com.quatevex.about_class.activity.Activity_SyllabusList;
import com.quatevex.about_class.adapter.MyStudentAdapter;
import com.quatevex.about_class.adapter.MyTeacherAdapter;
import com.quatevex.about_class.entity.BaseCourseListEntity;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BaseStudentCourseEntity;
import com.quatevex.about_class.entity.BaseTeacherDetailsEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.StudentCourseEntity;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//我的课程界面
public class FragmentTwo extends BaseActivity implements XListView.IXListViewListener,MyTeacherAdapter.SubmitButtonListener{

	private TextView tv_create_course;
	private Button refusebtn;
	private XListView listView;
	/**
	 * Created only in init when userType is 2; for any other user type it stays null, so every use
	 * is guarded by a userType check.
	 */
	private List<CourseListBean> resultList;
	private MyTeacherAdapter adapter;
	private int teacherId;
	View view;
	private ImageView backImageview;
	private TextView titletext;
	private int userType;
	private int studentId;
	private MyStudentAdapter studentAdapter;
	/**
	 * Created only in init when userType is not 2, the counterpart of resultList; one of the two
	 * lists is always left null.
	 */
	private List<StudentCourseEntity> resultStudentList;
	private Dialog dialog;
	private AlertDialog alert;
	private int screenWidth;
	private LinearLayout nodata;
	private LinearLayout nonetdata;
	private Button findteacherbtn;
	private TextView prompttext;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   setContentView(R.layout.activity_mycourse);
	   // The default 0 matches neither branch below, so such a user keeps teacherId and studentId
	   // at 0 and falls into the student list in init.
	   userType = PreferenceUtils.getInt("userType", 0);
	   screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
	   if(userType==2){
		   teacherId = PreferenceUtils.getInt("user_id", 0);
	   } else if(userType==1){
		   studentId = PreferenceUtils.getInt("user_id", 0);
	   }
	}
    
	protected void onResume() {
		super.onResume();
		//如果用户是老师，进入时初始化老师的URL
		if(userType==2){
			// Resetting to page 1 makes the reload replace the list rather than append to it; this
			// call needs the views, resultList and adapter that init creates.
			page=1;
			setListTeacherData(page);
		}
	}

	/**
	 * 网络获取学生课表信息
	 */
	private void setListStudentData(final int page) {
		if (!HttpUtils.isNetworkAvailable(FragmentTwo.this)) {
			//显示无网络提示
			nonetdata.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		} else {
			nonetdata.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.STUDENT_COURSE);
				JSONObject object =  new JSONObject();
				JSONObject Body = new JSONObject();
				JSONObject RstPageModel = new JSONObject();
				RstPageModel.put("PageIndex", page);
				// The page size of 10 must match the listSize < 10 test in the adapter setters,
				// which uses it to decide whether another page exists.
				RstPageModel.put("PageSize", 10);
				Body.put("UserId", studentId);
				Body.put("CourseStatus", -1);
				object.put("Body", Body);
				object.put("RstPageModel", RstPageModel);
				SendRequest request = new SendRequest(FragmentTwo.this,
						new SendRequest.GetData() {
							@Override
							public void getSuccessData(String data,
									int defentId) {
								BaseStudentCourseEntity person = HttpUtils
										.getPerson(data,
												BaseStudentCourseEntity.class);
								List<StudentCourseEntity> list = person
										.getBody();
								// The captured page, not the field, decides the clear, so a
								// first-page response empties old rows even if the field has since
								// changed.
								if (page == 1) {
									resultStudentList.clear();
								}
								setStudentListAdapter(list);
							}

							@Override
							public void getFailureData(String data,
									int defentId) {
								// The rollback happens only if no newer request has moved the
								// counter, so a stale failure cannot undo a later page. Example:
								// load-more moves page from 2 to 3, and page 3 fails, so page
								// returns to 2 and the next load-more asks for 3 again.
								if (page > 1 && FragmentTwo.this.page == page) {
									FragmentTwo.this.page = page - 1;
								}
							}
						});
				request.sendPost(url, object, FragmentTwo.this, 1, true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Appends one fetched page and updates the empty view and load-more state; the caller must
	 * already have cleared the list for page 1.
	 */
	protected void setStudentListAdapter(List<StudentCourseEntity> list) {
		if (list != null) {
			resultStudentList.addAll(list);
			// If list is null, listSize keeps the value from the previous page, so the load-more
			// decision below reuses the old count.
			listSize = list.size();
		}
		if(resultStudentList.size()==0){
			nodata.setVisibility(View.VISIBLE);
			prompttext.setText("未获取到相关课程！");
		}else{
			//有数据则隐藏无数据图片
			nodata.setVisibility(View.GONE);
		}
		// A short page means the server has no more rows. Example: 10 rows keep load-more on,
		// while 7 rows turn it off.
		if (listSize < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		studentAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化老师的数据
	 */
	private void setListTeacherData(final int page) {
		//如果网络异常的话
		if (!HttpUtils.isNetworkAvailable(FragmentTwo.this)) {
			//显示无网络提示
			nonetdata.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		} else {
			nonetdata.setVisibility(View.GONE);
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.TEACHER_COURSE);
				JSONObject object =  new JSONObject();
				JSONObject Body = new JSONObject();
				JSONObject RstPageModel = new JSONObject();
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);
				Body.put("TeacherId", teacherId);
				object.put("Body", Body);
				object.put("RstPageModel", RstPageModel);
				SendRequest request = new SendRequest(FragmentTwo.this, new SendRequest.GetData() {

					@Override
					public void getSuccessData(String data, int defentId) {
						BaseCourseListEntity person = HttpUtils.getPerson(data, BaseCourseListEntity.class);
						List<CourseListBean> list = person.getBody();
						// Same page-1 replace rule as the student loader, applied to the teacher
						// list.
						if(page==1){
							resultList.clear();
						}
						setListAdapter(list);
					}

					@Override
					public void getFailureData(String data, int defentId) {
						// Same guarded rollback as the student loader: a failed later page steps
						// the counter back only if it still points at that page.
						if (page > 1 && FragmentTwo.this.page == page) {
							FragmentTwo.this.page = page - 1;
						}
					}
				});
				request.sendPost(url, object,FragmentTwo.this,1, true);
			} catch (Exception e) {

			}	
		}
	}

	/**
	 * Teacher counterpart of setStudentListAdapter, working on resultList and adapter with the
	 * same empty-view and 10-row rules.
	 */
	protected void setListAdapter(List<CourseListBean> list) {
		if (list != null) {
			resultList.addAll(list);
			listSize = list.size();
		}
		if(resultList.size()==0||resultList==null){
			nodata.setVisibility(View.VISIBLE);
			prompttext.setText("未获取到相关课程！");
		}else{
			nodata.setVisibility(View.GONE);
		}
		if (listSize < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refusebtn:
				// The retry button restarts from page 1 for whichever list this user type shows.
				page = 1;
				if (userType == 2) {
					setListTeacherData(page);
				} else {
					setListStudentData(page);
				}
				break;
		 case R.id.tv_create_course:
			// Only teachers see this button (see init), so teacherId is the id set in onCreate.
			getIsCreate(teacherId);
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a custom dialog telling the user to verify identity: lookbtn only closes it, and
	 * gobtn opens the verification screen and then closes it.
	 */
	private void showApproveDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.showlayoutmyselft, null);			
		TextView tv = (TextView) view.findViewById(R.id.tv);
		Button btn_sure_appoint_dialog = (Button)  view.findViewById(R.id.lookbtn);
		Button  btn_cannel_appoint_dialog = (Button) view.findViewById(R.id.gobtn);		
		tv.setText("身份认证后，才能创建课程哦！");
		btn_cannel_appoint_dialog.setText("马上认证");
		 // 关闭对话框
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 跳转到身份认证界面
		btn_cannel_appoint_dialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.getIntent(FragmentTwo.this, Activity_Myself_Renzh.class);
				dialog.dismiss();
			}
		});
	
		// The dialog is kept in a field because both button listeners dismiss it through that
		// field; they run only after this assignment.
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.show();		
		dialog.setContentView(view);
		
	}
	@Override
	protected void init() {
		nodata = (LinearLayout) findViewById(R.id.nodata);
		nonetdata = (LinearLayout) findViewById(R.id.nonetdata);
		refusebtn = (Button) findViewById(R.id.refusebtn);
		prompttext = (TextView) findViewById(R.id.prompttext);
		
		findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
		//隐藏找老师的按钮
		findteacherbtn.setVisibility(View.GONE);
		
		backImageview = (ImageView) findViewById(R.id.backImageview);
		titletext = (TextView) findViewById(R.id.titletext);
		tv_create_course = (TextView) findViewById(R.id.tv_create_course);
		listView = (XListView) findViewById(R.id.xlistview);
		//关闭上拉加载更多
		listView.setPullLoadEnable(false);
		titletext.setText("我的课程");
		backImageview.setVisibility(View.GONE);
		

		// The create-course entry is shown to teachers and hidden from students; other user types
		// keep the layout's default visibility.
		if (userType == 1) {
			tv_create_course.setVisibility(View.GONE);
		} else if (userType == 2) {
			tv_create_course.setVisibility(View.VISIBLE);
		}
		setListeners();
		//页码初始化为1
		page = 1;
		// Exactly one list/adapter pair is built, and only the teacher adapter reports publish
		// clicks back to onClickSubmit.
		if (userType == 2) {
			resultList = new ArrayList<CourseListBean>();
			adapter = new MyTeacherAdapter(this, resultList);
			adapter.setSubmitButtonListener(this);
			listView.setAdapter(adapter);
		} else {
			resultStudentList = new ArrayList<StudentCourseEntity>();
			studentAdapter = new MyStudentAdapter(this, resultStudentList);
			listView.setAdapter(studentAdapter);
			// Students load once here, while teachers load in onResume.
			setListStudentData(page);
		}
	}

	/**
	 * 设置监听事件
	 */
	private void setListeners() {
		//设置老师创建课程的监听事件
		tv_create_course.setOnClickListener(this);
		
		refusebtn.setOnClickListener(this);
		//设置点击监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//设置点击监听事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int listsize;
				if (userType == 2) {
					listsize = resultList.size();
				} else {
					listsize = resultStudentList.size();
				}
				// XListView puts a header at position 0 and a footer after the last row, so data
				// rows sit at position - 1. Example: with 5 rows, positions 1 to 5 map to indices
				// 0 to 4 and position 6 is the footer.
				if (position == 0 || position == listsize + 1) {
					// 点击头部或底部不处理
				} else {
					if (userType == 2) {
						int publishType = resultList.get(position - 1).getPublishStatus();
						CourseListBean clb = resultList.get(position - 1);
						// A publish status of 0 leaves the tap without effect, so only courses
						// with another status open the detail screen.
						if (publishType == 0) {
							// 未发布的课程不进入详情
						} else {
							Intent intent = new Intent(FragmentTwo.this,Activity_Course_detail.class);
							//放进去CLB对象
							Bundle bundle = new Bundle();
							// The detail screen receives the teacher row under "CLD" and the
							// student row (below) under "SCE", so each key marks which kind of row
							// was passed.
							bundle.putSerializable("CLD", clb);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {
						int courseId = resultStudentList.get(position - 1).getCourseId();
						StudentCourseEntity sce = resultStudentList.get(position - 1);
						Intent intent = new Intent(FragmentTwo.this, Activity_Course_detail.class);
						//放进去sce对象
						Bundle bundle = new Bundle();
						bundle.putSerializable("SCE", sce);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});

		listView.setXListViewListener(this);
	}

	/**
	 * Called by MyTeacherAdapter through SubmitButtonListener; it only asks for confirmation
	 * before anything is sent.
	 */
	@Override
	public void onClickSubmit(int courseId, int courseTimeNum) {
		// 点击了提交
		setSubmitDialog(courseId, courseTimeNum);
	}
	
	/**
	 * 显示提交信息
	 */
	protected void setSubmitDialog(final int courseId, final int courseTimeNum) {
		View view = View.inflate(this, R.layout.dialog_course_list_submit, null);
		alert = new AlertDialog.Builder(this).create();
		alert.show();
		// The dialog is shown before its window is sized and filled. The width is the screen width
		// minus 150 px, for example 1080 becomes 930.
		alert.getWindow().setLayout(screenWidth-150, ViewGroup.LayoutParams.WRAP_CONTENT);
		alert.getWindow().setContentView(view);
		// 弹出框对话框的样式设置
		TextView tv_sure_course_submit_dialog = (TextView) view.findViewById(R.id.tv_sure_course_submit_dialog);
		TextView tv_canncel_course_submit_dialog = (TextView) view.findViewById(R.id.tv_canncel_course_submit_dialog);

		// 确定按钮的监听事件
		tv_sure_course_submit_dialog.setOnClickListener(new View.OnClickListener() {
			// 点击确定按钮提交课程并关闭对话框
			@Override
			public void onClick(View v) {
				// The publish request is sent before the dialog closes; its result is handled in
				// setSubmitCourse's callback.
				setSubmitCourse(courseId,courseTimeNum);
				alert.dismiss();
			}
		});

		// 取消按钮的监听事件
		tv_canncel_course_submit_dialog.setOnClickListener(new View.OnClickListener() {
			// 点击取消按钮关闭对话框
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
	}
	
	/**
	 * 提交课程给服务器,课时大纲未补全时跳转到课时列表
	 */
	protected void setSubmitCourse(final int courseId, final int courseTimeNum) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.COURSE_PUBLISH);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserId", teacherId);
			Body.put("CourseId", courseId);
			object.put("Body", Body);
			SendRequest request = new SendRequest(FragmentTwo.this, new SendRequest.GetData() {
				@Override
				public void getSuccessData(String data, int defentId) {
					BaseEntity person = HttpUtils.getPerson(data, BaseEntity.class);
					int status = person.getHead().getRspStatusCode();
					Intent intent=new Intent(FragmentTwo.this,Activity_SyllabusList.class);
					// Status -4 or -5 means the course outline is incomplete, so the syllabus list
					// opens with the course id and lesson count. Status 0 reloads the teacher list
					// from page 1 to show the new state, and any other status does nothing.
					switch(status){
						case -4:
						case -5:
							ShowUtils.showMsg(FragmentTwo.this, "课程创建未完成，请您补全课时大纲之后点击发布");
							intent.putExtra("COURSE_ID", courseId);
							intent.putExtra("COURSE_TIME_NUM", courseTimeNum);
							startActivity(intent);
						break;
						case 0://提交成功
							ShowUtils.showMsg(FragmentTwo.this, "课程提交成功，请您耐心等候");
							page=1;
							setListTeacherData(page);
						break;
						default:
						break;
					}
				}
				
				@Override
				public void getFailureData(String data, int defentId) {
				}
			});
			request.sendPost(url, object, FragmentTwo.this, 1, true);
		} catch (Exception e) {

		}
	}

	/**
	 * Row count of the most recently received page, read by the adapter setters to enable or
	 * disable load-more.
	 */
	protected int listSize;
	/**
	 * Current page number shared by refresh, load-more and the rollback in the failure callbacks.
	 */
	protected int page;

	@Override
	public void onRefresh() {
		page = 1;
		// Load-more stays off during a refresh until the adapter setter decides again from the new
		// first page.
		listView.setPullLoadEnable(false);
		if (userType == 2) {
			setListTeacherData(page);
		} else {
			setListStudentData(page);
		}
		// The refresh and load-more indicators are stopped right after the request is sent, not in
		// the network callbacks.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The counter moves forward before the request, and the failure callback steps it back if
		// that page fails.
		page += 1;
		if (userType == 2) {
			setListTeacherData(page);
		} else {
			setListStudentData(page);
		}
		onLoad();
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	//判断是否能创建课程
	public void getIsCreate(int id) {
		//如果网络异常的话
		if (!HttpUtils.isNetworkAvailable(this)) {
			//提示网络异常
			ShowUtils.showMsg(FragmentTwo.this,"网络连接异常，请您检查并更改网络后重新点击创建课程~");
		} else {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.TEACHER_DETAILS);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				body.put("TeacherId", id);
				object.put("Body", body);
				SendRequest request = new SendRequest(this, new SendRequest.GetData() {
					//获取成功
					@Override
					public void getSuccessData(String data, int defentId) {
						BaseTeacherDetailsEntity person = HttpUtils
								.getPerson(data, BaseTeacherDetailsEntity.class);
						TeacherEntity teacherEntity = person.getBody();
						if (teacherEntity != null) {
							// An identity flag of 1 opens course creation and records "renzh" as
							// true. A missing body, any other flag or a failed request shows the
							// verification dialog instead.
							if(teacherEntity.getIsIdentity()==1){
							startActivity(new Intent(FragmentTwo.this,Activity_CreateCourse.class));
							PreferenceUtils.saveBoolean("renzh",true);
							}else{
								showApproveDialog();
							}
						}else{
							showApproveDialog();
						}
					}

					//获取失败的情况
					@Override
					public void getFailureData(String data, int defentId) {
						showApproveDialog();
					}
				});
				// Uses request id 9, while the course list and publish requests use 1.
				request.sendPost(url, object, this, 9, true);
			} catch (Exception e) {
			}
		}
	}
	
}
