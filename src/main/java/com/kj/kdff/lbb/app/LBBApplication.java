/*
 * Android Application subclass that starts the app's SDKs when the process starts and holds the
 * logged-in user's profile and status for the rest of the process. Profile and status fields are
 * written through SharedUtils into the "UserInfo" and "UserStatus" stores, with an in-memory copy
 * of each that the setters replace and the getters rebuild lazily from storage when it is null.
 * The status flags are reduced by two ordered decision chains to integer codes, and the boolean
 * helpers below map those codes further. Separate per-user and per-day entries in a user-id-named
 * store and in "UserStatus2" decide whether one-time prompts should show. Other code reaches all
 * of this through getInstance, which is only set once onCreate has run.
 */
package com.kj.kdff.lbb.app;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StrictMode;

import com.soldatra.utils.DateUtil;
import com.soldatra.utils.FundManager;
import com.igexin.sdk.PushManager;
import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.RemoteUtil;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.lbb.app.bean.response.GetActivity;
import com.kj.kdff.lbb.app.receiver.DemoIntentService;
import com.kj.kdff.lbb.app.receiver.DemoPushService;
import com.kj.kdff.lbb.app.receiver.DownloadApkReceiver;
import com.kj.kdff.lbb.app.receiver.LoginOutReceiver;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.AppID;
import com.kj.kdff.statistics.StatisticsSdk;

public class LBBApplication extends Application {

    /**
     * Status codes returned by getUserStatusType and getUserCenterStatusType; their numbers do not
     * follow the order in which the checks run, and 7 comes only from getUserCenterStatusType.
     */
    private static final int STATUS_UNKNOW = 4;
    private static final int STATUS_NORMAL = 0;  //正常状态
    private static final int STATUS_UNBOSS = 1;  //非法人状态
    private static final int STATUS_NEEDCONFRIM = 2;  //待确认状态
    private static final int STATUS_BUY = 3;  //未认购状态
    private static final int STATUS_STOP = 6; // 用户停用状态
    private static final int STATUS_CERTIFICATE = 5; // 网点资质未认证状态
    private static final int STATUS_ISBOSS = 7; // 店长状态
    /**
     * Assigned in onCreate and returned by getInstance, so it is null until the framework has
     * created the application.
     */
    private static LBBApplication application;
    /**
     * In-memory copy of the "UserInfo" store; null means it has not been loaded yet or the user
     * info was deleted.
     */
    private UserInfoModel userInfo;
    /**
     * In-memory copy of the "UserStatus" store, filled by setUserStatus or rebuilt by
     * getUserStatus.
     */
    private UserStatusModel userInfoModel;
    private boolean isReadMessage = true;

    private GetActivity getActivity;

    //已显示首页弹窗
    private boolean showedActivityPage = false;


    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 是否打开sdk，内部数据收集debug调试
         */
        StatisticsSdk.getInstance().setDebugEnable(false).init(this);
        // The static context and instance are set before the package lookup, so they are in place
        // even if that lookup throws.
        RemoteUtil.context = getApplicationContext();
        application = this;
        int versionCode = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            // LibUtils is initialized only when getPackageInfo succeeds; on NameNotFoundException
            // this call is skipped and versionCode stays 0.
            LibUtils.initContext(this, versionCode);
            // On API 24 and above, replaces the process VM policy with one built from a new
            // builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppException.getInstance();
        // Runs once per process from onCreate; each call registers new receiver instances, so a
        // second call would deliver every broadcast twice.
        initReceiver();

