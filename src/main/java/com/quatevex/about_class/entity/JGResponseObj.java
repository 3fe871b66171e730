/*
 * Holds mostly string fields plus three ints through getters and setters with no logic. Field
 * declarations are scattered between the accessors, which has no effect on behavior. One accessor
 * pair does not match its field's name.
 */
package com.quatevex.about_class.entity;

public class JGResponseObj {
	/**
	 * Inshort has no accessor of its own name, so a JavaBeans-style tool sees a property named
	 * Introduce rather than Inshort.
	 */
	private String OrgName,LogoPathStr,Inshort,UserCrouseClass,LabelName,RegionIdName;
	private String VideoPath;
	public String getVideoPath() {
		return VideoPath;
	}

	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}

	private String OfflineRegion;
	public String getOfflineRegion() {
		return OfflineRegion;
	}

	public void setOfflineRegion(String offlineRegion) {
		OfflineRegion = offlineRegion;
	}

	public int getOrgTCount() {
		return OrgTCount;
	}

	public void setOrgTCount(int orgTCount) {
		OrgTCount = orgTCount;
	}

	/**
	 * All three default to 0, so a count of 0 may also mean unset.
	 */
	private int OrgTCount,OrgId,GnumSum;
	
	/**
	 * RegionId and RegionIdName are separate fields; the class does not derive one from the other.
	 */
	private String RegionId;
	
	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	public int getOrgId() {
		return OrgId;
	}

	public void setOrgId(int orgId) {
		OrgId = orgId;
	}

	public String getLogoPathStr() {
		return LogoPathStr;
	}

	public void setLogoPathStr(String logoPathStr) {
		LogoPathStr = logoPathStr;
	}

	// The introduction is stored in the Inshort field.
	public String getIntroduce() {
		return Inshort;
	}

	public void setIntroduce(String introduce) {
		Inshort = introduce;
	}

	public String getRegionId() {
		return RegionId;
	}

	public void setRegionId(String regionId) {
		RegionId = regionId;
	}

	public String getUserCrouseClass() {
		return UserCrouseClass;
	}

	public void setUserCrouseClass(String userCrouseClass) {
		UserCrouseClass = userCrouseClass;
	}

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String labelName) {
		LabelName = labelName;
	}

	public int getGnumSum() {
		return GnumSum;
	}

	public void setGnumSum(int gnumSum) {
		GnumSum = gnumSum;
	}

	public String getRegionIdName() {
		return RegionIdName;
	}

	public void setRegionIdName(String regionIdName) {
		RegionIdName = regionIdName;
	}

	
	
	

}
