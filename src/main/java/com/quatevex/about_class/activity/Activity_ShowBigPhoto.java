/*
 * Shows the photo list passed in by the opening screen in a ViewPager, one ImageView per page.
 * Pages are built only when the pager asks for them and removed when it drops them. init reads the
 * list before setting the adapter, then jumps to the starting page.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.TeacherPhotos;
import com.quatevex.about_class.utils.BitmapUtils;

import java.util.List;

/**
 * Pages through photos at their large size: the "plist" extra holds the photos and "position" the
 * one shown first. Tapping a photo closes the viewer.
 */
public class Activity_ShowBigPhoto extends BaseActivity {

	private ViewPager viewPager;
	/**
	 * Set once in init from the intent and read by every adapter callback, so the adapter must not
	 * be set before this is assigned.
	 */
	private List<TeacherPhotos> plist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showbigphotot);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		plist = (List<TeacherPhotos>) getIntent().getSerializableExtra("plist");
		viewPager = (ViewPager) findViewById(R.id.viewpagephoto);
		// Pages are not cached: each call to instantiateItem makes a new ImageView and starts a
		// new image load.
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return plist.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// This identity test works because instantiateItem returns the page view itself as
				// the page's key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(Activity_ShowBigPhoto.this);
				ImageLoader.getInstance().displayImage(plist.get(position).getImgLargeUrl(), image,
						BitmapUtils.getDisPlay());
				// Every page shares the activity's listener, so tapping any photo finishes the
				// screen.
				image.setOnClickListener(Activity_ShowBigPhoto.this);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// With no "position" extra the viewer opens on the first photo, index 0.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
