/*
 * Holds the status flags and descriptive text for a user's account and service point. There are
 * nine boolean Is* flags, a set of Strings for messages, names, codes and times, role ids, and a
 * HasCertify flag. It is a plain data holder with no logic, and unset booleans read false while
 * unset Strings read null.
 */
package com.caldeto.mylib.model;

public class UserStatusModel {

    /**
     * The accessors for the Is* booleans drop the "Is" prefix, for example isNormal and setNormal
     * for IsNormal. The field names themselves keep it, which is what a mapper that binds by field
     * name would match.
     */
    private boolean IsNormal;
    private boolean IsAuditing;
    private boolean IsReApply;
    private boolean IsNeedConfirm;
    private boolean IsBuy;
    private boolean IsBoss;
    private boolean IsPointCertificate;
    private boolean IsBind;
    private boolean IsPointEnabled;
    /**
     * Messsage is spelled as it stands, and its accessors repeat that spelling.
     */
    private String Messsage;
    private String PointName;
    private String StippleCode;
    private String ExpiresTime;
    private String Title;
    /**
     * The underscore-prefixed fields keep the underscore in their accessors, for example
     * get_AuditTime. Their setters use this. because the parameter has the same name as the field.
     */
    private String _AuditTime;
    private String PackageName;
    /**
     * _IsCertificate is a String, while the certificate-related IsPointCertificate and HasCertify
     * are booleans. Each of them is read and written on its own.
     */
    private String _IsCertificate;

    public String get_RoleIDs() {
        return _RoleIDs;
    }

    public void set_RoleIDs(String _RoleIDs) {
        this._RoleIDs = _RoleIDs;
    }

    /**
     * _RoleIDs is a single String, so any splitting into separate ids is left to the caller.
     */
    private String _RoleIDs;
    /**
     * HasCertify keeps its prefix in isHasCertify, unlike the Is* flags.
     */
    private boolean HasCertify;

    public boolean isNormal() {
        return IsNormal;
    }

    public void setNormal(boolean normal) {
        IsNormal = normal;
    }

    public boolean isPointEnabled() {
        return IsPointEnabled;
    }

    public void setPointEnabled(boolean pointEnabled) {
        IsPointEnabled = pointEnabled;
    }

    public boolean isBind() {
        return IsBind;
    }

    public void setBind(boolean bind) {
        IsBind = bind;
    }

    public boolean isReApply() {
        return IsReApply;
    }

    public void setReApply(boolean reApply) {
        IsReApply = reApply;
    }

    public boolean isNeedConfirm() {
        return IsNeedConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        IsNeedConfirm = needConfirm;
    }

    public boolean isAuditing() {
        return IsAuditing;
    }

    public void setAuditing(boolean auditing) {
        IsAuditing = auditing;
    }

    public boolean isBuy() {
        return IsBuy;
    }

    public void setBuy(boolean buy) {
        IsBuy = buy;
    }

    public boolean isBoss() {
        return IsBoss;
    }

    public void setBoss(boolean boss) {
        IsBoss = boss;
    }

    public boolean isPointCertificate() {
        return IsPointCertificate;
    }

    public void setPointCertificate(boolean pointCertificate) {
        IsPointCertificate = pointCertificate;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getStippleCode() {
        return StippleCode;
    }

    public void setStippleCode(String stippleCode) {
        StippleCode = stippleCode;
    }

    public String getMesssage() {
        return Messsage;
    }

    public void setMesssage(String messsage) {
        Messsage = messsage;
    }

    public String getExpiresTime() {
        return ExpiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        ExpiresTime = expiresTime;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String get_AuditTime() {
        return _AuditTime;
    }

    public void set_AuditTime(String _AuditTime) {
        this._AuditTime = _AuditTime;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String get_IsCertificate() {
        return _IsCertificate;
    }

    public void set_IsCertificate(String _IsCertificate) {
        this._IsCertificate = _IsCertificate;
    }

    public boolean isHasCertify() {
        return HasCertify;
    }

    public void setHasCertify(boolean hasCertify) {
        HasCertify = hasCertify;
    }


}
