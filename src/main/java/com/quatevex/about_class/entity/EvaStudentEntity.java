/*
 * Holds text fields and int codes, each with a plain getter and setter and no logic, checks or
 * defaults beyond Java's: strings start null and ints start at 0. Each setter overwrites its
 * field, so the last call wins. Nothing ties fields to each other, so FCommentId and the level
 * fields are not checked against CommentId or any range.
 */
package com.quatevex.about_class.entity;

public class EvaStudentEntity {
	/**
	 * The dates are kept as strings, so no parsing or format check happens here; the getter
	 * returns exactly the text the setter received.
	 */
	private String Content,  AppRoveDate, Title, CreateDate,
			ToUserName,LogoPath,RealName,CourseName;
	/**
	 * Every int here reads 0 until it is set, so a caller can't tell an unset value from a stored
	 * 0.
	 */
	private int CommentId, TableKey,	TouserId, FromUserId, TableName, FCommentId, Flevel,AppRoveStatus,
			Hlevel,Clevel,Klevel,AppRover,IsDelete;
	public int getKlevel() {
		return Klevel;
	}

	public void setKlevel(int klevel) {
		Klevel = klevel;
	}

	public int getClevel() {
		return Clevel;
	}

	public void setClevel(int clevel) {
		Clevel = clevel;
	}

	public int getIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(int isDelete) {
		IsDelete = isDelete;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getAppRoveStatus() {
		return AppRoveStatus;
	}

	public void setAppRoveStatus(int appRoveStatus) {
		AppRoveStatus = appRoveStatus;
	}

	public int getTouserId() {
		return TouserId;
	}

	public void setTouserId(int touserId) {
		TouserId = touserId;
	}

	public int getFromUserId() {
		return FromUserId;
	}

	public void setFromUserId(int fromUserId) {
		FromUserId = fromUserId;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getCommentId() {
		return CommentId;
	}

	public void setCommentId(int commentId) {
		CommentId = commentId;
	}

	public String getToUserName() {
		return ToUserName;
	}

	public void setToUserName(String toUserName) {
		ToUserName = toUserName;
	}

	public String getLogoPath() {
		return LogoPath;
	}

	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}

	public int getAppRover() {
		return AppRover;
	}

	public void setAppRover(int appRover) {
		AppRover = appRover;
	}

	public int getHlevel() {
		return Hlevel;
	}

	public void setHlevel(int hlevel) {
		Hlevel = hlevel;
	}

	/**
	 * Despite its name this getter returns the int field, so callers get a number rather than a
	 * name.
	 */
	public int getTableName() {
		return TableName;
	}

	public void setTableName(int tableName) {
		TableName = tableName;
	}

	public int getFCommentId() {
		return FCommentId;
	}

	public void setFCommentId(int fCommentId) {
		FCommentId = fCommentId;
	}

	public int getFlevel() {
		return Flevel;
	}

	public void setFlevel(int flevel) {
		Flevel = flevel;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getAppRoveDate() {
		return AppRoveDate;
	}

	public void setAppRoveDate(String appRoveDate) {
		AppRoveDate = appRoveDate;
	}

	public int getTableKey() {
		return TableKey;
	}

	public void setTableKey(int tableKey) {
		TableKey = tableKey;
	}
}
