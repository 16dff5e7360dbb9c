/*
 * Holds server endpoint paths as string constants for the app's requests, grouped by area: file
 * upload, real-name auth, shop qualification, SMS, AccountCenter services and NetworkBoss finance
 * actions. Most are relative paths starting with "/". SaveShopQualInfo and SendSms already include
 * ServerConfig.MyURL, so joining them to that base again would repeat it.
 */
package com.soldatra.httputils;

/**
 * Fields initialised only with literals are compile-time constants, so their values are inlined
 * into the classes that use them, and changing one requires recompiling those classes.
 */
public class ApiConfig {
    /**
     * Points at an .ashx handler rather than a controller-style action path like the rest.
     */
    public static final String fileupload = "/fileupload.ashx";
    public static final String RealNameAuth = "/shipper/UserInfo/RealNameAuth";


    /**
     * 完成获取店铺经营选项列表
     */
    public static final String GetShopQualListForLBB = "/network/ShopsInfo/GetShopQualListForLBB";
    /**
     * 完成保存店铺申请信息
     */
    public static final String SaveShopQualInfo = ServerConfig.MyURL+"/network/ShopsInfo/SaveShopQualInfo";

    /**
     * 发送短信
     */
    public static final String SendSms = ServerConfig.MyURL + "/Account/UserInfo/SendSms";

    /**
     * These paths sit under /network/AccountCenter, except BZJDeelFeedBackInfo, which points at
     * /Feedback.
     */
    public static final String AccountOpenResults = "/network/AccountCenter/GetAccountOpenResults";
    public static final String BZJAccountInfo = "/network/AccountCenter/GetAccountInfoByType";
    public static final String BZJCloseService = "/network/AccountCenter/CloseDepositedService";
    public static final String BZJAccountStatus = "/network/AccountCenter/GetServiceDepositedInfo";
    public static final String BZJDeelFeedBackInfo = "/Feedback/GetUnDoneFeedbackCounts";
    public static final String BZJComfirmApply = "/network/AccountCenter/MakeSureWithDrawDeposited";
    public static final String BZJGetMoneyApply = "/network/AccountCenter/WithDrawDeposited";
    public static final String BZJGetExchangeFlow = "/network/AccountCenter/GetTradingDetailsByAccountType";
    public static final String BZJGetBalance = "/network/AccountCenter/GetBalanceByAccountType";
    public static final String BZJRecharge = "/network/AccountCenter/ServiceDepositedRecharge";
    public static final String BZJNeedInfo = "/network/AccountCenter/GetOpenInfo";
    public static final String BZJGetAccount = "/network/AccountCenter/OpenPayPermissions";



    /**
     * These actions sit under /NetworkBoss/Finance; the Site variants use the same action names
     * under /NetworkBoss/StippleFinance.
     */
    public static final String GetBalance = "/NetworkBoss/Finance/GetBalance";
    /**
     * Maps to the GetReceipDetail action, which differs from the constant's name.
     */
    public static final String GetOrderPayedDetails = "/NetworkBoss/Finance/GetReceipDetail";
    public static final String GetSiteOrderPayedDetails = "/NetworkBoss/StippleFinance/GetReceipDetail";
    public static final String GetOrderPayedList = "/NetworkBoss/Finance/GetReceiptList";
    public static final String GetSiteOrderPayedList = "/NetworkBoss/StippleFinance/GetReceiptList";
    public static final String ApplyWithdraw = "/NetworkBoss/Finance/ApplyWithdraw";
    public static final String ConfirmWithdraw = "/NetworkBoss/Finance/ConfirmWithdraw";
    public static final String ApplyRecharge = "/NetworkBoss/Finance/ApplyRecharge";
    /**
     * Maps to the GetLocalRealAuthInfo action.
     */
    public static final String PersonalCenter = "/NetworkBoss/Finance/GetLocalRealAuthInfo";
    public static final String ConfirmRecharge = "/NetworkBoss/Finance/ConfirmRecharge";
    public static final String GetBankCardList  = "/NetworkBoss/Finance/GetBankCardList";
    public static final String GetSiteBankCardList = "/NetworkBoss/StippleFinance/GetBankCardList";
    public static final String BuildSignContractUrl = "/NetworkBoss/Finance/BuildSignContractUrl";
    public static final String ApplyBindBankCard = "/NetworkBoss/Finance/ApplyBindBankCard";
    public static final String ConfirmBindBankCard = "/NetworkBoss/Finance/ConfirmBindBankCard";
    public static final String ApplyBindMobilePhone = "/NetworkBoss/Finance/ApplyBindMobilePhone";
    public static final String ConfirmBindMobilePhone = "/NetworkBoss/Finance/ConfirmBindMobilePhone";
    public static final String UnbindBankCard = "/NetworkBoss/Finance/UnbindBankCard";
    public static final String GetBankCardBin = "/NetworkBoss/Finance/GetBankCardBin";
    public static final String GetVASInfo = "/NetworkBoss/Finance/GetVASInfo";
    /**
     * Stays under Finance rather than StippleFinance, unlike the other Stipple and Site paths.
     */
    public static final String GetStippleVasInfo = "/NetworkBoss/Finance/GetStippleVasInfo";
    public static final String TransferToStipple = "/NetworkBoss/Finance/TransferToStipple";
    public static final String ConfirmTransfer = "/NetworkBoss/Finance/ConfirmTransfer";
}
