/*
 * Describes one entry with ids, business details, picture references, an auditing type and a
 * creation time, all kept as text. QualificationInfo holds a list of these. The class is
 * Serializable and has only String fields, so default Java serialization covers every field.
 */
package com.soldatra.entity;

import java.io.Serializable;

public class QualificationResult implements Serializable {
    /**
     * QualificationGuid and Qualification_id are separate fields with separate accessors; setting
     * one never changes the other.
     */
    private String QualificationGuid;
    private String StippleGuid;
    private String CompanyGuid;
    private String QualificationManagementMaster;
    private String BusinessEnterpriseName;
    private String LegalRepresentative;
    private String BusinessTerm;
    /**
     * Picture and PictureOther are independent strings; nothing here checks their format or that
     * either is present.
     */
    private String Picture;
    private String PictureOther;
    /**
     * AuditingType is a raw text code that this class never interprets.
     */
    private String AuditingType;
    private String CreateTime;
    /**
     * The underscore in Qualification_id carries into the accessor names getQualification_id and
     * setQualification_id, so bean property lookups use that spelling.
     */
    private String Qualification_id;
    private String RegistrationNumber;

    public String getQualification_id() {
        return Qualification_id;
    }

    public void setQualification_id(String qualification_id) {
        Qualification_id = qualification_id;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCompanyGuid() {
        return CompanyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        CompanyGuid = companyGuid;
    }

    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getBusinessEnterpriseName() {
        return BusinessEnterpriseName;
    }

    /**
     * this. keeps the assignment aimed at the field, since the parameter shadows it; without it
     * the field would stay null.
     */
    public void setBusinessEnterpriseName(String BusinessEnterpriseName) {
        this.BusinessEnterpriseName = BusinessEnterpriseName;
    }

    public String getAuditingType() {
        return AuditingType;
    }

    public void setAuditingType(String auditingType) {
        AuditingType = auditingType;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getLegalRepresentative() {
        return LegalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        LegalRepresentative = legalRepresentative;
    }

    public String getPictureOther() {
        return PictureOther;
    }

    public void setPictureOther(String pictureOther) {
        PictureOther = pictureOther;
    }

    public String getQualificationGuid() {
        return QualificationGuid;
    }

    public void setQualificationGuid(String qualificationGuid) {
        QualificationGuid = qualificationGuid;
    }

    public String getQualificationManagementMaster() {
        return QualificationManagementMaster;
    }

    public void setQualificationManagementMaster(String qualificationManagementMaster) {
        QualificationManagementMaster = qualificationManagementMaster;
    }

    public String getRegistrationNumber() {
        return RegistrationNumber;
    }

    public void setRegistrationNumber(String RegistrationNumber) {
        this.RegistrationNumber = RegistrationNumber;
    }

    public String getBusinessTerm() {
        return BusinessTerm;
    }

    public void setBusinessTerm(String BusinessTerm) {
        this.BusinessTerm = BusinessTerm;
    }

}
