/*
 * Shows a list of guarantee items for a teacher. init takes the entries of dictionary 7 from the
 * application-wide public data and keeps those whose key appears in the comma-separated "Lable"
 * extra. Each kept entry becomes an icon and its description in the list adapter. If the extra is
 * empty or no dictionary entries were found, the screen closes itself.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherDetailsBzAdapter;
import com.quatevex.about_class.entity.BzEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.PublicBody;

import java.util.ArrayList;
import java.util.List;

public class Activity_TeaBz extends BaseActivity {
	private TextView title;
	private ImageView back;
	private ListView bzlistview;
	private Intent intent;
	// 图片资源
	private int imgres[] = { R.drawable.icon_tui, R.drawable.icon_shi,
			R.drawable.icon_pei, R.drawable.icon_bao, R.drawable.icon_mian,
			R.drawable.icon_hui, R.drawable.icon_xi, R.drawable.icon_jiang,
			R.drawable.icon_ti, R.drawable.icon_shu };
	private TeacherDetailsBzAdapter adapter;
	private String Lable;
	/**
	 * Dictionary entries gathered in init; an entry's position here, not its key, picks its icon
	 * from imgres.
	 */
	private List<DictDetailsEntity> listdata = new ArrayList<DictDetailsEntity>();
	/**
	 * Rows for the adapter, kept in the same order as listdata.
	 */
	private List<BzEntity> bzlist = new ArrayList<BzEntity>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teabz);
	};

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
		bzlistview = (ListView) findViewById(R.id.bzlistview);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("保障");
		back.setOnClickListener(this);
		if (MyAppliction.getInstance().publicEntity != null) {
			List<PublicBody> data = MyAppliction.getInstance().publicEntity
					.getBody();
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					// Only dictionary 7 is used; if several bodies carry that ID, their entry
					// lists are appended one after another.
					if (data.get(i).getDictID() == 7) {
						List<DictDetailsEntity> strdata = data.get(i)
								.getDictDetailList();
						listdata.addAll(strdata);
					}
				}
			}
		}

		 // 保障数据
		intent = getIntent();
		Lable = intent.getStringExtra("Lable");
		// With no label or no dictionary entries there is nothing to show, so the else branch
		// finishes the activity instead of leaving an empty list.
		if (!TextUtils.isEmpty(Lable) && listdata.size() > 0) {
			for (int i = 0; i < listdata.size(); i++) {
				int dictKey = listdata.get(i).getDictKey();
				// Whole comma-separated keys are matched, so key 1 does not match a Lable of "10".
				if (("," + Lable + ",").contains("," + dictKey + ",")) {
					BzEntity bzEntity = new BzEntity();
					// The icon follows the entry's index i in listdata, so the icon order must
					// line up with the order of dictionary 7's entries.
					bzEntity.setDb(imgres[i]);
					bzEntity.setText(listdata.get(i).getDescription());
					bzlist.add(bzEntity);
				}
			}
			adapter = new TeacherDetailsBzAdapter(bzlist);
			bzlistview.setAdapter(adapter);
		}else{
			finish();
		}
	}
}
