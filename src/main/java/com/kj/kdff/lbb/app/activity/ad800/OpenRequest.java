/*
 * Holds twelve string parameters and is Serializable: an express name and code, a province, city
 * and area each by name and by id, a page index and size, a keyword and a company guid. Each field
 * has only a plain getter and setter with no checks, so any field a caller does not set stays
 * null.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import java.io.Serializable;

public class OpenRequest implements Serializable {

    private String ExpName;
    /**
     * Each region level is kept twice, as a name and as an id; the setters do not keep the pair in
     * step, so setting one leaves the other as it was.
     */
    private String ProvinceName;
    private String CityName;
    private String AreaName;
    private String ProvinceId;
    private String CityId;
    private String AreaId;
    private String ExpCode;
    /**
     * Page index and size are text, not numbers; a caller converts them, e.g. String.valueOf(1)
     * and String.valueOf(20), and nothing here checks that they parse.
     */
    private String PageIndex;
    private String PageSize;
    private String Keyword;
    private String CompanyGuid;

    public String getExpName() {
        return ExpName;
    }

    public void setExpName(String expName) {
        ExpName = expName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getExpCode() {
        return ExpCode;
    }

    public void setExpCode(String expCode) {
        ExpCode = expCode;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCompanyGuid() {
        return CompanyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        CompanyGuid = companyGuid;
    }
}
