/*
 * Holds one comment record as plain fields with unchanged pass-through accessors: ids, text,
 * names, a creation date, three float scores and a satisfaction value. Ints and floats start at 0
 * and Strings at null.
 */
package com.quatevex.about_class.entity;

public class PingJiaEntity {

	private int CommentId;
	private String Content;
	private String Title;
	private int CourseId;
	private String RealName;
	private String CourseName;
	private String ToUserName;
	/**
	 * CreateDate is kept as unparsed text.
	 */
	private String CreateDate;
	/**
	 * ParentId is only stored, so no link to another PingJiaEntity is resolved here; a fresh
	 * object reads 0.
	 */
	private int ParentId;
	/**
	 * Ceva, Deva and Qeva are independent floats, and nothing here bounds their range or combines
	 * them.
	 */
	private float Ceva;
	private float Deva;
	private float Qeva;
	/**
	 * Satisfaction is an int and SatisfactionName a String, set separately, so the two can
	 * disagree unless the caller keeps them in step.
	 */
	private int Satisfaction;
	private int UserId;
	private String SatisfactionName;

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getToUserName() {
		return ToUserName;
	}

	public void setToUserName(String toUserName) {
		ToUserName = toUserName;
	}

	public int getCommentId() {
		return CommentId;
	}

	public void setCommentId(int commentId) {
		CommentId = commentId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getCourseId() {
		return CourseId;
	}

	public void setCourseId(int courseId) {
		CourseId = courseId;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	public float getCeva() {
		return Ceva;
	}

	public void setCeva(float ceva) {
		Ceva = ceva;
	}

	public float getDeva() {
		return Deva;
	}

	public void setDeva(float deva) {
		Deva = deva;
	}

	public float getQeva() {
		return Qeva;
	}

	public void setQeva(float qeva) {
		Qeva = qeva;
	}

	public int getSatisfaction() {
		return Satisfaction;
	}

	public void setSatisfaction(int satisfaction) {
		Satisfaction = satisfaction;
	}

	public String getSatisfactionName() {
		return SatisfactionName;
	}

	public void setSatisfactionName(String satisfactionName) {
		SatisfactionName = satisfactionName;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
