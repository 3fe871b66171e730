/*
 * Holds ids, text, media strings and user details, with plain accessors and Serializable support.
 * MyQuestionEntity holds one of these as its AnswerDetails field.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class MyAnserDatils implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances loadable after compatible field
	 * changes; changing it breaks reading older serialized forms.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Qid is not checked against the Qid of the MyQuestionEntity that holds this object, so the
	 * two can differ.
	 */
	private int Aid, UserId, Type, Qid;
	/**
	 * RecordLength and CreateDate are strings, so no numeric or date parsing happens here; the
	 * getter returns exactly the text that was set.
	 */
	private String Content, CreateDate, Logo, RecordLength, TimeTip, Voice;
	private String UserName, OriginalImg, Img;

	public String getVoice() {
		return Voice;
	}

	public void setVoice(String voice) {
		Voice = voice;
	}

	public int getAid() {
		return Aid;
	}

	public void setAid(int aid) {
		Aid = aid;
	}

	public int getQid() {
		return Qid;
	}

	public void setQid(int qid) {
		Qid = qid;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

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

	public String getRecordLength() {
		return RecordLength;
	}

	public void setRecordLength(String recordLength) {
		RecordLength = recordLength;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getTimeTip() {
		return TimeTip;
	}

	public void setTimeTip(String timeTip) {
		TimeTip = timeTip;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getOriginalImg() {
		return OriginalImg;
	}

	public void setOriginalImg(String originalImg) {
		OriginalImg = originalImg;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

}
