/*
 * Asks the user which kind of account to register and opens Activity_Regist with the choice as the
 * userType extra: 2 for teacher, 1 for student. Every choice, cancel included, closes this screen,
 * so the registration screen replaces it rather than returning to it.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

public class Activity_ChangerUserType extends BaseActivity {

	private TextView canclebtn;
	private TextView registteacher;
	private TextView registstudent;
	private int userType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changerusertype);
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch but used only by the two register branches; the
		// cancel branch just finishes.
		Intent intent = new Intent(this, Activity_Regist.class);
		switch (v.getId()) {
		case R.id.canclebtnc:
			finish();
			break;
		case R.id.registteacher:
			userType = 2;
			intent.putExtra("userType", userType);
			startActivity(intent);
			finish();
			break;
		case R.id.registstudent:
			userType = 1;
			intent.putExtra("userType", userType);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		canclebtn = (TextView) findViewById(R.id.canclebtnc);
		registteacher = (TextView) findViewById(R.id.registteacher);
		registstudent = (TextView) findViewById(R.id.registstudent);
		addListener();
	}
	
	/**
	 * Called from init after the views are found, because calling it earlier would find the fields
	 * still null.
	 */
	public void addListener(){
		canclebtn.setOnClickListener(this);
		registteacher.setOnClickListener(this);
		registstudent.setOnClickListener(this);
	}
}