        //HttpManager 初始化
        HttpManager.newInstance().setDebugMode(true);
        FundManager.init();
        // 分享
        ShareSdk.getInstance().init(this, new AppID.Builder().setWeiXinAppId("YOUR_WEIXIN_APP_ID").create());
        // 个推
        PushManager.getInstance().initialize(this, DemoPushService.class);
        // The push SDK is initialized first, then the intent service class is registered with it.
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
    }

    /**
     * Receivers are registered on the application itself, so they stay registered for the life of
     * the process; one listens for the app's own "action_login_out" broadcast, the other for the
     * system's download-complete broadcast.
     */
    public void initReceiver() {
        IntentFilter intentFilterLoginOut = new IntentFilter();
        intentFilterLoginOut.addAction("action_login_out");
        registerReceiver(new LoginOutReceiver(), intentFilterLoginOut);
        IntentFilter intentFilterDownLoadApk = new IntentFilter();
        intentFilterDownLoadApk.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(new DownloadApkReceiver(), intentFilterDownLoadApk);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static LBBApplication getInstance() {
        return application;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 配置改变时触发这个方法
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        // 低内存的时候执行
        super.onLowMemory();
    }


    /**
     * 获取当前网络状态，判断网络是否连接
     *
     * @return true 可用 false 不可用
     */
    public boolean isNetworkConnected() {
        // Stays false unless an active network exists and is connected or connecting; any
        // exception while querying also yields false.
        boolean isNetConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net_info = connectivity.getActiveNetworkInfo();
            if (net_info != null && net_info.isConnectedOrConnecting()) {
                isNetConnected = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetConnected;
    }


    /**
     * 跟新用户信息
     *
     * @param userInfo
     */
    public void setUserInfo(UserInfoModel userInfo) {

        // userInfo must be non-null. Every field is written to the "UserInfo" store first, then
        // the same object becomes the cache, so a later getUserInfo returns this instance without
        // reading the store.
        SharedUtils.putString("UserInfo", this, "Role", userInfo.getRole());
        SharedUtils.putString("UserInfo", this, "StippleGuid", userInfo.getStippleGuid());
        SharedUtils.putString("UserInfo", this, "CompanyGuid", userInfo.getCompanyGuid());
        SharedUtils.putString("UserInfo", this, "UserID", userInfo.getUserID());
        SharedUtils.putString("UserInfo", this, "ServicePointsLongitude", userInfo.getServicePointsLongitude());
        SharedUtils.putString("UserInfo", this, "ServicePointsLatitude", userInfo.getServicePointsLatitude());
        SharedUtils.putString("UserInfo", this, "StippleName", userInfo.getStippleName());
        SharedUtils.putBoolean("UserInfo", this, "HasShop", userInfo.isHasShop());
        SharedUtils.putString("UserInfo", this, "FaceImgUrl", userInfo.getFaceImgUrl());
        SharedUtils.putString("UserInfo", this, "RealName", userInfo.getRealName());
        SharedUtils.putString("UserInfo", this, "ShopUrl", userInfo.getShopUrl());
        SharedUtils.putString("UserInfo", this, "OpenTime", userInfo.getOpenTime());
        SharedUtils.putString("UserInfo", this, "ServicePointsMapScale", userInfo.getServicePointsMapScale() + "");
        SharedUtils.putString("UserInfo", this, "MapShowNameScale", userInfo.getMapShowNameScale() + "");
        this.userInfo = userInfo;
    }

    /**
     * 更新用户登录图片
     */
    public void updateFaceImageUrl(String faceUrl) {
        // The store is always updated; the cached model is patched only if loaded, and otherwise
        // the next getUserInfo rebuilds it from the store with the new URL.
        SharedUtils.putString("UserInfo", this, "FaceImgUrl", faceUrl);
        if (null != userInfo) {
            userInfo.setFaceImgUrl(faceUrl);
        }
    }

    /**
     * 清除用户信息
     */
    public void deleteUserUserInfo() {
        // After the store and cache are cleared, getUserInfo returns null because no UserID is
        // stored.
        SharedUtils.clear("UserInfo", this);
        userInfo = null;
    }

    public UserInfoModel getUserInfo() {

        // Rebuilds the cache from the store only when a non-empty UserID is stored; with no stored
        // UserID this returns null, and callers that dereference the result directly need a
        // logged-in user.
        if (userInfo == null) {

            if (!StringUtils.empty(SharedUtils.getString("UserInfo", this, "UserID"))) {
                UserInfoModel userInfo = new UserInfoModel();
                userInfo.setRole(SharedUtils.getString("UserInfo", this, "Role"));
                userInfo.setStippleGuid(SharedUtils.getString("UserInfo", this, "StippleGuid"));
                userInfo.setCompanyGuid(SharedUtils.getString("UserInfo", this, "CompanyGuid"));
                userInfo.setUserID(SharedUtils.getString("UserInfo", this, "UserID"));
                userInfo.setServicePointsLongitude(SharedUtils.getString("UserInfo", this, "ServicePointsLongitude"));
                userInfo.setServicePointsLatitude(SharedUtils.getString("UserInfo", this, "ServicePointsLatitude"));
                userInfo.setStippleName(SharedUtils.getString("UserInfo", this, "StippleName"));
                userInfo.setHasShop(SharedUtils.getBoolean("UserInfo", this, "HasShop"));
                userInfo.setFaceImgUrl(SharedUtils.getString("UserInfo", this, "FaceImgUrl"));
                userInfo.setRealName(SharedUtils.getString("UserInfo", this, "RealName"));
                userInfo.setShopUrl(SharedUtils.getString("UserInfo", this, "ShopUrl"));
                userInfo.setOpenTime(SharedUtils.getString("UserInfo", this, "OpenTime"));
                // A missing or unparsable scale becomes 0.0, e.g. "" gives 0.0 while "12" gives
                // 12.0.
                userInfo.setServicePointsMapScale(StringUtils.toDouble(SharedUtils.getString("UserInfo", this, "ServicePointsMapScale"), 0.0));
                userInfo.setMapShowNameScale(StringUtils.toDouble(SharedUtils.getString("UserInfo", this, "MapShowNameScale"), 0.0));
                this.userInfo = userInfo;
            }
        }
        return userInfo;
    }

    /**
     * 保存用户状态
     *
     * @param userInfoModel
     */
    public void setUserStatus(UserStatusModel userInfoModel) {
        // userInfoModel must be non-null. All flags and strings go to the "UserStatus" store, then
        // the object becomes the cache.
        SharedUtils.putBoolean("UserStatus", this, "IsNormal", userInfoModel.isNormal());
        SharedUtils.putBoolean("UserStatus", this, "IsPointEnabled", userInfoModel.isPointEnabled());
        SharedUtils.putBoolean("UserStatus", this, "IsBind", userInfoModel.isBind());
        SharedUtils.putBoolean("UserStatus", this, "IsReApply", userInfoModel.isReApply());
        SharedUtils.putBoolean("UserStatus", this, "IsNeedConfirm", userInfoModel.isNeedConfirm());
        SharedUtils.putBoolean("UserStatus", this, "IsAuditing", userInfoModel.isAuditing());
        SharedUtils.putBoolean("UserStatus", this, "IsBuy", userInfoModel.isBuy());
        SharedUtils.putBoolean("UserStatus", this, "IsBoss", userInfoModel.isBoss());
        SharedUtils.putBoolean("UserStatus", this, "IsPointCertificate", userInfoModel.isPointCertificate());
        SharedUtils.putBoolean("UserStatus", this, "HasCertify", userInfoModel.isHasCertify());
        SharedUtils.putString("UserStatus", this, "PointName", userInfoModel.getPointName());
        SharedUtils.putString("UserStatus", this, "StippleCode", userInfoModel.getStippleCode());
        SharedUtils.putString("UserStatus", this, "Messsage", userInfoModel.getMesssage());
        SharedUtils.putString("UserStatus", this, "ExpiresTime", userInfoModel.getExpiresTime());
        SharedUtils.putString("UserStatus", this, "Title", userInfoModel.getTitle());
        SharedUtils.putString("UserStatus", this, "AuditTime", userInfoModel.get_AuditTime());
        SharedUtils.putString("UserStatus", this, "_IsCertificate", userInfoModel.get_IsCertificate());
        SharedUtils.putString("UserStatus", this, "PackageName", userInfoModel.getPackageName());
        SharedUtils.putString("UserStatus", this, "RoleIDs", userInfoModel.get_RoleIDs());
        this.userInfoModel = userInfoModel;
    }

    /**
     * 清除用户状态
     */
    public void deleteUserStatus() {
        // The next getUserStatus call rebuilds a model from the now-cleared store rather than
        // returning null.
        SharedUtils.clear("UserStatus", this);
        this.userInfoModel = null;
    }

    /**
     * 获取用户状态
     *
     * @return
     */
    public UserStatusModel getUserStatus() {

        // Unlike getUserInfo, this always builds and caches a model when none is cached, even from
        // an empty store, so the result is never null and unset flags take SharedUtils' default
        // values.
        if (null == userInfoModel) {
            UserStatusModel userInfo = new UserStatusModel();
            userInfo.setNormal(SharedUtils.getBoolean("UserStatus", this, "IsNormal"));
            userInfo.set_RoleIDs(SharedUtils.getString("UserStatus", this, "RoleIDs"));
            userInfo.setPointEnabled(SharedUtils.getBoolean("UserStatus", this, "IsPointEnabled"));
            userInfo.setBind(SharedUtils.getBoolean("UserStatus", this, "IsBind"));
            userInfo.setReApply(SharedUtils.getBoolean("UserStatus", this, "IsReApply"));
            userInfo.setNeedConfirm(SharedUtils.getBoolean("UserStatus", this, "IsNeedConfirm"));
            userInfo.setAuditing(SharedUtils.getBoolean("UserStatus", this, "IsAuditing"));
            userInfo.setBuy(SharedUtils.getBoolean("UserStatus", this, "IsBuy"));
            userInfo.setBoss(SharedUtils.getBoolean("UserStatus", this, "IsBoss"));
            userInfo.setPointCertificate(SharedUtils.getBoolean("UserStatus", this, "IsPointCertificate"));
            userInfo.setHasCertify(SharedUtils.getBoolean("UserStatus", this, "HasCertify"));
            userInfo.setPointName(SharedUtils.getString("UserStatus", this, "PointName"));
            userInfo.setStippleCode(SharedUtils.getString("UserStatus", this, "StippleCode"));
            userInfo.setMesssage(SharedUtils.getString("UserStatus", this, "Messsage"));
            userInfo.setExpiresTime(SharedUtils.getString("UserStatus", this, "ExpiresTime"));
            userInfo.setTitle(SharedUtils.getString("UserStatus", this, "Title"));
            userInfo.set_AuditTime(SharedUtils.getString("UserStatus", this, "AuditTime"));
            userInfo.set_IsCertificate(SharedUtils.getString("UserStatus", this, "_IsCertificate"));
            userInfo.setPackageName(SharedUtils.getString("UserStatus", this, "PackageName"));
            this.userInfoModel = userInfo;
        }
        return userInfoModel;
    }


    /**
     * 设置好友的物流码
     *
     * @param expCode
     */
    public void setFriendExpCode(String expCode) {
        // The "Friend" entries are kept in their own store; neither deleteUserUserInfo nor
        // deleteUserStatus clears them.
        SharedUtils.putString("Friend", this, "ExpCode", expCode);
    }

    /**
     * 获取好友的物流码
     *
     * @return
     */
    public String getFriendExpCode() {
        return SharedUtils.getString("Friend", this, "ExpCode");
    }

    /**
     * 设置网店名称
     *
     * @param outletName
     */
    public void setFriendOutletName(String outletName) {
        SharedUtils.putString("Friend", this, "OutletName", outletName);
    }

    /**
     * 获取网店名称
     *
     * @return
     */
    public String getFriendOutletName() {
        return SharedUtils.getString("Friend", this, "OutletName");
    }

    /**
     * 保存StaffId
     */
    public void setStaffId(String staffId) {
        SharedUtils.putString("Friend", this, "StaffId", staffId);
    }

    /**
     * 获取StaffId
     */
    public String getStaffId() {
        return SharedUtils.getString("Friend", this, "StaffId");
    }


    /**
     * 获取红包
     */
    public boolean getRedEnvelopes() {
        // The flags live in a store named by the current UserID, so each user gets a separate
        // result; getUserInfo must return non-null here.
        String userId = getUserInfo().getUserID();
        boolean isAd = SharedUtils.getBoolean(userId, this, "is_ad", false);
        String MsgId = SharedUtils.getString(userId, this, "UserID");
        try {


            // Trace: a user with no is_ad flag and no "UserID" entry in their store gets true
            // once, and is_ad is written as true; every later call for that user takes the else
            // branch and returns false.
            if (!isAd) {
                if (StringUtils.isEmpty(MsgId)) {
                    SharedUtils.putBoolean(userId,this,"is_ad",true);
                    SharedUtils.putString(userId, this, "MsgId", getUserInfo().getUserID());
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Reached when is_ad is false but the "UserID" entry is non-empty.
        return false;
    }


    /**
     * 第一次登陆弹框优化
     *
     * @return
     */
    public boolean getDate() {
        // This returns true at most once per calendar day for each StippleGuid. It also requires
        // at least 8 days (DateUtil.between_days) from the audit time to now. A
        // stored date or id that differs from today's values counts as a new day, and both are
        // overwritten.
        if (getUserStatus().get_AuditTime() != null) {
            // The audit time must parse with the "yyyy-MM-dd HH:mm:ss" pattern passed to
            // between_days; e.g. an audit 10 days ago passes the check below, one 3 days ago
            // returns false.
            String times = getUserStatus().get_AuditTime();
            String s = DateUtil.getTodayDate();
            long hours = DateUtil.between_days(times, s, "yyyy-MM-dd HH:mm:ss");
            if (hours >= 8) {
                String MsgDate = SharedUtils.getString("UserStatus2", this, "MsgDate");
                String MsgId = SharedUtils.getString("UserStatus2", this, "MsgId");
                String currentDate = DateUtil.getToday();//得到当前日期
                // An empty MsgDate means no prompt has been recorded yet, so today's date and the
                // current StippleGuid are stored and true is returned.
                if (!StringUtils.empty(MsgDate)) {

                    // Example: stored date is today and stored id equals the current StippleGuid,
                    // so the condition is false and the method falls through to false; the same
                    // day with another StippleGuid returns true. getStippleGuid must be non-null
                    // here.
                    if (!(currentDate.equals(MsgDate) && getUserInfo().getStippleGuid().equals(MsgId))) {

                        SharedUtils.putString("UserStatus2", this, "MsgDate", currentDate);
                        SharedUtils.putString("UserStatus2", this, "MsgId", getUserInfo().getStippleGuid());
                        return true;
                    }

                } else {
                    SharedUtils.putString("UserStatus2", this, "MsgDate", currentDate);
                    SharedUtils.putString("UserStatus2", this, "MsgId", getUserInfo().getStippleGuid());
                    return true;
                }

            } else {
                return false;
            }

        } else {

            return false;
        }
        return false;
    }

    /**
     * 是否为正常状态。
     *
     * @return
     */
    public boolean getUserStatusBoss() {
        // True only when getUserStatusType gives 0, which happens only when the stored IsNormal
        // flag is true.
        if (getUserStatusType() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否为正常状态、待确认状态或Boss角色。
     *
     * @return
     */
    public boolean getUserStatusRefush() {
        // The role check runs only when the status is neither 0 nor 2, and then needs non-null
        // user info and role; the match with "Boss" is exact and case-sensitive.
        if (getUserStatusType() == 0 || getUserStatusType() == 2 || getUserInfo().getRole().equals("Boss"))
            return true;
        else
            return false;
    }

    /**
     * 是否认证
     */
    public boolean getUserStatusToQua() {
        // Returns false only for "1" or "3"; any other value, including null, returns true.
        if ("1".equals(getUserStatus().get_IsCertificate())) {
            return false;
        } else if ("3".equals(getUserStatus().get_IsCertificate())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否认证
     */
    public String getUserStatusQua() {
        // Returns the stored "_IsCertificate" text unchanged, which may be null if never stored.
        return getUserStatus().get_IsCertificate();
    }

    /**
     * 是否认证成功
     */
    public boolean getUserStatusQuaSuccess() {
        // Only "1" counts as success, so "3" is false here and also false in getUserStatusToQua.
        if ("1".equals(getUserStatus().get_IsCertificate())) {
            return true;
        }
        return false;
    }

    /**
     * 得到用户状态
     *
     * @return <p>
     * 用户状态类型:
     * <p>
     * 0、没有限制
     * <p>
     * 1、非法人状态
     * <p>
     * 2、用户待确认状态
     * <p>
     * 3、用户未认购
     * <p>
     * 4、未知状态
     * <p>
     * 5、网点资质未认证
     * <p>
     * 6、用户停用
     */
    public int getUserStatusType() {
        UserStatusModel userStatusModel = getUserStatus();
        if (userStatusModel == null) {
            return STATUS_UNKNOW;
        }
        // Checks run in a fixed order and the first one that matches decides: IsNormal wins over
        // every other flag, e.g. normal=false, enabled=true, certificate=true, bind=false gives 2
        // even when boss and buy are false.
        if (userStatusModel.isNormal()) {
            return STATUS_NORMAL;
        } else {
            if (!userStatusModel.isPointEnabled()) {
                return STATUS_STOP;
            } else {
                if (!userStatusModel.isPointCertificate()) {
                    return STATUS_CERTIFICATE;
                } else {
                    if (!userStatusModel.isBind()) {
                        return STATUS_NEEDCONFRIM;
                    } else {
                        if (!userStatusModel.isBoss()) {
                            return STATUS_UNBOSS;
                        } else {
                            if (!userStatusModel.isBuy()) {
                                return STATUS_BUY;
                            } else {
                                // Reached when all flags are true except IsNormal.
                                return STATUS_UNKNOW;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * (中介)
     * @return
     */
    public int getCenterStatus() {
        // Maps the center code: 0 or 7 become 0, 5 becomes 1, and 2, 4 or 6 become 2.
        if (getUserCenterStatusType() == 0 || getUserCenterStatusType() == 7) {
            return 0;
        } else if (getUserCenterStatusType() == 5) {
            return 1;
        } else {
            return 2;
        }
    }

    public boolean getMainCenterStatus() {
        // True exactly when getUserCenterStatusType gives 0 or 7.
        if (getCenterStatus() == 0)
            return true;
        else
            return false;
    }


    /**
     * 得到用户状态
     * UserStatusType
     * @return <p>
     * 用户状态类型:
     * <p>
     * 0、没有限制
     * <p>
     * 2、用户待确认状态
     * <p>
     * 4、未知状态
     * <p>
     * 5、网点资质未认证
     * <p>
     * 6、用户停用
     * <p>
     * 7、店长状态
     */
    public int getUserCenterStatusType() {
        // The first four checks match getUserStatusType; after them this chain never returns 1 or
        // 3, only 4 or 7.
        UserStatusModel userStatusModel = getUserStatus();
        if (userStatusModel == null) {
            return STATUS_UNKNOW;
        }
        if (userStatusModel.isNormal()) {
            return STATUS_NORMAL;
        } else {
            if (!userStatusModel.isPointEnabled()) {
                return STATUS_STOP;
            } else {
                if (!userStatusModel.isPointCertificate()) {
                    return STATUS_CERTIFICATE;
                } else {
                    if (!userStatusModel.isBind()) {
                        return STATUS_NEEDCONFRIM;
                    } else {
                        // RoleIDs is read only when IsBoss is false, and contains matches a
                        // substring, e.g. "R_Admin,R_Quaestor" gives 7 and "R_Admin" gives 4.
                        if (!userStatusModel.isBoss() && !userStatusModel.get_RoleIDs().contains("R_Quaestor")) {
                            return STATUS_UNKNOW;
                        } else {
                            return STATUS_ISBOSS;
                        }
                    }
                }
            }

        }
    }

    /**
     * 返回当前状态的弹窗提示
     */
    public String getUserStatusMsg() {
        // Reads the cached or rebuilt status model, stored under the key "Messsage".
        return getUserStatus().getMesssage();
    }

    /**
     * 返回当前状态的弹窗Title
     */
    public String getUserStatusTittle() {
        return getUserStatus().getTitle();
    }


    /**
     * The flags and activity below are kept in memory only, so they return to their initial values
     * whenever the process restarts.
     */
    public boolean isReadMessage() {
        return isReadMessage;
    }

    public void setReadMessage(boolean isReadMessage) {
        this.isReadMessage = isReadMessage;
    }

    public GetActivity getGetActivity() {
        return getActivity;
    }

    public void setGetActivity(GetActivity getActivity) {
        this.getActivity = getActivity;
    }

    /**
     * Starts false in each new process and is set only through the setter.
     */
    public boolean isShowedActivityPage() {
        return showedActivityPage;
    }

    public void setShowedActivityPage(boolean showedActivityPage) {
        this.showedActivityPage = showedActivityPage;
    }
}
