/*
 * Holds a large set of text fields about one staff record, covering identity, contact, location,
 * company, flags, counts and link strings, plus one UrlInfo object. Its only constructor fills 27
 * of the 46 fields, and the rest start null until their setters run. Every accessor simply stores
 * or returns its value, with no checks or copying.
 */
package com.soldatra.entity;

/**
 * 物流企业 服务者信息
 */
public class ServiceStaffers {
    /**
     * StaffId and StaffCode are separate fields; the constructor sets StaffId but not StaffCode,
     * which stays null until setStaffCode is called.
     */
    private String StaffId;
    private String Tel;
    private String Man;
    private String StippleGuid;
    private String CompanyGuid;
    /**
     * ProvinceId, CityId and AreaId are not constructor parameters, while ProvinceName, CityName
     * and AreaName are. An object built by the constructor therefore has names but null ids until
     * the id setters are called.
     */
    private String ProvinceId;
    private String CityId;
    private String AreaId;
    private String SendRange;
    private String StaffCode;
    private String PointName;
    private String IdentityNo;
    private String Address;
    /**
     * LimitAmount is text, so comparisons against it need parsing, and the constructor leaves it
     * null.
     */
    private String LimitAmount;
    private String LastUpdateTime;
    private String IsCollection;
    private String IsCertificate;
    private String UserImg;
    private String UserID;
    private String RoseID;
    /**
     * Pwd is set only through setPwd; the constructor leaves it null, and getPwd returns whatever
     * string was stored.
     */
    private String Pwd;
    private String MonthCode;
    /**
     * LcX and LcY are held as strings and set only through their setters; nothing here parses them
     * or checks that both are present.
     */
    private String LcX;
    private String LcY;
    private String UserCardTypeID;
    /**
     * IsBindNetWork is text rather than a boolean, so checks compare strings and must treat null
     * as unset.
     */
    private String IsBindNetWork;
    /**
     * Message and StatusCode are plain text fields filled by the constructor; this class never
     * interprets either.
     */
    private String Message;
    private String StatusCode;
    private String ExpCompany;
    private String IsReceiveOrder;
    /**
     * CustomerCount, FansCount, TakeParsCount and TakedParsCount are text counts that the
     * constructor never sets, so each reads null, not zero, until its setter runs. TakeParsCount
     * and TakedParsCount differ by one letter and are separate fields.
     */
    private String CustomerCount;
    private String FansCount;
    private String CashSum;
    private String TakeParsCount;
    private String TakedParsCount;
    /**
     * QRCodeURL and CardURL are separate strings; the constructor takes QRCodeURL but leaves
     * CardURL null.
     */
    private String QRCodeURL;
    private String CardURL;
    private String CourierService;

    /**
     * StippleCode is passed to the constructor separately from StippleGuid; nothing links the two
     * values.
     */
    private String StippleCode;

    private String ProvinceName;
    private String CityName;
    private String AreaName;
    private String ExpCode;
    private String UserName;
    private String RoseCode;
    /**
     * The type is written fully qualified because, inside this class, the simple name UrlInfo used
     * in an expression refers to this field: a variable obscures a type of the same name.
     */
    private com.soldatra.entity.UrlInfo UrlInfo;

    public com.soldatra.entity.UrlInfo getUrlInfo() {
        return UrlInfo;
    }

    public void setUrlInfo(com.soldatra.entity.UrlInfo urlInfo) {
        UrlInfo = urlInfo;
    }

    public String getRoseCode() {
        return RoseCode;
    }

