/*
 * Holds one page of purchase records together with the paging data returned with it: page index,
 * page size, total count, total pages and sort order. The paging numbers are strings, so a caller
 * must parse them before arithmetic, while AllowPaging is a boolean that starts false.
 * PurchaseRecordResult is a non-static inner class, so records are created through an outer
 * instance, and each one carries the package, payment, owner and service details of a single
 * purchase. The list is handed out and stored by reference without copying.
 */
package com.caldeto.mylib.model;

import java.util.List;

public class OrderRecordListModel{

    /**
     * Null until set; an unset list and an empty page are different states for a caller checking
     * its size.
     */
    private List<PurchaseRecordResult> ResultList;
    /**
     * Primitive boolean, so a model whose setter is never called reads as paging disabled.
     */
    private boolean AllowPaging;
    /**
     * Nothing here derives TotalPage from TotalCount and PageSize; for example 45 records at 20
     * per page make 3 pages only if whoever set TotalPage computed ceil(45 / 20) = 3.
     */
    private String PageIndex;
    private String PageSize;
    private String TotalCount;
    private String TotalPage;
    /**
     * OrderBy is recorded as text only; this class does not sort ResultList by it.
     */
    private String OrderBy;

    /**
     * Returns the stored list itself, so adding or removing items through it changes this model.
     */
    public List<PurchaseRecordResult> getResultList() {
        return ResultList;
    }

    public void setResultList(List<PurchaseRecordResult> resultList) {
        ResultList = resultList;
    }

    public boolean isAllowPaging() {
        return AllowPaging;
    }

