/*
 * Shows the course timetable as a non-scrolling grid filled by ScheduleAdapter, which is built
 * only from this activity. init() binds the views, attaches the adapter and sets the title.
 * onClick() has no body and this class registers no listeners.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ScheduleAdapter;
import com.quatevex.about_class.myview.NoScrollGridView;

public class Activity_CourseSetBill extends BaseActivity {

	private ScheduleAdapter adapter;
	private NoScrollGridView gv_course_time;
	private ImageView backImageview;
	private TextView titletext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_setbill);
	}
	

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void init() {
		backImageview=(ImageView) findViewById(R.id.backImageview);
		titletext=(TextView) findViewById(R.id.titletext);
		gv_course_time=(NoScrollGridView) findViewById(R.id.gv_course_time);
		adapter=new ScheduleAdapter(this);
		gv_course_time.setAdapter(adapter);
		titletext.setText("课表");
	}
	

}
