/*
 * Holds one user's profile and account figures: names, contact, photo, type, status codes, counts
 * and money amounts. Accessors store and return fields as given, with no checks. The balance is
 * the one exception in shape, since it has two setters with different parameter types.
 */
package com.quatevex.about_class.entity;

/**
 * 个人信息实体 （二）
 * 
 */
public class UserBody {

	/**
	 * 登陆名称
	 */
	private String LoginName;

	/**
	 * 头像地址
	 */
	private String PhotoURL;

	/**
	 * 手机号码
	 */
	private String Mobile;

	/**
	 * 用户ID
	 */
	private int UserId;

	/**
	 * 真实姓名
	 */
	private String RealName;

	/**
	 * 性别
	 */
	private int Sex;

	/**
	 * 是否是大学生
	 */
	private int IsCollegeStudent;

	/**
	 * 我的账户钱数
	 */
	private float AccountMoney;
	
	/**
	 * 认证状态
	 */
	private int ApproveStatus;
	private int UnReadNum;    //消息未读数
	private int Percent;//学生个人信息完成比例
	
	
	public int getApproveStatus() {
		return ApproveStatus;
	}

	public void setApproveStatus(int approveStatus) {
		ApproveStatus = approveStatus;
	}

	public int getUnReadNum() {
		return UnReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		UnReadNum = unReadNum;
	}

	public int getPercent() {
		return Percent;
	}

	/**
	 * Any int is stored, so values below 0 or above 100 are kept as given.
	 */
	public void setPercent(int percent) {
		Percent = percent;
	}

	/**
	 * Takes an int, so only whole amounts pass through here. Java widens the value to float on
	 * store, so 25 becomes 25.0, and ints above 16,777,216 may round, as when 16,777,217 is stored
	 * as 16,777,216.0.
	 */
	public void setAccountMoney(int accountMoney) {
		AccountMoney = accountMoney;
	}

	public float getAccountMoney() {
		return AccountMoney;
	}

	/**
	 * Stores a float as given, so a fractional balance such as 12.5 can be set only through this
	 * method.
	 */
	public void seAccountMoneyy(float AccountMoney) {
		this.AccountMoney = AccountMoney;
	}

	/**
	 * 课程总数
	 */
	private int AttendClassNum;

	public int getAttendClassNum() {
		return AttendClassNum;
	}

	public void setAttendClassNum(int attendClassNum) {
		AttendClassNum = attendClassNum;
	}

	/**
	 * 学分
	 */
	private int GScoreSum;

	public int getGScoreSum() {
		return GScoreSum;
	}

	public void setGScoreSum(int gScoreSum) {
		GScoreSum = gScoreSum;
	}

	private float InMoney;// 收入

	/**
	 * InMoney is a float like AccountMoney, but it has a single float setter.
	 */
	public float getInMoney() {
		return InMoney;
	}

	public void setInMoney(float inMoney) {
		InMoney = inMoney;
	}

	private int PLevel;// 等级

	public int getPLevel() {
		return PLevel;
	}

	public void setPLevel(int pLevel) {
		PLevel = pLevel;
	}

	private int UserType;// 用户类型 1：学生； 2：老师； 3：组织机构

	public int getUserType() {
		return UserType;
	}

	/**
	 * Codes outside 1 to 3, including an unset 0, are stored without complaint.
	 */
	public void setUserType(int userType) {
		UserType = userType;
	}

	public String getPhotoURL() {
		return PhotoURL;
	}

	public void setPhotoURL(String photoURL) {
		PhotoURL = photoURL;
	}

	public String getLoginName() {
		return LoginName;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public int getIsCollegeStudent() {
		return IsCollegeStudent;
	}

	public void setIsCollegeStudent(int isCollegeStudent) {
		IsCollegeStudent = isCollegeStudent;
	}

}
