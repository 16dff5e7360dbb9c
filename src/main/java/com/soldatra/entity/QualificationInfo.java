/*
 * Groups a StippleGuid, user and staff ids, phone fields, a validate code, remarks and a
 * PointLevel with a list of QualificationResult entries in qualList. QualificationResultEntity
 * carries one of these as its Result. Setters store arguments as given and getters return them
 * unchanged.
 */
package com.soldatra.entity;

import java.util.List;

public class QualificationInfo {

    /**
     * Each QualificationResult in qualList also has its own StippleGuid; nothing in this class
     * keeps the two in agreement.
     */
    private String StippleGuid;
    private String UserID;
    private String ManageTel;
    private String MessagePhone;
    private String ValidateCode;
    private String StaffID;
    private String Remarks;
    private String PointLevel;
    /**
     * qualList is the only field here that starts lowercase, and its accessors getQualList and
     * setQualList match it. The list is shared by reference with whoever set it, and null means no
     * list was set.
     */
    private List<QualificationResult> qualList;


    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public List<QualificationResult> getQualList() {
        return qualList;
    }

    public void setQualList(List<QualificationResult> qualList) {
        this.qualList = qualList;
    }

    public String getManageTel() {
        return ManageTel;
    }

    public void setManageTel(String manageTel) {
        ManageTel = manageTel;
    }

    public String getPointLevel() {
        return PointLevel;
    }

    public void setPointLevel(String pointLevel) {
        PointLevel = pointLevel;
    }


    public String getMessagePhone() {
        return MessagePhone;
    }

    public void setMessagePhone(String messagePhone) {
        MessagePhone = messagePhone;
    }

    public String getValidateCode() {
        return ValidateCode;
    }

    public void setValidateCode(String validateCode) {
        ValidateCode = validateCode;
    }

    public String getStaffID() {
        return StaffID;
    }

    public void setStaffID(String staffID) {
        StaffID = staffID;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
