/*
 * Holds the event-name strings used for statistics tracking; the class has only static final
 * String fields and no behaviour, so changing a value changes the event name that is sent.
 */
package com.soldatra.utils;

/**
 * 统计事件常量
 */
public class StatConsts {
    // 进入实名认证页面
    public static final String APP_PAGE_CERTIFICATE_REAL_NAME = "appPageCertificateRealName";
    // 提交实名认证申请
    public static final String SUBMIT_CERTIFICATE = "submitCertificate";
    // 分享展业并获得推荐财富
    public static final String APP_SHARE_GET_MONEY_AFTER_CERTIFICATE = "appShareGetMoneyAfterCertificate";
    public static final String APP_TO_CERTIFICATE_LEVEL_ONE = "appToCertificateLevelOne";
    public static final String APP_TO_CERTIFICATE_LEVEL_TWO = "appToCertificateLevelTwo";
    public static final String APP_TO_CERTIFICATE_LEVEL_THREE = "appToCertificateLevelThree";

}
