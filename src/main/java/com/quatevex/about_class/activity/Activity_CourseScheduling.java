/*
 * Entry screen for creating a course that links to the course directory and timetable screens.
 * init() binds the views, shows the save text and sets the title, and setListeners() registers
 * clicks on the back arrow and the two rows. The directory row opens Activity_CourseDirectory with
 * request code 1. The schedule row opens Activity_CourseSetBill with request code 2.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

public class Activity_CourseScheduling extends BaseActivity {

	private ImageView backImageview;
	private TextView titletext;
	private RelativeLayout rl_course_next_directory;
	private RelativeLayout rl_course_next_schedule;
	private TextView tv_save_course;
	/**
	 * Read from the COURSE_ID extra, with a default of 0.
	 */
	private int courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_scheduling);

		this.courseId=getIntent().getIntExtra("COURSE_ID", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_course_next_directory:
			Intent intent=new Intent(this,Activity_CourseDirectory.class);
			startActivityForResult(intent, 1);
			break;

		case R.id.rl_course_next_schedule:
			Intent intentSecond=new Intent(this,Activity_CourseSetBill.class);
			startActivityForResult(intentSecond, 2);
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
		backImageview=(ImageView) findViewById(R.id.backImageview);
		tv_save_course=(TextView) findViewById(R.id.tv_save_course);
		titletext=(TextView) findViewById(R.id.titletext);
		rl_course_next_directory=(RelativeLayout) findViewById(R.id.rl_course_next_directory);
		rl_course_next_schedule=(RelativeLayout) findViewById(R.id.rl_course_next_schedule);
		
		// The save text is made visible here, but setListeners() registers no click listener for
		// it.
		tv_save_course.setVisibility(View.VISIBLE);
		titletext.setText("创建课程");
		setListeners();
	}

	private void setListeners() {
		backImageview.setOnClickListener(this);
		rl_course_next_directory.setOnClickListener(this);
		rl_course_next_schedule.setOnClickListener(this);
	}
	
	/**
	 * The body is empty and there is no super call, so results from both request codes are dropped
	 * here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
