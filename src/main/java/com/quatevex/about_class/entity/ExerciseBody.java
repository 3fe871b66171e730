/*
 * Carries ints and strings through plain getters and setters, with no validation or derived
 * values. ApplySum and AllowapplyNum are stored independently, so nothing here stops ApplySum from
 * exceeding AllowapplyNum; any such rule lives with the caller. Unset ints read 0 and unset
 * strings read null.
 */
package com.quatevex.about_class.entity;

public class ExerciseBody {
	/**
	 * These ints default to 0, so an unset ActivityId or OrgId can't be told apart from a stored
	 * 0.
	 */
	private int ActivityId, Status,
	CreateUser,ApplySum,ApplyUserid,OrgId,AllowapplyNum;
	/**
	 * StartDate, EndDate and CreateDate are plain strings; the class neither parses them nor
	 * checks that StartDate precedes EndDate. RegionId is a string here, unlike the int ids beside
	 * it.
	 */
	private String CreateName,CreateDate,ActivityImgPath,
	EndDate ,StartDate,Address,RegionId,ActivityName,Introduce,Image,Details;
	/**
	 * IsApply is declared apart from the other ints but behaves the same: an int with default 0
	 * that the class never interprets.
	 */
	private int IsApply;
	
	public int getIsApply() {
		return IsApply;
	}

	public void setIsApply(int isApply) {
		IsApply = isApply;
	}

	public int getActivityId() {
		return ActivityId;
	}

	public void setActivityId(int activityId) {
		ActivityId = activityId;
	}

	public String getDetails() {
		return Details;
	}

	public void setDetails(String details) {
		Details = details;
	}

	public String getCreateName() {
		return CreateName;
	}

	public void setCreateName(String createName) {
		CreateName = createName;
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

	public String getActivityImgPath() {
		return ActivityImgPath;
	}

	public void setActivityImgPath(String activityImgPath) {
		ActivityImgPath = activityImgPath;
	}

	public int getCreateUser() {
		return CreateUser;
	}

	public void setCreateUser(int createUser) {
		CreateUser = createUser;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public int getApplySum() {
		return ApplySum;
	}

	public void setApplySum(int applySum) {
		ApplySum = applySum;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getIntroduce() {
		return Introduce;
	}

	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}

	public String getRegionId() {
		return RegionId;
	}

	public void setRegionId(String regionId) {
		RegionId = regionId;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public int getOrgId() {
		return OrgId;
	}

	public void setOrgId(int orgId) {
		OrgId = orgId;
	}

	public int getApplyUserid() {
		return ApplyUserid;
	}

	public void setApplyUserid(int applyUserid) {
		ApplyUserid = applyUserid;
	}

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}

	public int getAllowapplyNum() {
		return AllowapplyNum;
	}

	public void setAllowapplyNum(int allowapplyNum) {
		AllowapplyNum = allowapplyNum;
	}

	
}
