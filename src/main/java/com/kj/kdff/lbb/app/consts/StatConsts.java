/*
 * Names the event identifiers used for tracking statistics as string constants, and the class has
 * no behavior of its own. Each one is a static final String set from a literal, which makes it a
 * compile-time constant that is copied into any class using it. A changed value therefore takes
 * effect elsewhere only after those classes are recompiled. Every value in the class is distinct,
 * so no two events share an identifier.
 */
package com.kj.kdff.lbb.app.consts;

/**
 * 埋点统计事件的变量
 */
public class StatConsts {

    //劳板宝轮播广告页面，长按保存图片按钮点击
    public static final String LONG_CLICK_TO_SAVE_PICTURE = "longClickToSavePicture";
    //劳板宝轮播广告页面，红包弹框点击
    public static final String DIALOG_RED_BAG = "dialogRedBag";
    //劳板宝轮播广告页面，登录劳板宝APP按钮点击
    public static final String BTN_LOGIN_BOSS_APP = "btnLoginBossApp";
    //劳板宝轮播广告页面，去认证按钮点击
    public static final String APP_TO_CERTIFICATE = "appToCertificate";
    //货到加款增加网点，添加网点按钮点击
    public static final String BTN_ADD_NET_DOT = "btnAddNetDot";
    //货到加款增加网点，获取网点按钮点击
    public static final String BTN_GET_NET_DOT = "btnGetNetDot";
    //货到加款增加网点，查找网点按钮点击
    public static final String BTN_FIND_NET_DOT = "btnFindNetDot";


    /**
     * Homepage group. From here to the end, each value is one shared prefix, a section name and an
     * action joined by underscores, and each constant name is exactly its value in upper case, so
     * a new entry can follow the same rule. The seven constants above instead use short camelCase
     * values without the prefix.
     */
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_ADDORDER = "chick_KJLaobanbao_App_Homepage_AddOrder" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_ORDERSALESMAN = "chick_KJLaobanbao_App_Homepage_OrderSalesman" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_MYSHOP = "chick_KJLaobanbao_App_Homepage_Myshop" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_TOTALORDER = "chick_KJLaobanbao_App_Homepage_TotalOrder" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_NEWCUSTOMERS = "chick_KJLaobanbao_App_Homepage_NewCustomers" ;
    /**
     * RealtimeKanban appears in the Homepage, BusinessIndex and BossCenter groups, and only the
     * section segment keeps the three values apart.
     */
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_REALTIMEKANBAN = "chick_KJLaobanbao_App_Homepage_RealtimeKanban" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_REALTIMEKANBANDETAIL = "chick_KJLaobanbao_App_Homepage_RealtimeKanbanDetail" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_SCANDELIVERY = "chick_KJLaobanbao_App_Homepage_ScanDelivery" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_ADDCUSTOMER = "chick_KJLaobanbao_App_Homepage_AddCustomer" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_EIGHTMILLION = "chick_KJLaobanbao_App_Homepage_EightMillion" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_FREIGHT = "chick_KJLaobanbao_App_Homepage_Freight" ;
    public static final String CHICK_KJLAOBANBAO_APP_HOMEPAGE_NOTICINVITECUSTOMER = "chick_KJLaobanbao_App_Homepage_NoticInviteCustomer" ;

    /**
     * BusinessIndex group, with the same prefix and naming rule as the Homepage group.
     */
    public static final String CHICK_KJLAOBANBAO_APP_BUSINESSINDEX_SALESMANMAP = "chick_KJLaobanbao_App_BusinessIndex_SalesmanMap" ;
    public static final String CHICK_KJLAOBANBAO_APP_BUSINESSINDEX_ORDERDETAIL = "chick_KJLaobanbao_App_BusinessIndex_OrderDetail" ;
    public static final String CHICK_KJLAOBANBAO_APP_BUSINESSINDEX_CUSTOMERDETAIL = "chick_KJLaobanbao_App_BusinessIndex_CustomerDetail" ;
    public static final String CHICK_KJLAOBANBAO_APP_BUSINESSINDEX_SHOPDETAIL = "chick_KJLaobanbao_App_BusinessIndex_ShopDetail" ;
    public static final String CHICK_KJLAOBANBAO_APP_BUSINESSINDEX_REALTIMEKANBAN = "chick_KJLaobanbao_App_BusinessIndex_RealtimeKanban" ;

    /**
     * BossCenter group. NewCustomers also appears under Homepage and stays distinct only through
     * its section segment.
     */
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_VERSIONUPDATE = "chick_KJLaobanbao_App_BossCenter_VersionUpdate" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_EMPLOYEEADDRESSBOOK = "chick_KJLaobanbao_App_BossCenter_EmployeeAddressBook" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_NEWCUSTOMERS = "chick_KJLaobanbao_App_BossCenter_NewCustomers" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_ORDER = "chick_KJLaobanbao_App_BossCenter_Order" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_WAITTASK = "chick_KJLaobanbao_App_BossCenter_WaitTask" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_SUIYONG = "chick_KJLaobanbao_App_BossCenter_SuiYong" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_SETTING = "chick_KJLaobanbao_App_BossCenter_Setting" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_CONTACTCUSTOMERSERVICE = "chick_KJLaobanbao_App_BossCenter_ContactCustomerService" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_REALTIMEKANBAN = "chick_KJLaobanbao_App_BossCenter_RealtimeKanban" ;
    public static final String CHICK_KJLAOBANBAO_APP_BOSSCENTER_FEEDBACK = "chick_KJLaobanbao_App_BossCenter_Feedback" ;
    /**
     * Tab group with four values. Three of them match a section used by the groups above, but
     * Toker has no group of its own.
     */
    public static final String CHICK_KJLAOBANBAO_APP_TAB_HOMEPAGE = "chick_KJLaobanbao_App_Tab_Homepage" ;
    public static final String CHICK_KJLAOBANBAO_APP_TAB_TOKER = "chick_KJLaobanbao_App_Tab_Toker" ;
    public static final String CHICK_KJLAOBANBAO_APP_TAB_BUSINESSINDEX = "chick_KJLaobanbao_App_Tab_BusinessIndex" ;
    public static final String CHICK_KJLAOBANBAO_APP_TAB_BOSSCENTER = "chick_KJLaobanbao_App_Tab_BossCenter" ;








}
