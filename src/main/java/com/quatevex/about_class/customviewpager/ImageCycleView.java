/*
 * Shows a banner pager with one ImageView page per ADInfo and a row of square dots, where the dot
 * for the current page is white and the rest are grey. setImageResources builds the dots and the
 * adapter and starts the timer. Every 3 seconds the timer moves to the next page and wraps after
 * the last one. The timer runs only while the view is attached and only when there are two or more
 * pages. Loading images and handling clicks are left to the listener.
 */
package com.quatevex.about_class.customviewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.ADInfo;

import java.util.ArrayList;

/**
 * 首页轮播图（view_banner_content）：每张 ADInfo 一页，每 3 秒自动翻到下一页，底部的小方点标出当前页。
 * 图片由 ImageCycleViewListener.displayImage 加载，点击交给 onImageClick。
 */
public class ImageCycleView extends LinearLayout {

	/**
	 * The time between automatic page turns, in milliseconds.
	 */
	private static final int CYCLE_DELAY = 3000;

	private ViewPager mViewPager;
	private LinearLayout mIndicatorGroup;
	private ArrayList<ADInfo> mInfos;
	private ImageCycleViewListener mListener;
	/**
	 * The handler is bound to the looper of the thread that builds the view, so the page turns run
	 * on that thread.
	 */
	private Handler mHandler = new Handler();
	private Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			// With 3 pages, page 2 moves to (2 + 1) % 3 = 0, back to the first page; the task then
			// posts itself again.
			mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		mViewPager = (ViewPager) findViewById(R.id.pager_banner);
		mIndicatorGroup = (LinearLayout) findViewById(R.id.viewGroup);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
		mInfos = infos;
		mListener = listener;
		mIndicatorGroup.removeAllViews();
		// Converts 8 dp to pixels: at density 2.0 each dot is 16 px square, with 8 px margins on
		// the left and right.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < infos.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			mIndicatorGroup.addView(new View(getContext()), lp);
		}
		// A new adapter is set on each call, so the pages are rebuilt from the new list.
		mViewPager.setAdapter(new CyclePagerAdapter());
		// Lights the first dot directly, since the pager starts on page 0.
		showIndicator(0);
		startCycle();
	}

	private void showIndicator(int position) {
		for (int i = 0; i < mIndicatorGroup.getChildCount(); i++) {
			mIndicatorGroup.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	private void startCycle() {
		// Removing the task first keeps only one pending task, even when both setImageResources
		// and onAttachedToWindow call this.
		mHandler.removeCallbacks(mCycleTask);
		// One page gives nothing to cycle, and an empty list would make the modulo in the task
		// divide by zero.
		if (mInfos != null && mInfos.size() > 1) {
			mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startCycle();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer while the view is detached; attaching again restarts it.
		mHandler.removeCallbacks(mCycleTask);
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// info and position are final, so each page's click listener reports its own item.
			final ADInfo info = mInfos.get(position);
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onImageClick(info, position, v);
				}
			});
			container.addView(imageView);
			// The image is loaded by the listener, which can fill the ImageView after it is added.
			mListener.displayImage(info.getUrl(), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(ADInfo info, int position, View imageView);
	}
}
