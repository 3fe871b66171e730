package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide that MainActivity opens while "isone" is true. The guide pictures page by in a
 * ViewPager; tapping the last one, or swiping on past it, clears "isone" and opens the login
 * screen.
 */
public class LoadingNextActivity extends BaseActivity {

	private int[] pictures = { R.drawable.loading_0, R.drawable.loading_1, R.drawable.loading_2,
			R.drawable.loading_3, R.drawable.loading_4, R.drawable.loading_5, R.drawable.loading_6,
			R.drawable.loading_7 };
	private ViewPager viewPager;
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_next);
	}

	@Override
	protected void init() {
		viewPager = (ViewPager) findViewById(R.id.loadingviewpager);
		for (int i = 0; i < pictures.length; i++) {
			TextView page = new TextView(this);
			page.setBackgroundResource(pictures[i]);
			views.add(page);
		}
		TextView last = (TextView) views.get(pictures.length - 1);
		last.setText("立即体验");
		last.setTextSize(20);
		last.setTextColor(getResources().getColor(R.color.white));
		last.setGravity(Gravity.CENTER);
		last.setOnClickListener(this);
		// An empty page after the last picture: swiping on to it ends the guide.
		views.add(new View(this));
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == pictures.length) {
					enter();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		enter();
	}

	/**
	 * The guide is shown once: "isone" false sends later starts from MainActivity straight on.
	 */
	private void enter() {
		PreferenceUtils.saveBoolean("isone", false);
		startActivity(new Intent(this, Activity_Login.class));
		finish();
	}
}
