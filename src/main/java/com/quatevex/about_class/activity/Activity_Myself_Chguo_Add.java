/*
 * Collects an achievement's title, date and description and posts them as JSON, either as a new
 * record or as an edit of an existing one. init binds the views, wires the listeners through
 * Listener and, in edit mode, fills the fields from the starting Intent. Tapping save runs upData,
 * which checks the fields and calls getData; getData picks the endpoint and id key by flag.
 * getSuccessData then toasts the outcome and closes the screen on success.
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
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.DateUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 成果添加界面
 *
 */
public class Activity_Myself_Chguo_Add extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {

	private ImageView back;
	private TextView title;
	private TextView updata;// 保存

	private EditText ed_name;
	private TextView ed_time;
	private EditText ed_context;

	private String name;
	private String time;
	private String conte;

	private int flag;// 判断添加或修改0添加1修改
	/**
	 * Record id sent as TSID in edit mode; parsed from the fourth item of the Intent's list and
	 * left at 0 when adding.
	 */
	private int tsid;

	TextView tv_num;
	/**
	 * Limits enforced by the watchers in Listener; only the description's remaining count is
	 * shown, in tv_num.
	 */
	int nameMaxLength = 30; // 可以输入的字数
	int descriptionMaxLength = 100;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			upData();
			break;
		case R.id.activity_myself_chguo_add_ed2:
			// The date field is a TextView, so its text is set through DateUtils.CaleData, and
			// that text is later sent as ResultDate.
			DateUtils.CaleData(Activity_Myself_Chguo_Add.this, ed_time);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_chguo_add);
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		updata = (TextView) findViewById(R.id.tv_right);

		ed_name = (EditText) findViewById(R.id.activity_myself_chguo_add_ed1);
		ed_time = (TextView) findViewById(R.id.activity_myself_chguo_add_ed2);
		ed_context = (EditText) findViewById(R.id.activity_myself_chguo_add_ed3);
		tv_num = (TextView) findViewById(R.id.activity_myself_chguo_add_ed4);

		title.setText(getResources().getString(
				R.string.activity_myself_chguo_add));

		Listener();

		Intent intent = getIntent();
		// A missing flag extra defaults to 0, so the screen opens in add mode.
		flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			// Edit mode expects at least four strings in order: title, date, description and the
			// numeric record id; Integer.valueOf throws on a non-numeric id.
			ArrayList<String> data = intent.getStringArrayListExtra("list");
			ed_name.setText(data.get(0));
			ed_time.setText(data.get(1));
			ed_context.setText(data.get(2));
			tsid = Integer.valueOf(data.get(3));
		}
	}

	private void Listener() {
		back.setOnClickListener(this);

		updata.setText("保存");
		updata.setTextSize(15);
		updata.setVisibility(View.VISIBLE);
		updata.setOnClickListener(this);

		ed_time.setOnClickListener(this);

		ed_name.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int i = nameMaxLength - s.length();
				selectionStart = ed_name.getSelectionStart();
				selectionEnd = ed_name.getSelectionEnd();
				// temp is the text captured in onTextChanged; when it passes the limit, the
				// character before the cursor is removed, e.g. typing a 31st character with the
				// cursor at 31 deletes range 30 to 31, leaving 30. Any exception here is
				// swallowed.
				if (temp.length() > nameMaxLength) {
					try {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionStart;
						// Setting the text again moves the cursor, so the saved position is
						// restored after it.
						ed_name.setText(s);
						ed_name.setSelection(tempSelection);
					} catch (Exception e) {

					}
				}
			}
		});

		ed_context.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = descriptionMaxLength - s.length();
				// Computed from the current length, e.g. 40 characters gives 100 - 40 = 60.
				tv_num.setText("还可输入" + number + "个字");
				selectionStart = ed_context.getSelectionStart();
				selectionEnd = ed_context.getSelectionEnd();
				if (temp.length() > descriptionMaxLength) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_context.setText(s);
					ed_context.setSelection(tempSelection);

				}
			}
		});

	}

	/**
	 * 保存
	 */
	private void upData() {
		name = ed_name.getText().toString();
		time = ed_time.getText().toString();
		conte = ed_context.getText().toString();

		// The request goes out only when Utils.isnull returns true for all three values; otherwise
		// a toast reports missing input and nothing is sent.
		if (Utils.isnull(name) && Utils.isnull(time) && Utils.isnull(conte)) {
			getData();
		} else {
			Utils.Toast(this, "还有未输入的信息");
		}
	}

	/**
	 * 添加或修改成果
	 */
	public void getData() {
		try {
			String url = "";
			String Usename = "";
			int userid = 0;

			// Add mode keys the body by UserId with the stored user_id (0 if none) and uses
			// ADD_CHGUO; edit mode keys it by TSID with the record id and uses UPDATACHGO. Any
			// exception is caught and dropped without a message.
			if (flag == 0) {
				Usename = "UserId";
				userid = PreferenceUtils.getInt("user_id", 0);
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.ADD_CHGUO);
			} else {
				Usename = "TSID";
				userid = tsid;
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.UPDATACHGO);
			}
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put(Usename, userid);
			Body.put("Title", name);
			Body.put("ResultDate", time);
			Body.put("Description", conte);
			object.put("Body", Body);
			request.sendPost(url, object, this, 1, true);

		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
		// A reply that does not parse gives null and no toast; on a false body the screen stays
		// open so the user can save again.
		if (entity != null) {
			if (entity.isBody()) {
				String res = "";
				if (flag == 1) {
					res = "修改成功";
				} else {
					res = "添加成功";
				}
				Utils.Toast(this, res);
				finish();
			} else {
				String rese = "";
				if (flag == 1) {
					rese = "修改失败";
				} else {
					rese = "添加失败";
				}
				Utils.Toast(this, rese);
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

}
