/*
 * Static request builders for app-wide calls, such as version checks, staff and user data, home
 * data and a reminder message. Each method wraps the auth token in a header map, optionally fills
 * a parameter map, and passes everything with the caller's Handler and an integer to
 * RemoteUtil.postRequestData. Several methods share the integers 1 or 7, so that value alone does
 * not identify the call. Some paths are appended to URLConfig.LBB_URL while others use full
 * literal addresses, so moving hosts means editing both kinds. Exceptions are caught and printed,
 * leaving the caller uninformed.
 */
package com.caldeto.mylib.business;

import android.os.Handler;

import com.caldeto.mylib.remotes.RemoteUtil;
import com.caldeto.mylib.remotes.URLConfig;

import java.util.HashMap;
import java.util.Map;

public class PublicBusiness {

    /**
     * 检查新版本
     * @param handler
     */
    public static void checkVersion(Handler handler,
                                    String LocalVersion,
                                    String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);

            Map<String, String> params = new HashMap<String, String>();
            params.put("LocalVersion", LocalVersion);
            // ClientType is fixed, so only LocalVersion varies between calls; the path below is
            // appended to LBB_URL as is, starting with a slash.
            params.put("ClientType", "Android");

            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/App/CheckVersion", params, header,
                    handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/**
 * 获取员工状态
 */
public static void GetStafferState(Handler handler,
                                   String StaffId,
                                   String StippleGuid,
                                   String auth) {
    try {
        Map<String, String> header = new HashMap<String, String>();
        header.put("auth", auth);

        Map<String, String> params = new HashMap<String, String>();
        // The Source value is a fixed literal that registration and binding requests in
        // RegisterBusiness also send, and the integer 14 passed below is used only by this method.
        params.put("Source", "LBB");
        params.put("StaffId", StaffId);
        params.put("StippleGuid", StippleGuid);

        RemoteUtil.postRequestData("https://api.parcelhub.example/network/MutilLogin/GetStafferState", params, header, handler,14);
    } catch (Exception e) {
        e.printStackTrace();
    }
}
    /**
     * 获取用户信息
     *
     * @param handler
     * @param auth
     */
    public static void getUserInfo(Handler handler,
                                   String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);

            // A null parameter map is passed, so the user is identified only by the auth header;
            // getHomeData and getRealtimeStaffersStatistics do the same.
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/User/GetUserInfoWithBind", null, header, handler, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首页信息
     *
     * @param handler
     * @param auth
     */
    public static void getHomeData(Handler handler,
                                   String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);

            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Home/GetHomeData", null, header, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 短信提醒
     *
     * @param handler
     * @param auth
     */
    public static void NoticInviteCustomer(Handler handler,
                                          String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            // The message body is a fixed literal written as Unicode escapes; the caller cannot
            // change it, and changing the wording means editing this string.
            params.put("Message", "\u3010\u8001\u677f\u7559\u8a00\u3011\u5df2\u7ecf\u8fde\u7eed7\u5929\u6ca1\u6709\u65b0\u589e\u5ba2\u6237\u5566\u3002\u5c0f\u4f19\u5b50\u52a0\u6cb9\u554a\u3002");
            RemoteUtil.postRequestData("https://api.parcelhub.example/NetworkBoss/Customer/NoticInviteCustomer", params, header, handler, 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取员工忙碌状态
     */
    public static void getRealtimeStaffersStatistics(Handler handler,
                                         String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);

            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Index/GetRealtimeStaffersStatistics",null, header, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getFriendCustomers(Handler handler,
                                     String ExpCode,
                                     String OutletName,
                                     String auth) {

        try {
            Map<String, String> newheader = new HashMap<String, String>();
            newheader.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            params.put("OutletName", OutletName);
            params.put("ExpCode",ExpCode);

            // This call goes to a different host from the rest of the class and reuses integer 7,
            // the same value NoticInviteCustomer passes.
            RemoteUtil.postRequestData("https://api.activity.parcelhub-cn.example/EightMillion/GetFriendCustomers", params, newheader,
                    handler, 7);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
