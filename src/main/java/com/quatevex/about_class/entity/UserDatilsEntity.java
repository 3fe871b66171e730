/*
 * Mutable holder for one user's profile values, with one getter and setter pair per field and no
 * constructor or checks. Setters store exactly what they receive and getters return it unchanged.
 * UserEntity carries an instance of this class as its Body.
 */
package com.quatevex.about_class.entity;

public class UserDatilsEntity {
	/**
	 * Each field keeps its Java default until its setter runs: null for the String fields, 0 for
	 * the int fields and 0.0f for InMoney. A caller therefore cannot tell an unset int from a real
	 * 0.
	 */
	private String Mobile;
	/**
	 * Sex, Diploma and TeachAge are plain ints; no setter checks or maps their values.
	 */
	private int Sex;
	private String RealName;
	private String CourseClass;
	private String SchoolName;
	private String LogoPath;
	private int Diploma;
	private String Inshort;
	private String Address;//家庭住址
	private String Introduce;
	/**
	 * Birthday is kept as text exactly as set; nothing here parses it or validates it as a date.
	 */
	private String Birthday;
	private int TeachAge;
	private String Profession;
	private String Label;
	private String TeacherLevelStr;
	/**
	 * No range is enforced here; setPercent stores any int, including negatives or values above
	 * 100.
	 */
	private int Percent;// 完成度
	private int GScoreSum;// 积分
	/**
	 * As a float, InMoney keeps only about seven significant digits.
	 */
	private float InMoney;// 金额
	private int SchoolId;// 学校ID
	/**
	 * RegionId is a String, unlike the int SchoolId, so any region text is accepted unchanged.
	 */
	private String RegionId;// 区域
	private String TechnicalTitle;//教师证号
	/**
	 * This is an int rather than a boolean, and setIsAllowPushAsk stores any int given.
	 */
	private int IsAllowPushAsk;//是否接受邀约推送
	private int UserId;//用户ID
	/**
	 * UserExperienceNum starts at 0 and is changed only through its setter.
	 */
	private int UserExperienceNum;//区域体验课次数
	private String OfflineRegion;
	
	public int getIsAllowPushAsk() {
		return IsAllowPushAsk;
	}
	public void setIsAllowPushAsk(int isAllowPushAsk) {
		IsAllowPushAsk = isAllowPushAsk;
	}
	public int getUserExperienceNum() {
		return UserExperienceNum;
	}
	public void setUserExperienceNum(int userExperienceNum) {
		UserExperienceNum = userExperienceNum;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getRegionId() {
		return RegionId;
	}
	public void setRegionId(String regionId) {
		RegionId =regionId;
	}
	public String getCourseClass() {
		return CourseClass;
	}
	public void setCourseClass(String courseClass) {
		CourseClass = courseClass;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getLogoPath() {
		return LogoPath;
	}
	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}
	public String getTeacherLevelStr() {
		return TeacherLevelStr;
	}
	public void setTeacherLevelStr(String teacherLevelStr) {
		TeacherLevelStr = teacherLevelStr;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public String getTechnicalTitle() {
		return TechnicalTitle;
	}
	public void setTechnicalTitle(String technicalTitle) {
		TechnicalTitle = technicalTitle;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public int getDiploma() {
		return Diploma;
	}
	public void setDiploma(int diploma) {
		Diploma = diploma;
	}
	public String getInshort() {
		return Inshort;
	}
	public void setInshort(String inshort) {
		Inshort = inshort;
	}
	public String getOfflineRegion() {
		return OfflineRegion;
	}
	public void setOfflineRegion(String offlineRegion) {
		OfflineRegion = offlineRegion;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getBirthday() {
		return Birthday;
	}
	public void setBirthday(String birthday) {
		Birthday = birthday;
	}
	public int getTeachAge() {
		return TeachAge;
	}
	public void setTeachAge(int teachAge) {
		TeachAge = teachAge;
	}
	public String getProfession() {
		return Profession;
	}
	public void setProfession(String profession) {
		Profession = profession;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public int getPercent() {
		return Percent;
	}
	public void setPercent(int percent) {
		Percent = percent;
	}
	public int getGScoreSum() {
		return GScoreSum;
	}
	public void setGScoreSum(int gScoreSum) {
		GScoreSum = gScoreSum;
	}
	public float getInMoney() {
		return InMoney;
	}
	public void setInMoney(float inMoney) {
		InMoney = inMoney;
	}
	public int getSchoolId() {
		return SchoolId;
	}
	public void setSchoolId(int schoolId) {
		SchoolId = schoolId;
	}
	
}
