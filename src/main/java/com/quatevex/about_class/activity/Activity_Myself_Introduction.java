/*
 * Edits a free-text self-introduction that is prefilled from the "str" extra. Typing is capped at
 * 1500 characters, and the text must reach 150 characters before it is returned. Confirming with
 * the right-hand title button hands the text back to the caller under "str" with result code 400.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.Utils;

//个人简介
public class Activity_Myself_Introduction extends BaseActivity {
	private CharSequence temp;// 输入变化后的文本
	private TextView title, send;
	private EditText activity_indu;// 输入框
	private ImageView back;
	private String getstr;
	int maxLength = 1500;// 可输入的字数
	private int selectionStart;// 光标开始位置
	private int selectionEnd;// 光标结束位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_introduction);
	}

	String txt;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			judgeEdit();
			break;
		default:
			break;
		}

	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		send = (TextView) findViewById(R.id.tv_right);
		activity_indu = (EditText) findViewById(R.id.activity_indu);
		getstr = getIntent().getStringExtra("str");
		initData();

	}

	private void initData() {
		title.setText(getResources().getString(
				R.string.activity_myself_teacher_datils6));
		send.setVisibility(View.VISIBLE);
		send.setText("完成");
		if (Utils.isnull(getstr)) {
			activity_indu.setText(getstr);
		}
		send.setOnClickListener(this);
		back.setOnClickListener(this);
		activity_indu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can compare its length with maxLength.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				/** 得到剩余字数 */
				int number = maxLength - s.length();
				selectionStart = activity_indu.getSelectionStart();
				selectionEnd = activity_indu.getSelectionEnd();
				// When the text goes over the cap, it deletes from one character before the cursor
				// to the end of the selection, then sets the text again and puts the cursor back
				// at its old start.
				if (temp.length() > maxLength) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					activity_indu.setText(s);
					activity_indu.setSelection(tempSelection);
				}
			}

		});
	}

	private void judgeEdit() {
		txt = activity_indu.getText().toString();
		if (Utils.isnull(txt)) {
			// A text of 149 characters gets the encouraging toast and the screen stays open; one
			// of 150 or more is returned.
			if (txt.length() < 150) {
				Utils.Toast(this, "尊敬的老师，您填写的越详细，越便于学生了解您，好好美化自己呦");
			
			} else {
				// The Intent's target class is never started. setResult only delivers the extras
				// to the caller's onActivityResult.
				Intent intent = new Intent(Activity_Myself_Introduction.this,
						Activity_Myself_TeacherDatils.class);
				intent.putExtra("str", txt);
				setResult(400, intent);
				finish();
			}
		} else {
			Utils.Toast(this, "未输入个人介绍");
		}
	}

}
