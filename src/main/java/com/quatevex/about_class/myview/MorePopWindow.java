/*
 * A popup that sets its content, width, focus, outside-touch dismissal and animation in the
 * constructor. It offers two show methods, and each one toggles: a call made while the popup is
 * showing dismisses it instead.
 */
package com.quatevex.about_class.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.ScreenUtils;

/**
 * ＠ClassName:MorePopWindow
 * ＠Description : 拓展口自定义popWindow
 */
public class MorePopWindow extends PopupWindow {
    public MorePopWindow(View conentView, Activity context, int width, int height) {
        setContentView(conentView);

        setWidth(width);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setOutsideTouchable(true);

        // A background drawable is set so that outside touches can dismiss the popup, and color 0
        // keeps that background transparent.
        setBackgroundDrawable(new ColorDrawable(0));

        update();
        setAnimationStyle(R.style.AnimationPreview);
    }

    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
            this.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public void showPopWindownLoction(Context context, View view) {
        if (!this.isShowing()) {
            // The x offset is the screen width minus the popup width, measured from the anchor's
            // left edge; with a 1080 px screen and a 400 px popup, it shifts 680 px right and sits
            // 10 px below the anchor.
            this.showAsDropDown(view, ScreenUtils.getInstance(context).getScreenWidth() - this.getWidth(), 10);
        } else {
            this.dismiss();
        }
    }
}
