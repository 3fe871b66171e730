/*
 * Picker for the teaching-age filter. init copies the options of one dictionary group from the
 * shared dictionary data on the application object and lists them. Tapping an option returns its
 * value and description to the calling screen and closes this one.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ShaiXuanAdapter;
import com.quatevex.about_class.entity.BasePublicEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.PublicBody;

import java.util.ArrayList;
import java.util.List;

public class Activity_ShaixuanTeachAge extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private MyAppliction applation;
	private BasePublicEntity entity;
	private ListView listview;
	/**
	 * Filled once in init; the adapter reads this list directly.
	 */
	private List<DictDetailsEntity> list = new ArrayList<DictDetailsEntity>();
	private ShaiXuanAdapter adapter;
	private ImageView back;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaixuanlayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		}

	}

	@Override
	protected void init() {
		applation = MyAppliction.getInstance();
		entity = applation.publicEntity;
		List<PublicBody> body = entity.getBody();
		// dictionary 10 holds the teaching-age options
		for (int i = 0; i < body.size(); i++) {
			// Every group with this ID is appended; if none matches, the list stays empty.
			if (body.get(i).getDictID() == 10) {
				List<DictDetailsEntity> dictDetailList = body.get(i)
						.getDictDetailList();
				list.addAll(dictDetailList);
			}
		}
		listview = (ListView) findViewById(R.id.teachagelistview);
		listview.setOnItemClickListener(this);
		adapter = new ShaiXuanAdapter(this, list);
		listview.setAdapter(adapter);

		title = (TextView) findViewById(R.id.titletext);
		title.setText("教师教龄");
		back = (ImageView) findViewById(R.id.backImageview);
		back.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(Activity_ShaixuanTeachAge.this,
				Activity_TeacherList.class);
		// The position is used as the index directly, since no header row is added to this plain
		// ListView.
		String dictValue = list.get(position).getDictValue();
		String name = list.get(position).getDescription();
		intent.putExtra("value", dictValue);
		intent.putExtra("name", name);
		// The caller gets RESULT_OK with the "value" and "name" extras; leaving through the back
		// button finishes without setting a result.
		setResult(RESULT_OK, intent);
		finish();

	}
}
