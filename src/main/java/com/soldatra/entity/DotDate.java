/*
 * Holds one service point's data: its guid and code, the staff id, point name, two flags, three
 * numeric statuses and a message. The capitalised fields mirror the sample keys, while the
 * lower-case dot, guid and status are extra String values with their own accessors.
 */
package com.soldatra.entity;

/**
 * 网点
 */

public class DotDate {


    /**
     * StippleCode : f6586_test
     * PointName : 测试f6586
     * IsNormal : true
     * IsDefault : true
     * BindStatus : 0
     * PointStatus : 2
     * ServiceStatus : 0
     * Message : 新增网点成功！
     */

    private String StippleGuid;
    private String StaffId;
    private String StippleCode;
    private String PointName;
    private boolean IsNormal;
    private boolean IsDefault;
    /**
     * BindStatus, PointStatus and ServiceStatus are ints, so an unset status reads 0, the same as
     * the sample's BindStatus of 0.
     */
    private int BindStatus;
    private int PointStatus;
    private int ServiceStatus;
    private String Message;
    private String dot;
    /**
     * guid is a separate field from StippleGuid, so setting one leaves the other unchanged.
     */
    private String guid;
    /**
     * status is a String and is distinct from the three int status fields.
     */
    private String status;

    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getStaffId() {
        return StaffId;
    }

    public void setStaffId(String staffId) {
        StaffId = staffId;
    }

    public String getStippleCode() {
        return StippleCode;
    }

    public void setStippleCode(String stippleCode) {
        StippleCode = stippleCode;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public boolean isNormal() {
        return IsNormal;
    }

    public void setNormal(boolean normal) {
        IsNormal = normal;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    /**
     * The parameter is named aDefault because default is a Java keyword. Both boolean flags read
     * false until they are set.
     */
    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public int getBindStatus() {
        return BindStatus;
    }

    public void setBindStatus(int bindStatus) {
        BindStatus = bindStatus;
    }

    public int getPointStatus() {
        return PointStatus;
    }

    public void setPointStatus(int pointStatus) {
        PointStatus = pointStatus;
    }

    public int getServiceStatus() {
        return ServiceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        ServiceStatus = serviceStatus;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
