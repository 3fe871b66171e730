/*
 * Fragment that inflates the course introduction layout and fills its single TextView with the
 * summary passed in its arguments under "SUMMARY".
 */
package com.quatevex.about_class.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevex.about_class.R;

public class FragmentIntroduction extends Fragment {
	private View view;
	private TextView tv_introduction_context;
	private String summary;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			view = inflater.inflate(R.layout.fragment_course_introduction, null);
			// Any exception here, for example from missing arguments, is swallowed and whatever
			// view was inflated is returned.
			summary = getArguments().getString("SUMMARY");
			setViews();
		} catch (Exception e) {
		}
		return view;
	}
	
	private void setViews() {
		tv_introduction_context = (TextView) view.findViewById(R.id.tv_introduction_context);
		// Concatenating with "" turns a null summary into the text "null" instead of passing null
		// to setText.
		tv_introduction_context.setText(summary + "");
	}
	
	
	
	
	
}
