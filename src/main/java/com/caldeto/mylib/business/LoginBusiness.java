/*
 * Posts login and account requests with string form fields through RemoteUtil.postRequestData,
 * sending the caller's auth token as a header in all but logout. Most paths sit under
 * URLConfig.LOGIN_URL, but two point to a fixed HTTPS host and the H5 payment link points to a
 * fixed IP address, so URLConfig does not change those. Every method prints and swallows
 * exceptions, so the result reaches the caller only through the Handler.
 */
package com.caldeto.mylib.business;

import android.os.Handler;

import com.caldeto.mylib.remotes.RemoteUtil;
import com.caldeto.mylib.remotes.URLConfig;

import java.util.HashMap;
import java.util.Map;

public class LoginBusiness {
    //登录（密码）
    public static void login(Handler handler, String username, String password, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("UserName", username);
            requestParam.put("Pwd", password);
            // IP is always sent empty, and Source is the constant "LBB" in every request in this
            // class that sets it.
            requestParam.put("IP", "");
            requestParam.put("Source", "LBB");
            RemoteUtil.postRequestData(URLConfig.LOGIN_URL + "/UserInfo/LoginByPwd",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //登录（验证码）
    public static void loginSmsCode(Handler handler, String username, String pwd, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("UserName", username);
            requestParam.put("Pwd", pwd);
            requestParam.put("IP", "");
            requestParam.put("Source", "LBB");
            RemoteUtil.postRequestData(URLConfig.LOGIN_URL + "/UserInfo/LoginByValidateCode",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //获取验证码
    public static void getSmsCode(Handler handler, String phone, String type, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("Phone", phone);
            // UserID is sent empty; the caller chooses the kind of code through the type argument,
            // which is sent as ValidateType.
            requestParam.put("UserID", "");
            requestParam.put("ValidateType", type);
            requestParam.put("IP", "");
            requestParam.put("Source", "LBB");
            RemoteUtil.postRequestData(URLConfig.LOGIN_URL + "/UserInfo/SendSms",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 注册
     * @param handler
     * @param username
     * @param smsCode
     * @param realname
     * @param auth
     */
    public static void Register(Handler handler, String username, String smsCode, String realname, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("UserName", username);
            requestParam.put("UserName", username);
            requestParam.put("RealName", realname);
            // The code the user received by SMS goes in ValidateCode, next to the user name and
            // real name.
            requestParam.put("ValidateCode", smsCode);
            requestParam.put("Source", "LBB");
            RemoteUtil.postRequestData(URLConfig.LOGIN_URL + "/UserInfo/Register",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void getNetworkList(Handler handler,  String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("Source", "LBB");
            // Uses an absolute URL and passes 11 as the last argument; the bind call below passes
            // 12.
            RemoteUtil.postRequestData("https://api.service.example/network/MutilLogin/GetBindList",
                    requestParam, requestHeader, handler, 11);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void BindCurrentPoint(Handler handler,  String staffid, String point , String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("Source", "LBB");
            requestParam.put("StaffId", staffid);
            // The point argument is sent under the key StippleGuid, the same key getH5Url uses.
            requestParam.put("StippleGuid", point);
            RemoteUtil.postRequestData("https://api.service.example/network/MutilLogin/BindCurrentPoint",
                    requestParam, requestHeader, handler, 12);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void loginout(Handler handler,  String token){
        try{
            // The token goes in the query string unencoded, with null parameters and null headers,
            // so no auth header is sent.
            RemoteUtil.postRequestData(URLConfig.LOGIN_URL + "/UserInfo/Logout?token=" + token,
                    null, null, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // H5支付链接
    public static void getH5Url(Handler handler, String Mobile, String StippleGuid, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("Mobile", Mobile);
            requestParam.put("StippleGuid", StippleGuid);
            // A fixed IP and port carry this request, outside both URLConfig bases.
            RemoteUtil.postRequestData("http://203.0.113.10:48999/api/AllinPay/TestBuildUrlByBoss",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
