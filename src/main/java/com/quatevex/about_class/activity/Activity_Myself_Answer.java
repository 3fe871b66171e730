/*
 * Shows a static screen with the activity_myself_care layout and a title from
 * activity_tab_myself_f10; its back button finishes the activity.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

public class Activity_Myself_Answer extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageview:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource here is activity_myself_care, and it must provide both backImageview
        // and titletext for init.
        setContentView(R.layout.activity_myself_care);
    }

    @Override
    protected void init() {
        // Binding the views and the listener happens in init rather than onCreate.
        back = (ImageView) findViewById(R.id.backImageview);
        title = (TextView) findViewById(R.id.titletext);
        title.setText(getResources().getString(R.string.activity_tab_myself_f10));
        back.setOnClickListener(this);
    }
}
