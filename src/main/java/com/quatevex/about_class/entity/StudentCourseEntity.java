/*
 * Carries one course as listed for a student: identity, pricing, teacher, organization, enrollment
 * limits and several status codes, most of them paired with a separate text name. The class only
 * stores what callers set. No accessor validates, converts or derives anything, so a code and its
 * matching name field can disagree if only one of them is set. Unset int fields read 0, which is
 * outside every numbered code list noted on the fields, and unset String fields read null.
 * toString is the one method that reads all fields at once.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

/**
 * 学 员 课 程 列 表
 * 
 */
public class StudentCourseEntity implements Serializable {

	/**
	 * Fixing the serial version at 1 stops Java serialization from computing one from the class
	 * shape, so a stream written before a compatible change, such as adding a field, still
	 * deserializes, and the added field then reads its default.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 课程，主表ID
	 */
	private int CourseId;
	/**
	 * 课程名称
	 */
	private String CourseName;
	/**
	 * 课程介绍
	 */
	private String Summary;
	/**
	 * 地址
	 */
	private String Address;
	/**
	 * 课程价格
	 */
	private float Price;
	/**
	 * 机构ID
	 */
	private int OrgId;
	/**
	 * 仓库备注
	 */
	private String Reason;
	/**
	 * 课程属性ID 1 直播课 2 面授课
	 */
	private int Propertys;
	/**
	 * 属性名称
	 */
	private String PropertyName;
	/**
	 * 机构名称
	 */
	private String OrgName;
	/**
	 * 课程类别ID 
	 */
	private String CourseCategory;
	/**
	 * 课程类别名称
	 */
	private String CourseCategoryName;
	/**
	 * 课程类别ID
	 */
	private int CourseType;
	/**
	 * 课程类别名称
	 */
	private String CourseTypeName;
	/**
	 * 大小
	 */
	private int CourseVariety;
	/**
	 * 大小名称
	 */
	private String CourseVarietyName;
	/**
	 * 课程编号
	 */
	private int CourseNo;
	/**
	 * 老师ID
	 */
	private int TeacherId;
	/**
	 * 老师名称
	 */
	private String TeacherName;
	/**
	 * 教学对象 1：幼儿园 2：小学 3：初中 4：高中 5：大学 6：成人教育
	 */
	private int ForStudents;
	/**
	 * 课程单位，次/月
	 */
	private String PriceUnit;
	/**
	 * 图片配置ID
	 */
	private String PicPath;
	/**
	 * 图片地址
	 */
	private String PicPathURL;
	/**
	 * 教学内容
	 */
	private String TeachingContents;
	/**
	 * 最小人数(开课人数)
	 */
	private int MinNum;
	/**
	 * 最大人数(招生人数)
	 */
	private int MaxNum;
	/**
	 * 老师的风格/师资力量
	 */
	private String TeachersStrength;
	/**
	 * 是否退票  1 不退 2 退
	 */
	private int IsRetPrem;
	/**
	 * 是否退票名称
	 */
	private String IsRetPremName;
	/**
	 * 逗号分隔
	 */
	private String RegionIds;
	/**
	 * 地址
	 */
	private String RegionIdsName;
	/**
	 * 创建日期
	 */
	private String CreateDate;
	/**
	 * 修改日期
	 */
	private String UpDDate;
	/**
	 * 审核状态  1 未审核 2 审核通过 3 审核未通过
	 */
	private int ApproveStatus;
	/**
	 * 审核状态名称
	 */
	private String ApproveStatusName;
	/**
	 * 有效期
	 */
	private int ValidityDate;
	/**
	 * 有效期状态名称
	 */
	private String InCourseStatusName;
	/**
	 * 发布状态 1 上架中 2 下架 3 已结束
	 */
	private int PublishStatus;
	/**
	 * 发布状态名称
	 */
	private String PublishStatusName;
	/**
	 * 老师ID
	 */
	private int UserId;
	/**
	 * 课程状态 1 招生中 2 已售磬 3 已下架
	 */
	private int CourseStatus;
	/**
	 * 课程已购买数
	 */
	private int BuyNum;
	/**
	 * 学习人数
	 */
	private int StudyNum;
	/**
	 * Free text with no length or format rule here; toString prints it as is, or null when it was
	 * never set.
	 */
	private String Characteristic; //老师特色
	
	
	/**
	 * Accessor names use JavaBeans form, so bean-based tools see this as property maxNum while the
	 * field itself is MaxNum; the same holds for each getter and setter in this class.
	 */
	public int getMaxNum() {
		return MaxNum;
	}
	/**
	 * @param maxNum the maxNum to set
	 */
	public void setMaxNum(int maxNum) {
		// MaxNum and MinNum are set independently and nothing here relates them, so a record with
		// MinNum 30 and MaxNum 20 is stored exactly as given.
		MaxNum = maxNum;
	}
	public String getCharacteristic() {
		return Characteristic;
	}
	public void setCharacteristic(String characteristic) {
		Characteristic = characteristic;
	}
	/**
	 * UpDDate and CreateDate are plain strings, stored and returned without parsing, so their
	 * format is whatever the caller supplied.
	 */
	public String getUpDDate() {
		return UpDDate;
	}
	public void setUpDDate(String upDDate) {
		UpDDate = upDDate;
	}
	/**
	 * BuyNum and StudyNum are separate counters; neither is computed from the other or from MaxNum
	 * here.
	 */
	public int getBuyNum() {
		return BuyNum;
	}
	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}
	/**
	 * PicPath and PicPathURL are separate fields, and setting one leaves the other unchanged.
	 */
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
	/**
	 * CourseStatus, PublishStatus and ApproveStatus are three independent codes with no rule here
	 * tying them together; for example, PublishStatus 1 alongside ApproveStatus 3 is accepted.
	 */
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
	public int getForStudents() {
		return ForStudents;
	}
	/**
	 * Any int is accepted, so a value such as 7, or an unset 0, falls outside the listed 1 to 6
	 * and is stored without complaint.
	 */
	public void setForStudents(int forStudents) {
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
	/**
	 * Stores the code only; PropertyName is set through its own setter and is not looked up from
	 * this value.
	 */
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
	/**
	 * The ids are kept as one string and nothing here splits them, so an empty string, a trailing
	 * comma or duplicate ids pass through unchanged.
	 */
	public void setRegionIds(String regionIds) {
		RegionIds = regionIds;
	}
	public String getTeacherName() {
		return TeacherName;
	}
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	public String getCourseVarietyName() {
		return CourseVarietyName;
	}
	public void setCourseVarietyName(String courseVarietyName) {
		CourseVarietyName = courseVarietyName;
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
	/**
	 * @return the minNum
	 */
	public int getMinNum() {
		return MinNum;
	}
	/**
	 * @param minNum the minNum to set
	 */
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
	public float getPrice() {
		return Price;
	}
	/**
	 * Price is a float, so a decimal amount is stored as the nearest binary value: 19.9f is held
	 * as about 19.8999996, though toString still prints 19.9 because Float's string form uses the
	 * shortest digits that round-trip.
	 */
	public void setPrice(float price) {
		Price = price;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	
	public int getValidityDate() {
		return ValidityDate;
	}
	public void setValidityDate(int validityDate) {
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
	 * Concatenates all 44 instance fields in the order the accessors appear rather than the order
	 * of declaration; null strings print as "null" and unset ints as 0, and the static
	 * serialVersionUID is left out.
	 */
	@Override
	public String toString() {
		return "StudentCourseEntity [MaxNum=" + MaxNum + ", Characteristic="
				+ Characteristic + ", UpDDate=" + UpDDate + ", BuyNum="
				+ BuyNum + ", PicPathURL=" + PicPathURL
				+ ", CourseCategoryName=" + CourseCategoryName + ", TeacherId="
				+ TeacherId + ", ApproveStatusName=" + ApproveStatusName
				+ ", CourseName=" + CourseName + ", CourseType=" + CourseType
				+ ", CourseStatus=" + CourseStatus + ", CreateDate="
				+ CreateDate + ", CourseVariety=" + CourseVariety
				+ ", ApproveStatus=" + ApproveStatus + ", ForStudents="
				+ ForStudents + ", PicPath=" + PicPath + ", CourseId="
				+ CourseId + ", StudyNum=" + StudyNum + ", IsRetPremName="
				+ IsRetPremName + ", OrgId=" + OrgId + ", PublishStatus="
				+ PublishStatus + ", Propertys=" + Propertys + ", Reason="
				+ Reason + ", RegionIdsName=" + RegionIdsName + ", RegionIds="
				+ RegionIds + ", TeacherName=" + TeacherName
				+ ", CourseVarietyName=" + CourseVarietyName + ", CourseNo="
				+ CourseNo + ", OrgName=" + OrgName + ", UserId=" + UserId
				+ ", PriceUnit=" + PriceUnit + ", PropertyName=" + PropertyName
				+ ", TeachingContents=" + TeachingContents + ", Summary="
				+ Summary + ", PublishStatusName=" + PublishStatusName
				+ ", MinNum=" + MinNum + ", CourseTypeName=" + CourseTypeName
				+ ", TeachersStrength=" + TeachersStrength + ", Price="
				+ Price + ", Address=" + Address + ", ValidityDate="
				+ ValidityDate + ", InCourseStatusName=" + InCourseStatusName
				+ ", IsRetPrem=" + IsRetPrem + ", CourseCategory="
				+ CourseCategory + "]";
	}
	
}