    public void setAllowPaging(boolean allowPaging) {
        AllowPaging = allowPaging;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public String getPageSize() {
        return PageSize;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(String totalPage) {
        TotalPage = totalPage;
    }

    public String getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(String orderBy) {
        OrderBy = orderBy;
    }

    /**
     * Non-static inner class: an instance needs an enclosing OrderRecordListModel, e.g. model.new
     * PurchaseRecordResult(). Every field is a String except AccountNum, an int that reads 0 until
     * set.
     */
    public class PurchaseRecordResult{

        /**
         * 申请套餐单ID
         */
        private String PurchaseId;
        /**
         * 申请套餐时间
         */
        private String PurchaseDate;
        /**
         * 用户姓名
         */
        private String UserName;
        /**
         * 网点名称
         */
        private String PointName;
        private String ExpCompany;
        /**
         * 购买套餐
         */
        private String PackageName;
        /**
         * 购买套餐说明
         */
        private String PackageExplain;
        /**
         * PackageId and the PackageNo below are separate strings; neither is derived from the
         * other.
         */
        private String PackageId;
        /**
         * 机构Id
         */
        private String StippleGuid;
        /**
         * 网点Id
         */
        private String CompanyGuid;
        /**
         * StaffId sits beside UserID and adminID as three distinct identifiers that the class
         * never cross-checks.
         */
        private String StaffId;
        /**
         * 购买状态
         */
        private String status;
        /**
         * 备注
         */
        private String Remarks;
        /**
         * 购买的单价
         */
        private String Price;
        /**
         * 购买的套餐No
         */
        private String PackageNo;
        /**
         * 支付时间
         */
        private String PayTime;

        /**
         * 支付状态（0:未支付；1:已支付）
         */
        private String PayStatus;

        /**
         * PurchaseNo is separate from PurchaseId, PurchaseGUID, TransactionSN and FlowNo; these
         * identifier strings are each set on their own.
         */
        private String PurchaseNo;

        /**
         * PackageType is kept as raw text; its codes are not interpreted in this class.
         */
        private String PackageType;

        /**
         * StartTime, ExpiresTime and ExpirationDate are three separate time strings; nothing keeps
         * them in order or in agreement.
         */
        private String StartTime;

        /**
         * 到期时间
         */
        private String ExpiresTime;

        /**
         * 购买月份
         */
        private String BuyMonth;

        /**
         * 用户Id
         */
        private String UserID;
        /**
         * 交易流水号
         */
        private String TransactionSN;
        /**
         * 购买类型
         */
        private String PurchaseType;
        private String PurchaseGUID;

        /**
         * 管理员
         *
         */
        private String adminID;

        /**
         * 0:购买套餐/1:购买抵扣包/2:购买智能商家版/3:续费智能商家版
         *
         */
        private String PurchaseDetails;

        /**
         * 会员套餐标记
         */

        private String MemberProfile;

        /**
         * 到期日
         */
        private String ExpirationDate;

        /**
         * 创建时间
         */
        private String CreateTime;

        /**
         * 总单量
         */
        private String PackageCopies;
        /**
         * ServiceStatus is separate from status and PayStatus; each is set on its own.
         */
        private String ServiceStatus;
        /**
         * 流水号
         */
        private String FlowNo;
        /**
         * 账号数量
         */
        private int AccountNum;
        public String getPurchaseId() {
            return PurchaseId;
        }

        public void setPurchaseId(String purchaseId) {
            PurchaseId = purchaseId;
        }

        public String getPurchaseDate() {
            return PurchaseDate;
        }

        public void setPurchaseDate(String purchaseDate) {
            PurchaseDate = purchaseDate;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getPointName() {
            return PointName;
        }

        public void setPointName(String pointName) {
            PointName = pointName;
        }

        public String getExpCompany() {
            return ExpCompany;
        }

        public void setExpCompany(String expCompany) {
            ExpCompany = expCompany;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String packageName) {
            PackageName = packageName;
        }

        public String getPackageExplain() {
            return PackageExplain;
        }

        public void setPackageExplain(String packageExplain) {
            PackageExplain = packageExplain;
        }

        public String getPackageId() {
            return PackageId;
        }

        public void setPackageId(String packageId) {
            PackageId = packageId;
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

        public String getStaffId() {
            return StaffId;
        }

        public void setStaffId(String staffId) {
            StaffId = staffId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * this. is required because the parameter has the same name as the field; a bare status =
         * status would assign the parameter to itself and leave the field null.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        /**
         * Unit price as text; a total for several copies has to be computed by the caller after
         * parsing.
         */
        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getPackageNo() {
            return PackageNo;
        }

        public void setPackageNo(String packageNo) {
            PackageNo = packageNo;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }

        /**
         * PayStatus codes are compared as text, e.g. "1".equals(getPayStatus()), which gives false
         * for null instead of throwing.
         */
        public String getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(String payStatus) {
            PayStatus = payStatus;
        }

        public String getPurchaseNo() {
            return PurchaseNo;
        }

        public void setPurchaseNo(String purchaseNo) {
            PurchaseNo = purchaseNo;
        }

        public String getPackageType() {
            return PackageType;
        }

        public void setPackageType(String packageType) {
            PackageType = packageType;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getExpiresTime() {
            return ExpiresTime;
        }

        public void setExpiresTime(String expiresTime) {
            ExpiresTime = expiresTime;
        }

        /**
         * BuyMonth is text; adding it to a date means parsing it to a number first.
         */
        public String getBuyMonth() {
            return BuyMonth;
        }

        public void setBuyMonth(String buyMonth) {
            BuyMonth = buyMonth;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getTransactionSN() {
            return TransactionSN;
        }

        public void setTransactionSN(String transactionSN) {
            TransactionSN = transactionSN;
        }

        public String getPurchaseType() {
            return PurchaseType;
        }

        public void setPurchaseType(String purchaseType) {
            PurchaseType = purchaseType;
        }

        public String getPurchaseGUID() {
            return PurchaseGUID;
        }

        public void setPurchaseGUID(String purchaseGUID) {
            PurchaseGUID = purchaseGUID;
        }

        public String getAdminID() {
            return adminID;
        }

        /**
         * As in setStatus, this. targets the lowercase field that the same-named parameter
         * shadows.
         */
        public void setAdminID(String adminID) {
            this.adminID = adminID;
        }

        /**
         * PurchaseDetails holds the purchase kind code as text; a switch on it needs a null check
         * first, because switching on a null String throws NullPointerException.
         */
        public String getPurchaseDetails() {
            return PurchaseDetails;
        }

        public void setPurchaseDetails(String purchaseDetails) {
            PurchaseDetails = purchaseDetails;
        }

        public String getMemberProfile() {
            return MemberProfile;
        }

        public void setMemberProfile(String memberProfile) {
            MemberProfile = memberProfile;
        }

        public String getExpirationDate() {
            return ExpirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            ExpirationDate = expirationDate;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        /**
         * PackageCopies is text, so it must be parsed before arithmetic; "500" and "500.0" are
         * unequal strings though equal in value.
         */
        public String getPackageCopies() {
            return PackageCopies;
        }

        public void setPackageCopies(String packageCopies) {
            PackageCopies = packageCopies;
        }

        public String getServiceStatus() {
            return ServiceStatus;
        }

        public void setServiceStatus(String serviceStatus) {
            ServiceStatus = serviceStatus;
        }

        public String getFlowNo() {
            return FlowNo;
        }

        public void setFlowNo(String flowNo) {
            FlowNo = flowNo;
        }

        /**
         * An int here, unlike the String AccountNum in OrderSubModel and PushPackageInfoModel, so
         * values passed between them need conversion, e.g. String.valueOf(3) gives "3".
         */
        public int getAccountNum() {
            return AccountNum;
        }

        public void setAccountNum(int accountNum) {
            AccountNum = accountNum;
        }
    }
}
