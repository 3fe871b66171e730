/*
 * Carries the profile of one organisation: contact and region text, logo and video paths,
 * coordinates, labels, two counters and a collected flag. It is a plain holder whose accessors
 * store and return values unchanged, so no field is checked against another. Strings start null,
 * ints 0 and the flag false.
 */
package com.quatevex.about_class.entity;

public class OrgModelEntity {
    private String Tel;
    private String CustomDomain;
    private String OfflineRegion;
    private String Profession;
    /**
     * Through the getIsCollected and setIsCollected pair, JavaBeans naming exposes this flag as a
     * property named isCollected, so renaming the accessors changes that property name.
     */
    private boolean IsCollected;
    private String OrgName;
    private String VideoPath;
    private int OrgId;
    private String LogoPath;
    /**
     * LogoPathStr is held apart from LogoPath, and nothing here derives one from the other, so
     * each must be set on its own.
     */
    private String LogoPathStr;
    private String Introduce;
    /**
     * RegionId is a String, unlike the int OrgId, and RegionIdName sits beside it with no lookup
     * here tying the two together.
     */
    private String RegionId;
    private String RegionIdName;
    /**
     * Latitude and Longitude are Strings, so numeric use needs parsing by the caller;
     * Double.parseDouble, for example, throws on null or non-numeric text.
     */
    private String Latitude;
    private String Longitude;
    private String UserCrouseClass;
    private String LabelName;
    /**
     * OrgTCount and GnumSum are plain ints set from outside, and no sum is computed in this class.
     */
    private int OrgTCount;
    private int GnumSum;

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCustomDomain() {
        return CustomDomain;
    }

    public void setCustomDomain(String customDomain) {
        CustomDomain = customDomain;
    }

    public String getOfflineRegion() {
        return OfflineRegion;
    }

    public void setOfflineRegion(String offlineRegion) {
        OfflineRegion = offlineRegion;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public boolean getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(boolean isCollected) {
        IsCollected = isCollected;
    }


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

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public String getLogoPathStr() {
        return LogoPathStr;
    }

    public void setLogoPathStr(String logoPathStr) {
        LogoPathStr = logoPathStr;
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

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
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

    public int getOrgTCount() {
        return OrgTCount;
    }

    public void setOrgTCount(int orgTCount) {
        OrgTCount = orgTCount;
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

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }
}
