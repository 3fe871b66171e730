/*
 * Shows a static screen whose title comes from a string resource; its only action is the back
 * button, which finishes the activity.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

public class Activity_Myself_Adress extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;

    /**
     * Only the back image is registered, so every other id falls through to default.
     */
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
        setContentView(R.layout.activity_myself_adress);
    }

    @Override
    protected void init() {
        // init finds the title and back views in the layout set by onCreate, so that layout must
        // contain both ids.
        back = (ImageView) findViewById(R.id.backImageview);
        title = (TextView) findViewById(R.id.titletext);
        title.setText(getResources().getString(R.string.activity_myself_teacher_datils5));
        back.setOnClickListener(this);
    }
}
