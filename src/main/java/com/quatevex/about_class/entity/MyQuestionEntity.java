/*
 * Holds text fields and int codes plus a nested MyAnserDatils, all through plain getters and
 * setters with no logic. Unlike MyAnserDatils it does not implement Serializable, so writing a
 * MyQuestionEntity with Java serialization throws NotSerializableException even though its nested
 * object is serializable.
 */
package com.quatevex.about_class.entity;

public class MyQuestionEntity {
	/**
	 * GetDate, CreateDate and TimeTip are all strings that the class keeps separately; none is
	 * derived from another or parsed.
	 */
	private String GetDate, Img, CategoryTip,UserName,Category,Txt,CreateDate,
	ToUserName,TimeTip,OriginalImg,Logo,Voice;
	/**
	 * Amount, Status and IsDelete are bare ints that default to 0; the class gives no meaning to
	 * particular values.
	 */
	private int Qid, UserId, Status, IsDelete, Amount;
	/**
	 * AnswerDetails is null until set, so callers reading its fields must handle a question that
	 * has no details object.
	 */
	private MyAnserDatils AnswerDetails;

	public String getOriginalImg() {
		return OriginalImg;
	}

	public void setOriginalImg(String originalImg) {
		OriginalImg = originalImg;
	}

	public String getTimeTip() {
		return TimeTip;
	}

	public void setTimeTip(String timeTip) {
		TimeTip = timeTip;
	}

	public int getAmount() {
		return Amount;
	}

	public void setAmount(int amount) {
		Amount = amount;
	}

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

	public String getCategoryTip() {
		return CategoryTip;
	}

	public void setCategoryTip(String categoryTip) {
		CategoryTip = categoryTip;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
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

	public String getToUserName() {
		return ToUserName;
	}

	public void setToUserName(String toUserName) {
		ToUserName = toUserName;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public MyAnserDatils getAnswerDetails() {
		return AnswerDetails;
	}

	public void setAnswerDetails(MyAnserDatils answerDetails) {
		AnswerDetails = answerDetails;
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
}
