/*
 * Holds the app's server addresses as public static String fields, read directly by other code.
 * Some fields are full URLs on several hosts, while others are bare paths that start with "/" and
 * have no scheme or host. A few are built at class initialization by joining a base field with a
 * suffix. The fields declared without final can be reassigned at runtime, but anything already
 * derived from them keeps the value it was built with.
 */
package com.caldeto.mylib.remotes;

public class URLConfig {
    /**
     * This field is not final, so any code can replace it at runtime, and every read sees the
     * current value.
     */
    public static String LOGIN_URL = "https://api.parcelhub.example/Account";

    /**
     * A static final String set from a literal is a compile-time constant, so the compiler copies
     * its text into each class that uses it. Changing the address means recompiling those classes
     * too, not just this one.
     */
    public static final String GET_VSERIOSN = "https://api.parcelhub.example/courier/App/GetVseriosn";//获取新的Verison


    public static final String ReqSource = "LBB";

    /**
     * The suffix is appended with no separator, so any trailing "/" must come from
     * BaseURLConfig.URLJYZS: a base ending in "/" plus "urgent" yields ".../urgent". The join runs
     * once when URLConfig is initialized, so reassigning BaseURLConfig.URLJYZS later does not
     * change this field or the others built the same way.
     */
    public static String URLJYZS_URGENT = BaseURLConfig.URLJYZS + "urgent"; //催件

    public static String URLJYZS_WEEK = BaseURLConfig.URLJYZS + "week";     //周报

    public static String URLJYZS_DAILY = BaseURLConfig.URLJYZS + "daily";   //日报

    /**
     * Like the neighbouring URLJYZS-based fields, this one is not final and can be overwritten
     * independently of the base it was built from.
     */
    public static String URL_JYZS_TORDER = BaseURLConfig.URLJYZS + "Torder";//今日订单

    public static String URL_JYZS_Tstore = BaseURLConfig.URLJYZS + "Tstore"; //今日入库

    public static String URL_JYZS_Tclient = BaseURLConfig.URLJYZS + "Tclient";//今日揽件

    public static String URL_JYZS_NewCToday = BaseURLConfig.URLJYZS + "NewCToday";//今日新增客户

    public static String URL_JYZS_TFREIGHT = BaseURLConfig.URLJYZS + "Tfreight";//今日运费

    /**
     * This is the last field derived from BaseURLConfig.URLJYZS; the ones below carry their own
     * full host.
     */
    public static String URL_JYZS_CHAT = BaseURLConfig.URLJYZS + "Chat";    //聊天

    /**
     * The part after "#" is a URL fragment, which is never sent to the server in the HTTP request,
     * so it matters only to the page once it has loaded.
     */
    public static String URL_TOKER_AD = "http://activity.parcelhub-cn.example/#/add-friend";

    /**
     * As with the field above, the server receives only the path before "#", and the route after
     * it is read by the page itself.
     */
    public static String URL_EIGHTMILLION = "http://activity.parcelhub-cn.example/#/activity/home";

    /**
     * Paths from here down to GetHomeData start with "/" and have no host, so they must be joined
     * to a base address before use. A base that already ends in "/" would give a doubled slash.
     */
    public static final String GetUserInfo = "/User/GetUserInfo";
	
    public static final String GetUserInfoWithBind = "/User/GetUserInfoWithBind";
	
    /**
     * Both login variants share the "/UserInfo" prefix with Register, SendSms and Logout, so
     * moving that service means editing each of these paths.
     */
    public static final String LoginByPwd = "/UserInfo/LoginByPwd";
	
    public static final String LoginByValidateCode = "/UserInfo/LoginByValidateCode";
	
    public static final String Register = "/UserInfo/Register";
	
	public static final String SendSms = "/UserInfo/SendSms";
	
    public static final String Logout = "/UserInfo/Logout";
	
	/**
	 * The "/Center" paths that start here form one group on the same base, alongside "/Home",
	 * "/Index", "/Kanban" and "/App" below.
	 */
	public static final String GetEmployeeList = "/Center/GetEmployeeList";
	
	public static final String UploadFaceImg = "/Center/UploadFaceImg";
	
	public static final String GetPositionList = "/Center/GetPositionList";
	
	public static final String GetSetting = "/Center/GetSetting";
	
