/*
 * Shows one course's header and four tabs (directory, introduction, evaluation, students) whose
 * fragments share a single container and a Bundle of course details. The course comes from the
 * launching Intent: a CourseListBean under "CLD" when the stored userType is 2, otherwise a
 * StudentCourseEntity under "SCE". For userType 2, init selects the first tab and builds the
 * Bundle at once. For userType 1 with a course extra, setView first posts a course-info lookup
 * through setEvaState, and its success, failure and exception paths all then select the first tab
 * and build the Bundle. Until the Bundle exists, onClick ignores taps on every tab.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseCourseInfoEntity;
import com.quatevex.about_class.entity.CourseInfoEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.StudentCourseEntity;
import com.quatevex.about_class.fragment.FragmentDirectory;
import com.quatevex.about_class.fragment.FragmentEvaluation;
import com.quatevex.about_class.fragment.FragmentIntroduction;
import com.quatevex.about_class.fragment.FragmentStudent;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.StringUtils;

import org.json.JSONObject;

public class Activity_Course_detail extends BaseActivity {
	private ImageView backImageView;
	private TextView title,tv_course_detail_title,tv_course_detail_context;
	private FragmentManager fragmentManager;
	private LinearLayout ll_tab_directory,ll_tab_introduction,ll_tab_evaluation,ll_tab_student;
	private TextView tv_tab_directory,tv_tab_introduction,tv_tab_evaluation,tv_tab_student;
	/**
	 * Null until setFragmentValues runs, and onClick relies on that to hold back tab taps; each
	 * call to setFragmentValues replaces it with a new Bundle.
	 */
	private Bundle bundle;
	private View line_directory,line_introduction,line_evaluation,line_student;
	private FragmentEvaluation evaFragment;
	private FragmentDirectory directoryFragment;
	private FragmentIntroduction introductionFragment;
	private FragmentStudent studentFragment;
	/**
	 * Read only when userType is 2, from the "CLD" extra; it stays null when that extra is
	 * missing.
	 */
	private CourseListBean clb;
	/**
	 * Read from the "SCE" extra for any userType other than 2, though setView and
	 * setFragmentValues use it only when userType is 1.
	 */
	private StudentCourseEntity sce;
	private int userType;
	private int userId;
	/**
	 * Set from the lookup in setEvaState only when the reply's status code is 0, otherwise left
	 * null; setFragmentValues adds it as "CIE" only when it is non-null.
	 */
	protected CourseInfoEntity cie;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);
		fragmentManager=getSupportFragmentManager();
		// Both default to 0 when nothing is stored; setView and setFragmentValues act only on 1
		// and 2, so with 0 no tab is selected and the Bundle is never built.
		userType=PreferenceUtils.getInt("userType", 0);
		userId=PreferenceUtils.getInt("user_id", 0);
	}

	/**
	 * Posts {"Body":{"CourseId":SCId,"UserId":userId}} to the course-info address. Each outcome
	 * ends with setTabSelection(0) and then setFragmentValues, in that order, because
	 * setFragmentValues writes to directoryFragment and only that first selection creates it.
	 */
	private void setEvaState(int SCId) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_COURSEINFO_USERID);
			JSONObject json = new JSONObject();
			JSONObject head = new JSONObject();
			head.put("CourseId", SCId);
			head.put("UserId", userId);
			json.put("Body", head);
			SendRequest request = new SendRequest(Activity_Course_detail.this,
					new SendRequest.GetData() {

						@Override
						public void getSuccessData(String result, int defentId) {
							// The local cie shadows the field, so the body is stored through the
							// qualified Activity_Course_detail.this.cie.
							BaseCourseInfoEntity cie=HttpUtils.getPerson(result, BaseCourseInfoEntity.class);
							int code=cie.getHead().getRspStatusCode();
							if (code==0) {
								Activity_Course_detail.this.cie=cie.getBody();
							}
							setTabSelection(0);
							setFragmentValues();
						}

						@Override
						public void getFailureData(String result, int defentId) {
							setTabSelection(0);
							setFragmentValues();
						}
					});
			request.sendPost(url, json, this,
					1, true);
		} catch (Exception e) {
			setTabSelection(0);
			setFragmentValues();
		}
	}
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 */
	private void setTabSelection(int index) {
		clearSelection();
		// Selection is rebuilt from scratch each time: every tab is reset to black with no
		// underline, every existing fragment is hidden, then only the chosen one is coloured and
		// shown.
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		//隐藏所有的fragment避免fragment混乱
		hideFragments(fragmentTransaction);
		
		// Each fragment is created and added once, on its first selection, and later only shown
		// again. Any index other than 0, 1 or 2 selects the student tab. The directory fragment
		// gets no arguments here; setFragmentValues supplies them after this call.
		switch (index) {
		case 0:
			tv_tab_directory.setTextColor(getResources().getColor(R.color.appcolor));
			line_directory.setVisibility(View.VISIBLE);
			if(directoryFragment==null){
				directoryFragment=new FragmentDirectory();
				fragmentTransaction.add(R.id.realtabcontent, directoryFragment);
			}else{
				fragmentTransaction.show(directoryFragment);
			}
			break;
		case 1:
			tv_tab_introduction.setTextColor(getResources().getColor(R.color.appcolor));
			line_introduction.setVisibility(View.VISIBLE);
			if(introductionFragment==null){
				introductionFragment=new FragmentIntroduction();
				fragmentTransaction.add(R.id.realtabcontent, introductionFragment);
				// Receives bundle as it is when the fragment is first created. The tabs open only
				// once setFragmentValues has filled it.
				introductionFragment.setArguments(bundle);
			}else{
				fragmentTransaction.show(introductionFragment);
			}
			break;
		case 2:
			tv_tab_evaluation.setTextColor(getResources().getColor(R.color.appcolor));
			line_evaluation.setVisibility(View.VISIBLE);
			if(evaFragment==null){
				evaFragment=new FragmentEvaluation();
				fragmentTransaction.add(R.id.realtabcontent, evaFragment);
				evaFragment.setArguments(bundle);
			}else{
				fragmentTransaction.show(evaFragment);
			}
			break;
		default:
			tv_tab_student.setTextColor(getResources().getColor(R.color.appcolor));
			line_student.setVisibility(View.VISIBLE);
			if(studentFragment==null){
				studentFragment=new FragmentStudent();
				fragmentTransaction.add(R.id.realtabcontent, studentFragment);
				studentFragment.setArguments(bundle);
			}else{
				fragmentTransaction.show(studentFragment);
			}
			break;
		}
		fragmentTransaction.commit();
	}
	
	/**
	 * 先把所有的tab设置为未选中的状态
	 */
	private void clearSelection() {
		tv_tab_directory.setTextColor(getResources().getColor(R.color.black));
		line_directory.setVisibility(View.GONE);
		tv_tab_introduction.setTextColor(getResources().getColor(R.color.black));
		line_introduction.setVisibility(View.GONE);
		tv_tab_evaluation.setTextColor(getResources().getColor(R.color.black));
		line_evaluation.setVisibility(View.GONE);
		tv_tab_student.setTextColor(getResources().getColor(R.color.black));
		line_student.setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏所有Fragment
	 * @param fragmentTransaction
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if(directoryFragment!=null){
			fragmentTransaction.hide(directoryFragment);
		}
		if(introductionFragment!=null){
			fragmentTransaction.hide(introductionFragment);
		}
		if(evaFragment!=null){
			fragmentTransaction.hide(evaFragment);
		}
		
		if(studentFragment!=null){
			fragmentTransaction.hide(studentFragment);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Before setFragmentValues has filled the bundle a tab would make its fragment without
		// the course, so the tabs wait for it.
		if (bundle==null && v.getId()!=R.id.backImageview) {
			return;
		}
		switch (v.getId()) {
		case R.id.ll_tab_directory:
			setTabSelection(0);
			break;
		case R.id.ll_tab_introduction:
			setTabSelection(1);
			break;
		case R.id.ll_tab_evaluation:
			setTabSelection(2);
			break;
		case R.id.ll_tab_student:
			setTabSelection(3);
			break;
		case R.id.backImageview:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void init() {
		backImageView=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		ll_tab_directory=(LinearLayout) findViewById(R.id.ll_tab_directory);
		ll_tab_introduction=(LinearLayout) findViewById(R.id.ll_tab_introduction);
		ll_tab_evaluation=(LinearLayout) findViewById(R.id.ll_tab_evaluation);
		ll_tab_student=(LinearLayout) findViewById(R.id.ll_tab_student);
		tv_tab_directory=(TextView) findViewById(R.id.tv_tab_directory);
		tv_tab_introduction=(TextView) findViewById(R.id.tv_tab_introduction);
		tv_tab_evaluation=(TextView) findViewById(R.id.tv_tab_evaluation);
		tv_tab_student=(TextView) findViewById(R.id.tv_tab_student);
		line_directory=findViewById(R.id.line_directory);
		line_introduction=findViewById(R.id.line_introduction);
		line_evaluation=findViewById(R.id.line_evaluation);
		line_student=findViewById(R.id.line_student);
		tv_course_detail_title=(TextView) findViewById(R.id.tv_course_detail_title);
		tv_course_detail_context=(TextView) findViewById(R.id.tv_course_detail_context);
		title.setText("课程详情");
		if (userType==2) {
			clb=(CourseListBean) getIntent().getSerializableExtra("CLD");
			ll_tab_student.setVisibility(View.VISIBLE);
			if (clb!=null) {
				if (clb.getPropertys()==68) {
					ll_tab_introduction.setVisibility(View.GONE);
				}
			}
		}else {
			sce=(StudentCourseEntity) getIntent().getSerializableExtra("SCE");
			if (sce!=null) {
				if (sce.getPropertys()==68) {
					ll_tab_introduction.setVisibility(View.GONE);
				}
			}
			ll_tab_student.setVisibility(View.GONE);
			
		}
		setView();
		setListeners();
		// Only userType 2 selects a tab here, with no network call; for userType 1 that happens
		// after the lookup that setView starts.
		if (userType==2) {
			setTabSelection(0);
			setFragmentValues();
		}
	}
	
	/**
	 * Builds the Bundle shared by all tabs. "USER_TYPE" is always present; userType 2 adds
	 * "COURSE_ID", "PROPERTYS", "SUMMARY", "BUY_NUM" and "CLB", while userType 1 adds the same
	 * first three, "SCE", and "CIE" when the lookup succeeded.
	 */
	private void setFragmentValues() {
		bundle =new Bundle();
		bundle.putInt("USER_TYPE", userType);
		if (userType==2 && clb!=null) {
			bundle.putInt("COURSE_ID", clb.getCourseId());
			bundle.putInt("PROPERTYS", clb.getPropertys());
			bundle.putString("SUMMARY", clb.getSummary());
			bundle.putInt("BUY_NUM", clb.getBuyNum());
			bundle.putSerializable("CLB", clb);
		}
		if (userType==1 && sce!=null) {
			bundle.putInt("COURSE_ID", sce.getCourseId());
			bundle.putInt("PROPERTYS", sce.getPropertys());
			bundle.putString("SUMMARY", sce.getSummary());
			bundle.putSerializable("SCE", sce);
			if (cie!=null) {
				bundle.putSerializable("CIE", cie);
			}
		}
		// Requires directoryFragment to exist, which is why each caller runs setTabSelection(0)
		// first; the other three fragments receive this Bundle when they are first created.
		directoryFragment.setArguments(bundle);
	}

	private void setView() {
		// Any exception here is swallowed, for example from a null property name. The remaining
		// views keep their layout text, and for userType 1 setEvaState still runs from the catch.
		try {
			if (userType==2 && clb!=null) {
				tv_course_detail_title.setText(clb.getCourseName()+" ("+StringUtils.toStringBigD(clb.getPrice())+"元/课时"+")");
				// The "一对一" property name changes both the context line, which then leaves out the
				// buy count, and the label of the directory tab.
				if (clb.getPropertyName().equals("一对一")) {
					tv_course_detail_context.setText(clb.getPropertyName()+" "+clb.getCourseTypeName());
					tv_tab_directory.setText("上课记录");
				}else {
					tv_course_detail_context.setText(clb.getPropertyName()+" "+clb.getCourseTypeName()+" "+clb.getBuyNum()+"人购买");
					tv_tab_directory.setText("大纲");
				}
			}else if (userType==1 && sce!=null) {
				
				// For userType 1 the same property name also removes the price from the title and
				// shows only the teacher in the context line.
				if (sce.getPropertyName().equals("一对一")) {
					tv_course_detail_title.setText(sce.getCourseName());
					tv_course_detail_context.setText("主讲教师: "+sce.getTeacherName());
					tv_tab_directory.setText("记录");
				}else {
					tv_course_detail_title.setText(sce.getCourseName()+" ("+StringUtils.toStringBigD(sce.getPrice())+"元/课时"+")");
					tv_course_detail_context.setText("主讲教师: "+sce.getTeacherName()+" "+sce.getPropertyName()+" "+sce.getCourseTypeName());
					tv_tab_directory.setText("大纲");
				}
				// This and the catch below are where the userType 1 path starts the lookup that
				// eventually selects a tab.
				setEvaState(sce.getCourseId());
			}
		} catch (Exception e) {
			if (userType==1 && sce!=null) {
				setEvaState(sce.getCourseId());
			}
		}
	}
	
	private void setListeners() {
		// All five clickable views share onClick, which tells them apart by view id.
		backImageView.setOnClickListener(this);
		ll_tab_directory.setOnClickListener(this);
		ll_tab_introduction.setOnClickListener(this);
		ll_tab_evaluation.setOnClickListener(this);
		ll_tab_student.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
