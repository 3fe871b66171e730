/*
 * Callbacks for deleting a list position, asking whether a position may be deleted, and going
 * back.
 */
package com.quatevex.about_class.myview;

/**
 * ＠ClassName : OnDeleteListioner
 */
public interface OnDeleteListioner{
    public void onDelete(int position);

    public void onBack();

    boolean isCandelete(int position);
}