	public static final String GetBossCenterInfo	= "/Center/GetBossCenterInfo";
	
	/**
	 * This is a host-less path, unlike TODAYDATA further down, which is a complete URL on the
	 * NetworkBoss service.
	 */
	public static final String GetHomeData = "/Home/GetHomeData";
	
	//实时分拣
	public static final String GetRealtimeStaffersStatistics = "/Index/GetRealtimeStaffersStatistics";
	//老板看板
	public static final String GetKanbanList = "/Kanban/GetKanbanList";
	//获取未读的通讯消息数量
	public static final String GetUnreadCount = "/Kanban/GetUnreadCount";
	//通讯消息设为已读
	public static final String ReadMessage = "/Kanban/ReadMessage";
	//删除消息
	public static final String DeleteMessage = "/Kanban/DeleteMessage";
	//获取网点工作日报
	public static final String GetDailyReportContent = "/Kanban/GetDailyReportContent";
	//获取网点工作周报
	public static final String GetWeeklyReportContent = "/Kanban/GetWeeklyReportContent";
	//获取今日(7:00 - 16:00)下线员工
	public static final String GetOfflineStaffersList = "/Kanban/GetOfflineStaffersList";
	//检查版本更新
	public static final String CheckVersion = "/App/CheckVersion";
	//老板经营首页APP
	public static String LBB_URL = "https://api.parcelhub.example/NetworkBoss"; //老板APP接口地址
	 //首页商家管家数据
	public static final String HOME_GETTIPS =  LBB_URL+"/Home/GetTips";
	
	public static final String GETBINDNETWORKLIST = LBB_URL+"/User/GetBindNetworkList";

    //待审核
    public static final String GetFriendCustomers = "http://api.activity.parcelhub-cn.example/EightMillion/GetFriendCustomers";

