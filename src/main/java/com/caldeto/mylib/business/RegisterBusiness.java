/*
 * Static request builders for account registration, outlet search and outlet binding. Each method
 * puts the auth token into a header map and copies its string arguments into a parameter map under
 * server field names. It then calls RemoteUtil: getsearchlist and SelectDotShopGet go through
 * processRequestDataByGET, and the rest go through postRequestData, each with the caller's Handler
 * and a fixed integer. Several methods add fixed values, such as the Source tag or ApplyType, that
 * the caller cannot override. Exceptions are caught and printed, so a failed call gives the caller
 * no signal from here.
 */
package com.caldeto.mylib.business;

import android.os.Handler;

import com.caldeto.mylib.remotes.RemoteUtil;
import com.caldeto.mylib.remotes.URLConfig;

import java.util.HashMap;
import java.util.Map;

public class RegisterBusiness {

    /**
     * @param handler
     * @param UserName
     * @param ValidateCode
     */
    public static void Register(Handler handler,
                                String UserName,
                                String ValidateCode,
                                String Pwd,
                                String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            params.put("UserName", UserName);
            params.put("UserName", UserName);
            params.put("Pwd", Pwd);
            // ValidateType is a fixed value, so every registration goes out with the same
            // validation type alongside the caller's code.
            params.put("ValidateType", "201");
            params.put("ValidateCode", ValidateCode);
            params.put("Source", "LBB");

            // Unlike the other methods here, the path is appended to URLConfig.LOGIN_URL rather
            // than a literal host, and integer 5 appears only in this call.
            RemoteUtil.postRequestData(URLConfig.LOGIN_URL + "/UserInfo/Register", params, header,
                    handler, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void getsearchlist(Handler handler,
                                String Keyword,
                                String CompanyGuid,
                                String AreaId,
                                String auth) {
        try {
            // Search calls here use GET through processRequestDataByGET, handing the params map to
            // RemoteUtil to send; getsearchlist and SelectDotShopGet both pass integer 13.
            String url = "https://api.parcelhub.example/NetworkBoss/Network/SearchKeyList";

            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            params.put("Keyword", Keyword);
            params.put("CompanyGuid", CompanyGuid);
            params.put("AreaId", AreaId);

            RemoteUtil.processRequestDataByGET(url, params, header,
                    handler, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @param handler
     */
    public static void SelectDotShopGet(Handler handler,
                                     String provinceId,
                                     String cityId,
                                     String countyId,
                                     String companyGuid,
                                     String kewWord,
                                     String auth) {

        try {
            String url = "https://api.parcelhub.example/network/ApplyDotShop/SelectDotShop";

            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            // Keys carry a param. prefix and kewWord is sent as param.pointName, unlike the
            // capitalized keys SelectDotShopPost posts to a different endpoint.
            params.put("param.provinceId", provinceId);
            params.put("param.cityId", cityId);
            params.put("param.companyGuid", companyGuid);
            params.put("param.pointName", kewWord);
            RemoteUtil.processRequestDataByGET(url, params, header,
                    handler, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @param handler
     */
    public static void SelectDotShopPost(Handler handler,
                                     String provinceId,
                                     String cityId,
                                     String companyGuid,
                                     String kewWord,
                                     String auth) {

        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();

            params.put("ProvinceId", provinceId);//int,省ID
            params.put("CityId", cityId);//int,市ID
            params.put("CompanyGuid", companyGuid);//shorturl
            params.put("Keywords", kewWord);//string,网点关键字
            // This search posts to a different endpoint from SelectDotShopGet and passes integer
            // 1, the same value BindNetWork and AddBasicInformation use.
            RemoteUtil.postRequestData("https://api.parcelhub.example/network/Points/SearcheApplyPoints", params, header,
                    handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 绑定点部
     */
    public static void BindNetWork(Handler handler,
                                     String CompanyGuid,
                                     String StippleGuid,
                                     String StafferName,
                                     String StafferCode,
                                     String ContactMobile,
                                     String Address,
                                     String remarkFlag,
                                     String CompanyName,
                                     String auth) {

        try {
            String url = "https://api.parcelhub.example/network/ApplyDotShop/AddBasicInformation";

            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            params.put("UserID", "");//用户标识（新增默认为空）
            // ApplyType comes from remarkFlag here, whereas AddBasicInformation always sends 2 to
            // the same endpoint.
            params.put("ApplyType", remarkFlag);//int,标识1：为员工更改数据，2：为点部更改数据
            params.put("CompanyGuid", CompanyGuid);//string,SHORTURL 快递公司
            params.put("StippleGuid", StippleGuid);
            // CompanyName fills PointName here, and Address below is sent under Remark rather than
            // an address field.
            params.put("PointName", CompanyName);//string,网点名
            params.put("Source","LBB");
            params.put("StafferName", StafferName);//string,员工姓名（非手机号提交）
            params.put("StafferCode", StafferCode);//string,员工工号（非手机号提交）
            params.put("ContactMobile",ContactMobile);//string,手机号（手机号绑定为必填）
            params.put("Remark", Address);//string,备注（默认老板备注，员工为运营值班时间）

            RemoteUtil.postRequestData(url, params, header,
                    handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @param handler
     */
    public static void AddBasicInformation(Handler handler,
                                     String ProvinceId,
                                     String CityId,
                                     String AreaId,
                                     String StippleCode,
                                     String PointName,
                                     String CompanyGuid,
                                     String CompanyName,
                                     String Mobile,
                                     String Address,
                                     String auth) {

        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            Map<String, String> params = new HashMap<String, String>();
            //ProvinceId	Int,省ID
            // CityId	Int,市ID
            //AreaId	Int,区/县ID
            //CompanyGuid	String,shorturl,网点短标识
            //ApplyType	Int，标识1：为员工更改数据，2：为点部更改数据
            params.put("ApplyType", "2");
            params.put("ProvinceId", ProvinceId);
            params.put("CityId", CityId);
            params.put("AreaId", AreaId);
            params.put("StippleCode",StippleCode);
            params.put("PointName", PointName);
            params.put("CompanyGuid", CompanyGuid);
            // CompanyName and PointName are sent as separate fields here, whereas BindNetWork
            // sends its CompanyName under PointName.
            params.put("CompanyName", CompanyName);
            params.put("Mobile", Mobile);
            // The single Mobile argument fills both Mobile and ContactMobile, and ContactMobile is
            // the key BindNetWork uses for the phone number.
            params.put("ContactMobile", Mobile);
            params.put("Source","LBB");
            params.put("Address", Address);


            // Same endpoint as BindNetWork, but with region IDs and StippleCode instead of staff
            // fields, and with ApplyType fixed to the case 2 that the comment above defines.
            RemoteUtil.postRequestData("https://api.parcelhub.example/network/ApplyDotShop/AddBasicInformation", params, header,
                    handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取7天客户详情
     */
    public static void DayNumCustomerInfo(Handler handler,
                                   String auth) {
        try {
            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);

            Map<String, String> params = new HashMap<String, String>();
            // DayNum is fixed at 7, so only the seven-day window is ever requested.
            params.put("DayNum", "7");
            // The auth value is sent twice: in the header, and concatenated as is into the token
            // query parameter of the URL; integer 16 appears only here.
            RemoteUtil.postRequestData("https://api.parcelhub.example/NetworkBoss/Customer/DayNumCustomerInfo?token=" + auth, params, header, handler, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取当天的流入件，流出件，流水，承包费
     */
    public static void getTadayDate(Handler handler,
                                   String auth) {
        try {

            Map<String, String> header = new HashMap<String, String>();
            header.put("auth", auth);
            // No parameter map is sent, so the server has only the header and the token in the URL
            // to identify the user; integer 10 appears only here.
            RemoteUtil.postRequestData("https://api.parcelhub.example/NetworkBoss/Home/TodayData?token=" + auth, null, header, handler, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