    public void setRoseCode(String roseCode) {
        RoseCode = roseCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getExpCode() {
        return ExpCode;
    }

    public void setExpCode(String expCode) {
        ExpCode = expCode;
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

    public String getStippleCode() {
        return StippleCode;
    }

    public void setStippleCode(String stippleCode) {
        StippleCode = stippleCode;
    }

    public String getStaffId() {
        return StaffId;
    }

    public void setStaffId(String staffId) {
        StaffId = staffId;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getMan() {
        return Man;
    }

    public void setMan(String man) {
        Man = man;
    }

    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getCompanyGuid() {
        return CompanyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        CompanyGuid = companyGuid;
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

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getSendRange() {
        return SendRange;
    }

    public void setSendRange(String sendRange) {
        SendRange = sendRange;
    }

    public String getStaffCode() {
        return StaffCode;
    }

    public void setStaffCode(String staffCode) {
        StaffCode = staffCode;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLimitAmount() {
        return LimitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        LimitAmount = limitAmount;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(String isCollection) {
        IsCollection = isCollection;
    }

    public String getIsCertificate() {
        return IsCertificate;
    }

    public void setIsCertificate(String isCertificate) {
        IsCertificate = isCertificate;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String userImg) {
        UserImg = userImg;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getRoseID() {
        return RoseID;
    }

    public void setRoseID(String roseID) {
        RoseID = roseID;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public String getMonthCode() {
        return MonthCode;
    }

    public void setMonthCode(String monthCode) {
        MonthCode = monthCode;
    }

    public String getLcX() {
        return LcX;
    }

    public void setLcX(String lcX) {
        LcX = lcX;
    }

    public String getLcY() {
        return LcY;
    }

    public void setLcY(String lcY) {
        LcY = lcY;
    }

    public String getUserCardTypeID() {
        return UserCardTypeID;
    }

    public void setUserCardTypeID(String userCardTypeID) {
        UserCardTypeID = userCardTypeID;
    }

    public String getIsBindNetWork() {
        return IsBindNetWork;
    }

    public void setIsBindNetWork(String isBindNetWork) {
        IsBindNetWork = isBindNetWork;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getExpCompany() {
        return ExpCompany;
    }

    public void setExpCompany(String expCompany) {
        ExpCompany = expCompany;
    }

    public String getIsReceiveOrder() {
        return IsReceiveOrder;
    }

    public void setIsReceiveOrder(String isReceiveOrder) {
        IsReceiveOrder = isReceiveOrder;
    }

    public String getCustomerCount() {
        return CustomerCount;
    }

    public void setCustomerCount(String customerCount) {
        CustomerCount = customerCount;
    }

    public String getFansCount() {
        return FansCount;
    }

    public void setFansCount(String fansCount) {
        FansCount = fansCount;
    }

    public String getCashSum() {
        return CashSum;
    }

    public void setCashSum(String cashSum) {
        CashSum = cashSum;
    }

    public String getTakeParsCount() {
        return TakeParsCount;
    }

    public void setTakeParsCount(String takeParsCount) {
        TakeParsCount = takeParsCount;
    }

    public String getTakedParsCount() {
        return TakedParsCount;
    }

    public void setTakedParsCount(String takedParsCount) {
        TakedParsCount = takedParsCount;
    }

    public String getQRCodeURL() {
        return QRCodeURL;
    }

    /**
     * this. is needed here because the parameter is spelled exactly like the field; most other
     * setters use lowercase parameter names and can assign to the field directly.
     */
    public void setQRCodeURL(String QRCodeURL) {
        this.QRCodeURL = QRCodeURL;
    }

    public String getCardURL() {
        return CardURL;
    }

    public void setCardURL(String cardURL) {
        CardURL = cardURL;
    }

    public String getCourierService() {
        return CourierService;
    }

    public void setCourierService(String courierService) {
        CourierService = courierService;
    }

    /**
     * This is the only constructor declared, so Java supplies no no-argument constructor, and
     * every instance must pass all 27 values in this order. All parameters except urlInfo are
     * Strings, so arguments swapped by position still compile. Match them by name against this
     * list, which does not follow the field order.
     */
    public ServiceStaffers(String staffId, String tel, String man, String stippleGuid, String companyGuid, String pointName, String userImg, String userID, String isBindNetWork, String message, String statusCode, String isCertificate, String expCompany, String isReceiveOrder, String cashSum, String QRCodeURL, String sendRange, String courierService, String stippleCode, String provinceName, String cityName, String areaName, String identityNo, String expCode, String userName, String roseCode,UrlInfo urlInfo) {
        StaffId = staffId;
        Tel = tel;
        Man = man;
        StippleGuid = stippleGuid;
        CompanyGuid = companyGuid;
        PointName = pointName;
        UserImg = userImg;
        UserID = userID;
        IsBindNetWork = isBindNetWork;
        Message = message;
        StatusCode = statusCode;
        IsCertificate = isCertificate;
        ExpCompany = expCompany;
        IsReceiveOrder = isReceiveOrder;
        CashSum = cashSum;
        // The parameter QRCodeURL shadows the field, so this. is required; without it the field
        // would stay null.
        this.QRCodeURL = QRCodeURL;
        SendRange = sendRange;
        CourierService = courierService;
        StippleCode = stippleCode;
        ProvinceName = provinceName;
        CityName = cityName;
        AreaName = areaName;
        IdentityNo = identityNo;
        ExpCode = expCode;
        UserName = userName;
        RoseCode = roseCode;
        // Stores the UrlInfo reference as passed, so later changes to that object show through
        // getUrlInfo; a null argument leaves the field null.
        UrlInfo=urlInfo;
    }
}
