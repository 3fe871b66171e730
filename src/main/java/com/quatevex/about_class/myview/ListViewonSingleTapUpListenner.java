/*
 * Callback with a single no-argument method that reports a single tap-up.
 */
package com.quatevex.about_class.myview;

public interface ListViewonSingleTapUpListenner {
    void onSingleTapUp();
}
