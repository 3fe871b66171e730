/*
 * Edits a course introduction text and returns it to the caller. Existing text arrives in the
 * CONTEXT extra and is put into the edit box in init(). Saving sends the edited text back under
 * the same CONTEXT key with RESULT_OK and closes the screen. Empty text is refused with a message,
 * and back closes without setting a result.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.ShowUtils;

public class Activity_CourseIntroduce extends BaseActivity {

	private EditText et_course_introduce;
	private ImageView backImageview;
	private TextView titletext;
	private TextView tv_course_introduce_save;
	/**
	 * Holds the incoming text only; the saved text goes through a local variable of the same name.
	 */
	private String courseContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_introduce);
		
		courseContext=getIntent().getStringExtra("CONTEXT");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_course_introduce_save:
			setIntroduce();
			break;
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 课程介绍
	 */
	private void setIntroduce() {
		// Only an empty string is rejected, so text made only of spaces is accepted.
		if (et_course_introduce != null && !et_course_introduce.getText().toString().equals("")) {
			String courseContext = et_course_introduce.getText().toString();
			Intent intent=new Intent();
			intent.putExtra("CONTEXT", courseContext);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ShowUtils.showMsg(this, "请输入课程介绍内容!");
		}
		
	}
	@Override
	protected void init() {
		backImageview=(ImageView) findViewById(R.id.backImageview);
		titletext=(TextView) findViewById(R.id.titletext);
		et_course_introduce=(EditText) findViewById(R.id.et_course_introduce);
		tv_course_introduce_save=(TextView) findViewById(R.id.tv_course_introduce_save);
		// Null or empty incoming text leaves the box blank.
		if(courseContext != null && !courseContext.equals("")){
			et_course_introduce.setText(courseContext);
		}
		titletext.setText("课程介绍");
		setListeners();
	}
	
	private void setListeners() {
		backImageview.setOnClickListener(this);
		tv_course_introduce_save.setOnClickListener(this);
	}

}
