/*
 * Static helpers that send requests about packages and orders to remote endpoints. Each one puts
 * the caller's auth token into a header map, copies its arguments into a string parameter map, and
 * hands URL, params, header, the caller's Handler and a fixed integer to
 * RemoteUtil.postRequestData. No state is kept between calls and no call order is required.
 * Results are not returned here; they reach the caller through whatever RemoteUtil does with the
 * Handler. Any exception thrown while building or sending is caught and printed, so the caller
 * gets no failure signal from these methods.
 */
package com.caldeto.mylib.business;

import android.os.Handler;

import com.caldeto.mylib.entity.package_entity.PostPackageDateEntity;
import com.caldeto.mylib.remotes.RemoteUtil;

import java.util.HashMap;
import java.util.Map;

public class PackageBusiness {

	/**
	 * @param handler
	 * @param SYSUserId
	 * @param StippleGuid
	 * @param auth
	 * 获取历史购买套餐
	 */
	public static void GetDotUserOwnPackage(Handler handler,String SYSUserId,String StippleGuid,String auth) {

		// This method and GetCurrentMemberProfileMorePackage send identical parameter keys and the
		// same integer 1, which getSelectOrderRecordList also passes, so a shared Handler cannot
		// tell these calls apart by that integer alone.
		try {
			Map<String, String> newheader = new HashMap<String, String>();
			newheader.put("auth", auth);

			Map<String, String> params = new HashMap<String, String>();
			params.put("StippleGuid", StippleGuid);
			params.put("SYSUserId", SYSUserId);

			RemoteUtil.postRequestData("https://api.parcelhub.example/network/DotPackageShop/GetDotUserOwnPackage", params, newheader,
					handler, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	//获取用户套餐列表  套餐公告
	public static void GetCurrentMemberProfileMorePackage(Handler handler,String SYSUserId,String StippleGuid,String auth) {

		try {
			Map<String, String> newheader = new HashMap<String, String>();
			newheader.put("auth", auth);

			Map<String, String> params = new HashMap<String, String>();
			params.put("StippleGuid", StippleGuid);
			params.put("SYSUserId", SYSUserId);
			RemoteUtil.postRequestData("https://api.parcelhub.example/network/DotPackageShop/GetCurrentMemberProfileMorePackage", params, newheader,
					handler, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//获取系列套餐信息
	public static void GetSeriesPackageList(Handler handler,String SYSUserId,String PackageID,String StippleGuid,String auth) {

		try {
			Map<String, String> newheader = new HashMap<String, String>();
			newheader.put("auth", auth);

			Map<String, String> params = new HashMap<String, String>();
			params.put("PackageID", PackageID);
			params.put("StippleGuid", StippleGuid);
			params.put("SYSUserId", SYSUserId);

			RemoteUtil.postRequestData("https://api.parcelhub.example/network/DotPackageShop/GetSeriesPackageList", params, newheader,
					handler, 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//确认购买套餐
	public static void GetPurchasePackageAmountInfo(Handler handler,PostPackageDateEntity postPackageDateEntity,String auth) {

		try {
			Map<String, String> newheader = new HashMap<String, String>();
			newheader.put("auth", auth);

			Map<String, String> params = new HashMap<String, String>();
			// A null postPackageDateEntity throws a NullPointerException here, which the catch
			// below swallows, so no request is made.
			params.put("StippleGuid", postPackageDateEntity.getStippleGuid());
			params.put("SYSUserId", postPackageDateEntity.getSYSUserId());
			//authorizationIDs(授权ID，多个之间用,隔开)
			params.put("AuthorizationIDs",postPackageDateEntity.getAuthorizationIDs());
			// The list is flattened with its own toString, so the server receives that text form
			// rather than separate items, and a null list also ends in the catch with nothing
			// sent.
			params.put("list", postPackageDateEntity.getList().toString());

			RemoteUtil.postRequestData("https://api.parcelhub.example/network/DotPackageShop/GetSeriesPackageList", params, newheader,
					handler, 3);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//查询全部 待付款 已付款  已退款订单
	public static void getSelectOrderRecordList(Handler handler,String SYSUserId,String StippleGuid,String PayStatus,String auth) {

		try {
			Map<String, String> newheader = new HashMap<String, String>();
			newheader.put("auth", auth);

			Map<String, String> params = new HashMap<String, String>();
			params.put("SYSUserId",SYSUserId);//String,用户id
			params.put("StippleGuid", StippleGuid);//String,点部标识
			params.put("PayStatus", PayStatus);//Int,支付状态(0全部 1待付款;2已付款 3已退款)
			// BrowserType, PageIndex and PageSize are fixed, so only the first page of ten records
			// for the chosen PayStatus is ever requested.
			params.put("BrowserType", "1");//BrowserType,浏览器分类Int(1手机，2,电脑端)
			params.put("PageIndex", "1");//PageIndex,页码Int,
			params.put("PageSize", "10");//PageSize,每页记录数Int,
			RemoteUtil.postRequestData("https://api.parcelhub.example/network/DotPackageShop/SelectOrderRecordList", params, newheader,
					handler, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void WeixinAppPay(Handler handler, Map<String, String> params,String auth) {

		try {
			Map<String, String> newheader = new HashMap<String, String>();
			newheader.put("auth", auth);


			// The caller-built params map is sent unchanged, with only the auth header added, to a
			// different host from the other methods, under integer 4.
			RemoteUtil.postRequestData("https://pay.parcelhub.example/api/Weixin/AppPay", params, newheader,
					handler, 4);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



}
