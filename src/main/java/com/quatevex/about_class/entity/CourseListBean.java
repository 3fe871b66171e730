/*
 * Holds one course's data as a mutable bean of private fields, each with a getter that returns the
 * stored value and a setter that stores its argument unchanged. Nothing here derives, checks or
 * converts a value. A numeric code and its matching name, such as CourseType and CourseTypeName,
 * are therefore separate fields that can disagree if only one is set. The class implements
 * Serializable with serialVersionUID 1L, so changing that number makes earlier serialized
 * instances fail to load. toString joins most of the fields into one line for logging.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class CourseListBean implements Serializable {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Until a setter runs, int fields such as MaxNum, StudyNum and CourseId hold 0 and String
	 * fields hold null. A reader of this bean cannot tell an unset count or id from a real 0.
	 */
	private int MaxNum;
	private String Characteristic;
	/**
	 * UpDDate and the other date fields (CreateDate, StartDate, EndDate, ValidityDate) are plain
	 * Strings. Their format is whatever the setter received, and nothing in the class parses or
	 * orders them.
	 */
	private String UpDDate;
	/**
	 * PicPathURL and PicPath are independent fields. Setting one leaves the other unchanged, so
	 * callers must fill whichever one they later read.
	 */
	private String PicPathURL;
	private String CourseCategoryName;
	/**
	 * TeacherId and TeacherName are stored apart, as are OrgId and OrgName. Changing the id does
	 * not update the name.
	 */
	private int TeacherId;
	private String ApproveStatusName;
	private String CourseName;
	/**
	 * CourseType is an int code and CourseTypeName a separate String. The same split holds for
	 * CourseStatus, CourseVariety, ApproveStatus, PublishStatus, IsRetPrem, InCourseStatus and
	 * Propertys with their Name fields. No setter keeps a pair in step.
	 */
	private int CourseType;
	private int CourseStatus;
	private String CreateDate;
	private int CourseVariety;
	private int ApproveStatus;
	private String ForStudents;
	private String PicPath;
	private int CourseId;
	private int StudyNum;
	private String IsRetPremName;
	private int OrgId;
	private int PublishStatus;
	private int Propertys;
	private String Reason;
	private String RegionIdsName;
	/**
	 * RegionIds is a single String, with RegionIdsName beside it. The class does no splitting or
	 * joining of several ids.
	 */
	private String RegionIds;
	private String TeacherName;
	private int CourseNo;
	private String OrgName;
	private int UserId;
	private String PriceUnit;
	private String PropertyName;
	private String TeachingContents;
	private String Summary;
	private String PublishStatusName;
	/**
	 * MinNum and MaxNum have no relation enforced between them. setMinNum(10) followed by
	 * setMaxNum(5) is accepted as is.
	 */
	private int MinNum;
	private String CourseTypeName;
	private String TeachersStrength;
	/**
	 * Price is a binary float, so a value such as 0.1 is stored as the nearest float rather than
	 * exactly. toString prints a whole price like 10 as "10.0". PriceUnit is a separate String
	 * that nothing here combines with it.
	 */
	private float Price;
	private String Address;
	private String ValidityDate;
	private String InCourseStatusName;
	private int IsRetPrem;
	private String CourseCategory;
	private String StartDate;
	private String EndDate;
	private String CourseVarietyName;
	private int InCourseStatus;//是否可用
	/**
	 * IsCanCancel is a plain int with no codes defined in this class. Any value is stored.
	 */
	private int IsCanCancel;

	private int BuyNum; // 用户是否参加了该课程  0 否 1 取消  2参加 3 等待
	
	public String getStartDate() {
		return StartDate;
	}

	/**
	 * Like every setter here, the parameter is lower camel case while the field is upper camel
	 * case, so the bare assignment writes the field. A parameter spelled exactly like the field
	 * would shadow it and assign to itself, leaving the field unchanged.
	 */
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getCourseVarietyName() {
		return CourseVarietyName;
	}

	public void setCourseVarietyName(String courseVarietyName) {
		CourseVarietyName = courseVarietyName;
	}

	public int getInCourseStatus() {
		return InCourseStatus;
	}
	
	/**
	 * The i prefix keeps the parameter name distinct from the field, so the assignment still
	 * reaches InCourseStatus.
	 */
	public void setInCourseStatus(int iInCourseStatus) {
		InCourseStatus = iInCourseStatus;
	}
	
	public int getIsCanCancel() {
		return IsCanCancel;
	}

	public void setIsCanCancel(int iIsCanCancel) {
		IsCanCancel = iIsCanCancel;
	}

	public int getBuyNum() {
		return BuyNum;
	}

	/**
	 * Stores any int. Values outside the codes listed on the BuyNum field are not rejected.
	 */
	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}

	public int getMaxNum() {
		return MaxNum;
	}

	public void setMaxNum(int maxNum) {
		MaxNum = maxNum;
	}

	public String getCharacteristic() {
		return Characteristic;
	}

	public void setCharacteristic(String characteristic) {
		Characteristic = characteristic;
	}

	public String getUpDDate() {
		return UpDDate;
	}

	public void setUpDDate(String upDDate) {
		UpDDate = upDDate;
	}

	public String getPicPathURL() {
		return PicPathURL;
	}

	public void setPicPathURL(String picPathURL) {
		PicPathURL = picPathURL;
	}

	public String getCourseCategoryName() {
		return CourseCategoryName;
	}

	public void setCourseCategoryName(String courseCategoryName) {
		CourseCategoryName = courseCategoryName;
	}

	public int getTeacherId() {
		return TeacherId;
	}

	public void setTeacherId(int teacherId) {
		TeacherId = teacherId;
	}

	public String getApproveStatusName() {
		return ApproveStatusName;
	}

	public void setApproveStatusName(String approveStatusName) {
		ApproveStatusName = approveStatusName;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getCourseType() {
		return CourseType;
	}

	public void setCourseType(int courseType) {
		CourseType = courseType;
	}

	public int getCourseStatus() {
		return CourseStatus;
	}

	public void setCourseStatus(int courseStatus) {
		CourseStatus = courseStatus;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public int getCourseVariety() {
		return CourseVariety;
	}

	public void setCourseVariety(int courseVariety) {
		CourseVariety = courseVariety;
	}

	public int getApproveStatus() {
		return ApproveStatus;
	}

	public void setApproveStatus(int approveStatus) {
		ApproveStatus = approveStatus;
	}

	public String getForStudents() {
		return ForStudents;
	}

	public void setForStudents(String forStudents) {
		ForStudents = forStudents;
	}

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

	public int getCourseId() {
		return CourseId;
	}

	public void setCourseId(int courseId) {
		CourseId = courseId;
	}

	public int getStudyNum() {
		return StudyNum;
	}

	public void setStudyNum(int studyNum) {
		StudyNum = studyNum;
	}

	public String getIsRetPremName() {
		return IsRetPremName;
	}

	public void setIsRetPremName(String isRetPremName) {
		IsRetPremName = isRetPremName;
	}

	public int getOrgId() {
		return OrgId;
	}

	public void setOrgId(int orgId) {
		OrgId = orgId;
	}

	public int getPublishStatus() {
		return PublishStatus;
	}

	public void setPublishStatus(int publishStatus) {
		PublishStatus = publishStatus;
	}

	public int getPropertys() {
		return Propertys;
	}

	public void setPropertys(int propertys) {
		Propertys = propertys;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getRegionIdsName() {
		return RegionIdsName;
	}

	public void setRegionIdsName(String regionIdsName) {
		RegionIdsName = regionIdsName;
	}

	public String getRegionIds() {
		return RegionIds;
	}

	public void setRegionIds(String regionIds) {
		RegionIds = regionIds;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public int getCourseNo() {
		return CourseNo;
	}

	public void setCourseNo(int courseNo) {
		CourseNo = courseNo;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getPriceUnit() {
		return PriceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		PriceUnit = priceUnit;
	}

	public String getPropertyName() {
		return PropertyName;
	}

	public void setPropertyName(String propertyName) {
		PropertyName = propertyName;
	}

	public String getTeachingContents() {
		return TeachingContents;
	}

	public void setTeachingContents(String teachingContents) {
		TeachingContents = teachingContents;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getPublishStatusName() {
		return PublishStatusName;
	}

	public void setPublishStatusName(String publishStatusName) {
		PublishStatusName = publishStatusName;
	}

	public int getMinNum() {
		return MinNum;
	}

	public void setMinNum(int minNum) {
		MinNum = minNum;
	}

	public String getCourseTypeName() {
		return CourseTypeName;
	}

	public void setCourseTypeName(String courseTypeName) {
		CourseTypeName = courseTypeName;
	}

	public String getTeachersStrength() {
		return TeachersStrength;
	}

	public void setTeachersStrength(String teachersStrength) {
		TeachersStrength = teachersStrength;
	}

	/**
	 * Returns the float exactly as stored. No rounding or currency formatting is applied.
	 */
	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getValidityDate() {
		return ValidityDate;
	}

	public void setValidityDate(String validityDate) {
		ValidityDate = validityDate;
	}

	public String getInCourseStatusName() {
		return InCourseStatusName;
	}

	public void setInCourseStatusName(String inCourseStatusName) {
		InCourseStatusName = inCourseStatusName;
	}

	public int getIsRetPrem() {
		return IsRetPrem;
	}

	public void setIsRetPrem(int isRetPrem) {
		IsRetPrem = isRetPrem;
	}

	public String getCourseCategory() {
		return CourseCategory;
	}

	public void setCourseCategory(String courseCategory) {
		CourseCategory = courseCategory;
	}

	/**
	 * Concatenates name=value pairs from MaxNum through CourseCategory in declaration order, and
	 * null Strings appear as "null". StartDate, EndDate, CourseVarietyName, InCourseStatus,
	 * IsCanCancel and BuyNum are not part of the text, so a log line from this method does not
	 * show them.
	 */
	@Override
	public String toString() {
		return "CourseListBean [MaxNum=" + MaxNum + ", Characteristic="
				+ Characteristic + ", UpDDate=" + UpDDate + ", PicPathURL="
				+ PicPathURL + ", CourseCategoryName=" + CourseCategoryName
				+ ", TeacherId=" + TeacherId + ", ApproveStatusName="
				+ ApproveStatusName + ", CourseName=" + CourseName
				+ ", CourseType=" + CourseType + ", CourseStatus="
				+ CourseStatus + ", CreateDate=" + CreateDate
				+ ", CourseVariety=" + CourseVariety + ", ApproveStatus="
				+ ApproveStatus + ", ForStudents=" + ForStudents + ", PicPath="
				+ PicPath + ", CourseId=" + CourseId + ", StudyNum="
				+ StudyNum + ", IsRetPremName=" + IsRetPremName + ", OrgId="
				+ OrgId + ", PublishStatus=" + PublishStatus + ", Propertys="
				+ Propertys + ", Reason=" + Reason + ", RegionIdsName="
				+ RegionIdsName + ", RegionIds=" + RegionIds + ", TeacherName="
				+ TeacherName + ", CourseNo=" + CourseNo + ", OrgName="
				+ OrgName + ", UserId=" + UserId + ", PriceUnit=" + PriceUnit
				+ ", PropertyName=" + PropertyName + ", TeachingContents="
				+ TeachingContents + ", Summary=" + Summary
				+ ", PublishStatusName=" + PublishStatusName + ", MinNum="
				+ MinNum + ", CourseTypeName=" + CourseTypeName
				+ ", TeachersStrength=" + TeachersStrength + ", Price=" + Price
				+ ", Address=" + Address + ", ValidityDate=" + ValidityDate
				+ ", InCourseStatusName=" + InCourseStatusName + ", IsRetPrem="
				+ IsRetPrem + ", CourseCategory=" + CourseCategory + "]";
	}
	
}