    //请求文件上传
    public static final String FILE_NAME = "file"; //default file name
    /**
     * File uploads go to a separate host from the API calls. FILE_NAME above holds the default
     * name "file" kept next to it.
     */
    public static final String FILEUPLOAD = "https://file.parcelhub.example/fileupload.ashx";
    /**
     * Full absolute URL under the courier service path, usable without any base joining.
     */
    public static final String COMPANYLIST = "https://api.parcelhub.example/courier/SearchCompany/CompanyList";
   // 首页小红点
    public static final String GetUnFinishedTaskCount = "http://api.activity.parcelhub-cn.example/EightMillion/GetUnFinishedTaskCount";
    //搜索我的客户
    public static final String SEARCH_KEY_LIST = "https://api.parcelhub.example/NetworkBoss/Network/SearchKeyList";
    //搜索网点
    public static final String SEARCH_STIPPLE_LIST = "https://api.parcelhub.example/courier/Outlets/SearchStippleList";
    //加盟商业绑定接口
    public static final String BindNetWork= "https://api.parcelhub.example/courier/BasicInfo/BindNetWork";
    // 老板待绑定业务员页面提交-->确定提交按钮接口
    public static final String NoticInviteCustomer= "https://api.parcelhub.example/NetworkBoss/Customer/NoticInviteCustomer";
   //发送验证码
    public static final String UserNoValidateLogin = "http://api.activity.parcelhub-cn.example/EightMillion/UserNoValidateLogin";
    //验证码-->分享查看
    public static final String HasRegisterRedEnvelopes = "http://api.activity.parcelhub-cn.example/EightMillion/HasRegisterRedEnvelopes";
    //拉新好友-->分享朋友圈
    public static final String SyntheticPictures = "http://api.activity.parcelhub-cn.example/EightMillion/SyntheticPictures";
    //新版本今日数据
    public static final String TODAYDATA = "https://api.parcelhub.example/NetworkBoss/Home/TodayData";
    //客户统计
    public static final String DayNumCustomerInfo= "https://api.parcelhub.example/NetworkBoss/Customer/DayNumCustomerInfo";
    //意见反馈
    public static final String ADD_FEED_BACK= "https://api.parcelhub.example/courier/App/AddFeedBack";
    //网点页。网点账户展示
    public static final String GET_BALANCE= "https://api.parcelhub.example/NetworkBoss/Finance/GetBalance";
    //商家管家用户中心积分查询页面 接口
    public static final String SearcheApplyPoints = "https://api.parcelhub.example/network/Points/SearcheApplyPoints";
    //当前登录者账户绑定的绑定列表
    public static final String GetBindList = "https://api.parcelhub.example/network/MutilLogin/GetBindList";
    //寄件扫码绑定存储接口
    public static final String BindCurrentPoint = "https://api.parcelhub.example/network/MutilLogin/BindCurrentPoint";
    //获取网点实名认证状态接口 1待审核，0：拒绝，2：通过
    public static final String GetActivityUserInfo = "http://api.activity.parcelhub-cn.example/EightMillion/GetActivityUserInfo";
    //网点页。网点账户提现
    public static final String APPLY_CONSUME= "https://api.parcelhub.example/NetworkBoss/Finance/ApplyConsume";
    //网点页/网点开具发票
    public static final String SelectDotShop= "https://api.parcelhub.example/network/ApplyDotShop/SelectDotShop";
    //金元宝充值支付宝微信
    public static final String PayCallback= "https://api.parcelhub.example/shipper/PurchaseRecord/PayCallback";
    /**
     * The two Weixin fields share the pay host and the "/api/Weixin" prefix. PayCallback above
     * lives on the main API host instead.
     */
    public static final String WeixinAppPay= "https://pay.parcelhub.example/api/Weixin/AppPay";
    public static final String WeixinPaySuccess= "https://pay.parcelhub.example/api/Weixin/PaySuccess";
    //老板端积分活动状态
    public static final String GET_ACTITY_STATUS= "https://api.parcelhub.example/NetworkBoss/Activity/GetActityStatus";
    //测试盟通支付
    public static final String TestBuildUrlByBoss= "http://203.0.113.10:48999/api/AllinPay/TestBuildUrlByBoss";
    //"在职"或“离职”
    public static final String GetStafferState= "https://api.parcelhub.example/network/MutilLogin/GetStafferState";
    //点部获取秒针信息
    public static final String GetActivityTaskList= "http://api.activity.parcelhub-cn.example/EightMillion/GetActivityTaskList";
    //活动用户余额
    public static final String GetActUserBalance = "http://api.activity.parcelhub-cn.example/EightMillion/GetActUserBalance";
    //点部网点
    //未支付订单点击发起支付调用接口
    public static final String DotUserPackageOrderSubmission= "https://api.parcelhub.example/network/DotPackageShop/DotUserPackageOrderSubmission";
    //点部已购套餐
    public static final String GetDotUserOwnPackage= "https://api.parcelhub.example/network/DotPackageShop/GetDotUserOwnPackage";
    //点部已购多账号套餐
    public static final String GetCurrentMemberProfileMorePackage= "https://api.parcelhub.example/network/DotPackageShop/GetCurrentMemberProfileMorePackage";
    //点部获取用户购买的套餐类型接口
    public static final String GetUserPurchaseType= "https://api.parcelhub.example/network/DotPackageShop/GetUserPurchaseType";
    //点部单账号button
    public static final String GetPurchasePackageAmountInfo= "https://api.parcelhub.example/network/DotPackageShop/GetPurchasePackageAmountInfo";
    //点部下单记录列表
    public static final String SelectOrderRecordList= "https://api.parcelhub.example/network/DotPackageShop/SelectOrderRecordList";
    /**
     * Belongs with the DotPackageShop order endpoints; it sits next to SelectOrderRecordList and
     * shares its path prefix.
     */
    public static final String GetOrderFlowRecord= "https://api.parcelhub.example/network/DotPackageShop/GetOrderFlowRecord";
    //点部单账号授权信息列表 、
    public static final String GetSingleAccountAuthorizeInfo= "https://api.parcelhub.example/network/DotPackageShop/GetSingleAccountAuthorizeInfo";
    //点部单账号购买可选套餐
    public static final String GetSingleAccountPackageInfo= "https://api.parcelhub.example/network/DotPackageShop/GetSingleAccountPackageInfo";
    //点部套餐购买页-套餐系列列表
    public static final String GetSeriesPackageList= "https://api.parcelhub.example/network/DotPackageShop/GetSeriesPackageList";

    //老板获取秒针信息
    public static final String GetTaskMessage = "http://api.activity.parcelhub-cn.example/EightMillion/GetTaskMessage";
    //AddBasicInformation
    public static final String AddBasicInformation= "https://api.parcelhub.example/network/ApplyDotShop/AddBasicInformation";
}
