/*
 * Holds one chat message: sender and recipient ids and names, the creation date text, the content,
 * the sender's picture URL plus an optional Bitmap, and two integer type fields. Every field is
 * set and read through plain getters and setters with no checks, so an unset int reads 0 and an
 * unset reference reads null.
 */
package com.quatevex.about_class.adapter;

import android.graphics.Bitmap;

public class MessageEntity {
    private int FromUser;
    private String FromUserName;
    private int ToUser;
    private String ToUserName;
    private String CreateDate;
    private String FromUserPicUrl;
    /**
     * Kept apart from FromUserPicUrl; nothing in this class loads or updates one from the other,
     * and getBitmap returns the same Bitmap object that was set.
     */
    private Bitmap bitmap;
    private int type;
    private String Content;

    private int user_type;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFromUserPicUrl() {
        return FromUserPicUrl;
    }

    public void setFromUserPicUrl(String fromUserPicUrl) {
        FromUserPicUrl = fromUserPicUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    public int getToUser() {
        return ToUser;
    }

    public void setToUser(int toUser) {
        ToUser = toUser;
    }

    public String getFromUserName() {
        return FromUserName;
    }

    public void setFromUserName(String fromUserName) {
        FromUserName = fromUserName;
    }

    public int getFromUser() {
        return FromUser;
    }

    public void setFromUser(int fromUser) {
        FromUser = fromUser;
    }

}
