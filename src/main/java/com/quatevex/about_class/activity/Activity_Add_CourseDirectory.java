/*
 * Shows the screen for adding a course directory. It inflates activity_create_directory and sets
 * the title text to 添加一个目录. onClick has an empty body, so clicks routed to this activity change
 * nothing.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

/***
 * 添加课程目录界面
 * 
 */
public class Activity_Add_CourseDirectory extends BaseActivity {

	private ImageView backImageview;
	private TextView titletext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_directory);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void init() {
		backImageview=(ImageView) findViewById(R.id.backImageview);
		titletext=(TextView) findViewById(R.id.titletext);
		titletext.setText("添加一个目录");
	}
}
