/*
 * Holds an int Type and a boolean IsReadCount. The boolean getter is isIsReadCount, which
 * JavaBeans naming reads as the property isReadCount.
 */
package com.quatevex.about_class.entity;

public class OtherEntity {
    private int Type;
    private boolean IsReadCount;

    public boolean isIsReadCount() {
        return IsReadCount;
    }

    public void setIsReadCount(boolean isReadCount) {
        IsReadCount = isReadCount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

}
