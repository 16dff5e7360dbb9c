/*
 * Pairs an ApplyType string with a list of LtsPackageInfo entries, each describing one purchasable
 * package: ids, name, quantities, unit price, discount terms, flags and expiry. The list is
 * returned and replaced by reference, so changes a caller makes to it are seen by this model.
 * LtsPackageInfo is a non-static inner class, so building one needs an outer instance, as in
 * outer.new LtsPackageInfo(). Every LtsPackageInfo field except IsSingleAccount is a String that
 * starts as null; IsSingleAccount starts false.
 */
package com.caldeto.mylib.model;

import java.util.List;

/**
 * 增值套餐和抵扣包的公共实体类
 */
public class MorePackageListModel{

    /**
     * ApplyType is stored as given; nothing here ties its value to the kind of packages held in
     * the list.
     */
    private String ApplyType;
    /**
     * Null until setLtsPackageList is called, so iterating a freshly built model throws
     * NullPointerException.
     */
    private List<LtsPackageInfo> LtsPackageList;

    public String getApplyType() {
        return ApplyType;
    }

    public void setApplyType(String applyType) {
        ApplyType = applyType;
    }

    public List<LtsPackageInfo> getLtsPackageList() {
        return LtsPackageList;
    }

    public void setLtsPackageList(List<LtsPackageInfo> ltsPackageList) {
        LtsPackageList = ltsPackageList;
    }

    /**
     * Each instance keeps a hidden reference to the MorePackageListModel that created it. It is a
     * separate type from SeriesPackageListModel.LtsPackageInfo even though the fields match, so
     * values must be copied field by field between the two.
     */
    public class LtsPackageInfo {

        /**
         * 套餐id
         */
        private String PackageID;
        /**
         * 标准套餐Id
         */
        private String ParentID;
        /**
         * 套餐名称
         */
        private String PackageName;
        /**
         * 数量
         */
        private String Number;
        /**
         * 数量名称
         */
        private String NumberName;
        /**
         * 价格（单价）
         */
        private String Price;
        /**
         * 说明
         */
        private String Remark;
        /**
         * 服务单量
         */
        private String ServiceCount;
        /**
         * 数量值
         */
        private String NumberValue;
        /**
         * 套餐类型；1有时间限制；2永久有效
         */
        private String PackageType;
        /**
         * 抵扣包优惠；0无优惠；1赠送；2折扣
         */
        private String PreferentialType;
        /**
         * 抵扣价格
         */
        private String PreferentialPrice;
        /**
         * 是否推荐套餐；0否；1是
         */
        private String IsRecommend;
        /**
         * 网点是否拥有套餐；0否；1是
         */
        private String IsHave;
        /**
         * 是否可用;0禁用;1启用
         */
        private String IsEnable;
        /**
         * 会员套餐标记
         */
        private String MemberProfile;

        /**
         * 是否单账号
         */
        private boolean IsSingleAccount;

        /**
         * 购买套餐对应的到期日
         */
        private String ExpiresTime;

        /**
         * 折扣:0.70
         */
        private String DisCount;

        public String getPackageID() {
            return PackageID;
        }

        public void setPackageID(String packageID) {
            PackageID = packageID;
        }

        public String getPackageName() {
            return PackageName;
        }

        public void setPackageName(String packageName) {
            PackageName = packageName;
        }

        /**
         * Number, NumberName and NumberValue are three independent strings; setting one does not
         * update the others.
         */
        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }

        public String getNumberName() {
            return NumberName;
        }

        public void setNumberName(String numberName) {
            NumberName = numberName;
        }

        /**
         * Price is a unit amount in text form; any total is left to the caller after parsing, e.g.
         * "99.00" for 3 units gives 297.00.
         */
        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getServiceCount() {
            return ServiceCount;
        }

        public void setServiceCount(String serviceCount) {
            ServiceCount = serviceCount;
        }

        public String getNumberValue() {
            return NumberValue;
        }

        public void setNumberValue(String numberValue) {
            NumberValue = numberValue;
        }

        public String getParentID() {
            return ParentID;
        }

        public void setParentID(String parentID) {
            ParentID = parentID;
        }

        /**
         * PreferentialType and PreferentialPrice are set independently; nothing checks that a
         * price is present when the type names an offer.
         */
        public String getPreferentialType() {
            return PreferentialType;
        }

        public void setPreferentialType(String preferentialType) {
            PreferentialType = preferentialType;
        }

        public String getPreferentialPrice() {
            return PreferentialPrice;
        }

        public void setPreferentialPrice(String preferentialPrice) {
            PreferentialPrice = preferentialPrice;
        }

        /**
         * IsRecommend, IsHave and IsEnable hold flag codes as text, so tests should be written as
         * "1".equals(getIsHave()), which also copes with null.
         */
        public String getIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            IsRecommend = isRecommend;
        }

        public String getIsHave() {
            return IsHave;
        }

        public void setIsHave(String isHave) {
            IsHave = isHave;
        }

        public String getIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(String isEnable) {
            IsEnable = isEnable;
        }

        public String getMemberProfile() {
            return MemberProfile;
        }

        public void setMemberProfile(String memberProfile) {
            MemberProfile = memberProfile;
        }

        public String getPackageType() {
            return PackageType;
        }

        public void setPackageType(String packageType) {
            PackageType = packageType;
        }

        /**
         * The accessors are named isSingleAccount and setSingleAccount, so JavaBeans tools see a
         * property called singleAccount although the field is IsSingleAccount; as a primitive it
         * reads false until set.
         */
        public boolean isSingleAccount() {
            return IsSingleAccount;
        }

        public void setSingleAccount(boolean singleAccount) {
            IsSingleAccount = singleAccount;
        }

        public String getExpiresTime() {
            return ExpiresTime;
        }

        public void setExpiresTime(String expiresTime) {
            ExpiresTime = expiresTime;
        }

        /**
         * DisCount is text like the 0.70 in its comment; it must be parsed before use, e.g. a
         * price of 100 at 0.70 gives 70.
         */
        public String getDisCount() {
            return DisCount;
        }

        public void setDisCount(String disCount) {
            DisCount = disCount;
        }
    }
}
