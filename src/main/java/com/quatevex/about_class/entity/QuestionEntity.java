/*
 * Holds one question record: who asked and who is asked, text and media references, status,
 * category, amount, time text and a nested MyAnserDatils answer. It implements Serializable with a
 * fixed serialVersionUID. All accessors store and return values unchanged, and some fields are
 * declared between methods.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable {
    /**
     * Fixing serialVersionUID at 1L keeps the serialized form's identity stable across recompiles.
     * Changing it makes previously serialized objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private int Qid;
    private int ToUserId;
    private String Txt;
    private String Img;
    private String Video;

    private String Voice;

    /**
     * Status and IsDelete are ints whose meanings are not defined here; both read 0 on a fresh
     * object.
     */
    private int Status;

    private String CreateDate;

    private String Category;

    private String ToUserName;
    private String UserName;

    private float Amount;

    private String CategoryTip;

    private String OriginalImg;

    /**
     * AnswerDetails is written out along with this object, so if MyAnserDatils is not
     * Serializable, serializing a QuestionEntity with a non-null value fails with
     * NotSerializableException.
     */
    private  MyAnserDatils AnswerDetails;

    private String Content;

    private String TimeTip;

    private int IsDelete;

    /**
     * RecordLength is text rather than a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String RecordLength;

    public String getRecordLength() {
        return RecordLength;
    }

    public void setRecordLength(String recordLength) {
        RecordLength = recordLength;
    }

    public MyAnserDatils getAnswerDetails() {
        return AnswerDetails;
    }

    public void setAnswerDetails(MyAnserDatils answerDetails) {
        AnswerDetails = answerDetails;
    }

    public String getOriginalImg() {
        return OriginalImg;
    }

    public void setOriginalImg(String originalImg) {
        OriginalImg = originalImg;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * This static getter returns the constant 1L, and because it is static, JavaBeans
     * introspection does not treat it as an instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    public String getCategoryTip() {
        return CategoryTip;
    }

    public void setCategoryTip(String categoryTip) {
        CategoryTip = categoryTip;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        ToUserName = toUserName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTimeTip() {
        return TimeTip;
    }

    public void setTimeTip(String timeTip) {
        TimeTip = timeTip;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }

    /**
     * Logo, UserId and GetDate are declared between methods. None has an initializer, so their
     * position has no effect on behaviour.
     */
    private String Logo;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getVoice() {
        return Voice;
    }

    public void setVoice(String voice) {
        Voice = voice;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getTxt() {
        return Txt;
    }

    public void setTxt(String txt) {
        Txt = txt;
    }

    /**
     * GetDate yields the accessors getGetDate and setGetDate, which JavaBeans naming exposes as a
     * property named getDate.
     */
    private String GetDate;

    public String getGetDate() {
        return GetDate;
    }

    public void setGetDate(String getDate) {
        GetDate = getDate;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getQid() {
        return Qid;
    }

    public void setQid(int qid) {
        Qid = qid;
    }

    public int getToUserId() {
        return ToUserId;
    }

    public void setToUserId(int toUserId) {
        ToUserId = toUserId;
    }

    public String getVideo() {
        return Video;
    }

    public void setVideo(String video) {
        Video = video;
    }

}
