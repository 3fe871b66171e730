/*
 * Describes one teacher as shown in a listing: identity, school, subjects, pricing, counts,
 * several int verification codes, a photo list, a collected flag and map coordinates. Every
 * accessor stores or returns a field directly, with no checks or derived values. Fields that look
 * related, such as Distance and the coordinates, are only as consistent as the caller makes them.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 老 师 实 体 类
 * 
 */
public class TeacherEntity implements Serializable {

	/**
	 * Fixed at 1 so that Java serialization keeps using this id instead of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 老师信息，主表ID
	 */
	private int ParentId;
	/**
	 * 老 师 ID
	 */
	private int UserId;
	/**
	 * 老 师 姓 名
	 */
	private String RealName;
	/**
	 * 老师所属系统
	 */
	private String TeacherLevel;
	/**
	 * 所属系统
	 */
	private String TeacherLevelStr;
	/**
	 * 性别
	 */
	private int Sex;
	/**
	 * 学校名称
	 */
	private String SchoolName;
	/**
	 * 辅导科目
	 */
	private String CourseClass;
	/**
	 * 距离
	 */
	private String Distance;
	/**
	 * 辅导科目图标
	 */
	private String LogoPath;
	/**
	 * 辅导科目图标
	 */
	private String LogoPathStr;
	/**
	 * 教龄
	 */
	private int TeachAge;
	/**
	 * 最低价
	 */
	private float LowestPrice;
	/**
	 * 购买数量
	 */
	private int BuyNumSum;
	/**
	 * 经验教龄 格式 0-1
	 */
	private String AttendClassNum;
	/**
	 * 用户课程年级列表
	 */
	private String UserCrouseClass;
	/**
	 * 是否代课经验
	 */
	private int IsCeltyl;
	/**
	 * 学历证书
	 */
	private int IsDiploma;
	/**
	 * 职称
	 */
	private int IsJobTitle;
	/**
	 * 身份证
	 */
	private int IsIdentity;
	/**
	 * 线下开课区域
	 */
	private String OfflineRegion;
	/**
	 * 五星级数量
	 */
	private int GScoreSum;
	/**
	 * 好评率
	 */
	private String Gsumnav;
	/**
	 * 粉丝数
	 */
	private int FansCount;
	/**
	 * 老师特色
	 */
	private String Label;
	
	/**
	 * Serializing this entity also writes each TeacherPhotos in the list, which works because
	 * TeacherPhotos is itself Serializable and when the list type, such as ArrayList, is
	 * serializable; if never set, the field is null rather than an empty list.
	 */
	private List<TeacherPhotos> TeacherPhotoList;//老师照片墙集合
	
	private boolean IsCollected;		//老师信息列表中。显示搜藏或者已搜藏
	
	/**
	 * Both coordinates default to 0.0 when never set, which cannot be told apart from a real point
	 * at 0,0.
	 */
	private double Longitude;      //老师经度
	private double Latitude;       //老师纬度
	
	
	/**
	 * Uses the get prefix rather than is for a boolean, which JavaBeans still accepts as the read
	 * method, giving property isCollected.
	 */
	public boolean getIsCollected() {
		return IsCollected;
	}
	public void setIsCollected(boolean isCollected) {
		IsCollected = isCollected;
	}
	
	
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	/**
	 * Static, so bean introspection ignores it; it returns the same 1 that serialization uses.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getLabel() {
		return Label;
	}
	public void setLabel(String label) {
		Label = label;
	}
	public int getSex() {
		return Sex;
	}
	public void setSex(int sex) {
		Sex = sex;
	}
	public List<TeacherPhotos> getTeacherPhotoList() {
		return TeacherPhotoList;
	}
	public void setTeacherPhotoList(List<TeacherPhotos> teacherPhotoList) {
		TeacherPhotoList = teacherPhotoList;
	}
	public int getBuyNumSum() {
		return BuyNumSum;
	}
	public void setBuyNumSum(int buyNumSum) {
		BuyNumSum = buyNumSum;
	}
	/**
	 * Kept as text so that a range form fits; no part of it is parsed here.
	 */
	public String getAttendClassNum() {
		return AttendClassNum;
	}
	public void setAttendClassNum(String attendClassNum) {
		AttendClassNum = attendClassNum;
	}
	public int getFansCount() {
		return FansCount;
	}
	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}
	/**
	 * The rate is kept as text, so its formatting comes entirely from the caller and no arithmetic
	 * is done on it here.
	 */
	public String getGsumnav() {
		return Gsumnav;
	}
	public void setGsumnav(String gsumnav) {
		Gsumnav = gsumnav;
	}
	public int getGScoreSum() {
		return GScoreSum;
	}
	public void setGScoreSum(int gScoreSum) {
		GScoreSum = gScoreSum;
	}
	public String getOfflineRegion() {
		return OfflineRegion;
	}
	public void setOfflineRegion(String offlineRegion) {
		OfflineRegion = offlineRegion;
	}
	/**
	 * IsIdentity, IsDiploma, IsJobTitle and IsCeltyl are ints, not booleans, and no code here
	 * restricts them to particular values.
	 */
	public int getIsIdentity() {
		return IsIdentity;
	}
	public void setIsIdentity(int isIdentity) {
		IsIdentity = isIdentity;
	}
	public int getIsDiploma() {
		return IsDiploma;
	}
	public void setIsDiploma(int isDiploma) {
		IsDiploma = isDiploma;
	}
	public int getIsJobTitle() {
		return IsJobTitle;
	}
	public void setIsJobTitle(int isJobTitle) {
		IsJobTitle = isJobTitle;
	}
	public int getIsCeltyl() {
		return IsCeltyl;
	}
	public void setIsCeltyl(int isCeltyl) {
		IsCeltyl = isCeltyl;
	}
	public String getUserCrouseClass() {
		return UserCrouseClass;
	}
	public void setUserCrouseClass(String userCrouseClass) {
		UserCrouseClass = userCrouseClass;
	}
	public String getLogoPathStr() {
		return LogoPathStr;
	}
	public void setLogoPathStr(String logoPathStr) {
		LogoPathStr = logoPathStr;
	}
	public String getTeacherLevelStr() {
		return TeacherLevelStr;
	}
	public void setTeacherLevelStr(String teacherLevelStr) {
		TeacherLevelStr = teacherLevelStr;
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
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	public String getCourseClass() {
		return CourseClass;
	}
	public void setCourseClass(String courseClass) {
		CourseClass = courseClass;
	}
	/**
	 * Returned as stored text; it is not computed from Longitude and Latitude here.
	 */
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public String getTeacherLevel() {
		return TeacherLevel;
	}
	public void setTeacherLevel(String teacherLevel) {
		TeacherLevel = teacherLevel;
	}
	public String getLogoPath() {
		return LogoPath;
	}
	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}
	public int getTeachAge() {
		return TeachAge;
	}
	public void setTeachAge(int teachAge) {
		TeachAge = teachAge;
	}
	/**
	 * A float, so a decimal price is held as the nearest binary value rather than exactly.
	 */
	public float getLowestPrice() {
		return LowestPrice;
	}
	public void setLowestPrice(float lowestPrice) {
		LowestPrice = lowestPrice;
	}

}
