/*
 * Shows a course's summary text from the "SUMMARY" argument and hides the student section when the
 * stored user type is 2. The user type and user id come from preferences and the course bean from
 * the arguments. Any exception during setup is swallowed, and the view, which may then be null, is
 * returned.
 */
package com.quatevex.about_class.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.utils.PreferenceUtils;

// 课程介绍标签
public class FragmentTeacherCourseIntroducation extends Fragment {
	private TextView tv_introduction_context;
	private View view;
	private String summary;
	private CourseListBean clb;
	private int id;// 我的id
	private LinearLayout studentLayout;
	private LayoutInflater layinflater;
	private int userType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layinflater = LayoutInflater.from(getActivity());
		try {
			userType = PreferenceUtils.getInt("userType", 0);
			clb = (CourseListBean) getArguments().getSerializable("CLB");
			view = inflater.inflate(R.layout.fragment_course_introduction,
					null);
			summary = getArguments().getString("SUMMARY");
			id = PreferenceUtils.getInt("user_id", 0);
			setViews();
		} catch (Exception e) {
		}
		return view;
	}

	private void setViews() {
		studentLayout = (LinearLayout) view.findViewById(R.id.studentlayout);
		// Any other user type leaves the student layout as the XML defines it.
		if (userType == 2) {
			studentLayout.setVisibility(View.GONE);
		}
		tv_introduction_context = (TextView) view
				.findViewById(R.id.tv_introduction_context);
		// Appending "" turns a missing summary into the text "null" instead of passing null to
		// setText.
		tv_introduction_context.setText(summary + "");
	}

}
