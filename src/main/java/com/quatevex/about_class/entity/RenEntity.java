/*
 * Holds one certification record: a CertifiedType, a real name, two picture URLs, a CValues string
 * and an ApproveStatus, each with a pass-through getter and setter.
 */
package com.quatevex.about_class.entity;

public class RenEntity {
    private int CertifiedType;
    private String RealName;
    /**
     * PicUrl and OriginalPicUrl are set separately, and neither is derived from the other here.
     */
    private String PicUrl;
    private String OriginalPicUrl;

    public int getCertifiedType() {
        return CertifiedType;
    }

    public void setCertifiedType(int certifiedType) {
        CertifiedType = certifiedType;
    }

    public String getCValues() {
        return CValues;
    }

    public void setCValues(String cValues) {
        CValues = cValues;
    }
    /**
     * CValues and ApproveStatus are declared after the methods that use them, which Java allows
     * because fields are visible throughout the class body.
     */
    private String CValues;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getOriginalPicUrl() {
        return OriginalPicUrl;
    }

    public void setOriginalPicUrl(String originalPicUrl) {
        OriginalPicUrl = originalPicUrl;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public int getApproveStatus() {
        return ApproveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        ApproveStatus = approveStatus;
    }

    private int ApproveStatus;
}
