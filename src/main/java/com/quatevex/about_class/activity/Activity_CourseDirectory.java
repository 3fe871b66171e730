/*
 * Shows the course directory list and lets the user go to the add-directory screen. init() binds
 * the views, attaches a CourseDirectoryAdapter built only from this activity and registers the
 * click listeners through setListeners(). onClick() then routes the add button and the back arrow.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.CourseDirectoryAdapter;
import com.quatevex.about_class.myview.NoScrollListView;

/**
 * 课程目录库
 *
 */
public class Activity_CourseDirectory extends BaseActivity {


	private NoScrollListView lv_course_directory;
	private CourseDirectoryAdapter adapter;
	private TextView tv_add_directory_course;
	private ImageView backImageview;
	private TextView titletext;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_directory);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_add_directory_course:
			setAddCourseDirectory();
			break;
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 跳转添加课程目录界面
	 */
	private void setAddCourseDirectory() {
		
		Intent intent=new Intent(this,Activity_Add_CourseDirectory.class);
		// Started for a result with request code 1, though nothing in this class reads that
		// result.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void init() {
		backImageview=(ImageView) findViewById(R.id.backImageview);
		titletext=(TextView) findViewById(R.id.titletext);
		lv_course_directory=(NoScrollListView) findViewById(R.id.lv_course_directory);
		tv_add_directory_course=(TextView) findViewById(R.id.tv_add_directory_course);
		
		titletext.setText("课程目录");
		
		// The adapter is given no data list from this screen.
		adapter=new CourseDirectoryAdapter(this);
		lv_course_directory.setAdapter(adapter);
		setListeners();
	}

	private void setListeners() {
		backImageview.setOnClickListener(this);
		tv_add_directory_course.setOnClickListener(this);
	}

}
