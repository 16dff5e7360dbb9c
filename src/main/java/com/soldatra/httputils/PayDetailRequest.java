/*
 * Requests one page of receipt records and passes the parsed list to the caller. The two methods
 * differ only in endpoint: requestPayDetail uses the Finance path and requestSitePayDetail the
 * StippleFinance path. Both call HttpCommom.processCommom without a loading dialog, so only bodies
 * whose code was "0" reach the parsing here.
 */
package com.soldatra.httputils;

import android.content.Context;

import com.soldatra.entity.PayList;
import com.soldatra.entity.PayListEntity;
import com.soldatra.entity.PayListResultEntity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDetailRequest {

    public static void requestPayDetail(Context context, String type, int current, final OnPayListFinishListerner onPayListFinishListerner) {

        // current is sent as text, e.g. page 2 becomes PageIndex "2"; the page size is fixed at 10
        // and ListType is passed through unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("ListType", type);
        params.put("PageIndex", current + "");
        params.put("PageSize ", "10");
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/GetReceiptList", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayListResultEntity paylistResult = new Gson().fromJson(result, PayListResultEntity.class);
                PayListEntity payList = paylistResult.getResult();
                // The caller is notified only when both the result object and its list are
                // present; the page and record totals are passed on as the strings the server
                // sent.
                if (payList != null) {
                    List<PayList> lists = payList.getResultList();
                    String totalPage = payList.getTotalPage();
                    String totalCount = payList.getTotalCount();
                    if (lists != null) {
                        onPayListFinishListerner.OnSuncess(lists, totalPage, totalCount);
                    }
                }
            }

            // Failures are ignored, so the listener hears nothing when a request fails or returns
            // a code other than "0".
            @Override
            public void onFailed(String reason) {
            }
        });
    }

    public static void requestSitePayDetail(Context context, String type, int current, final OnPayListFinishListerner onPayListFinishListerner) {
        Map<String, String> params = new HashMap<>();
        params.put("ListType", type);
        params.put("PageIndex", current + "");
        params.put("PageSize ", "10");
        HttpCommom.processCommom(context, false, "/NetworkBoss/StippleFinance/GetReceiptList", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String result) {
                PayListResultEntity paylistResult = new Gson().fromJson(result, PayListResultEntity.class);
                PayListEntity payList = paylistResult.getResult();
                if (payList != null) {
                    List<PayList> lists = payList.getResultList();
                    String totalPage = payList.getTotalPage();
                    String totalCount = payList.getTotalCount();
                    if (lists != null) {
                        onPayListFinishListerner.OnSuncess(lists, totalPage, totalCount);
                    }
                }
            }

            @Override
            public void onFailed(String reason) {
            }
        });
    }

    /**
     * Carries one page of records plus totalPage and totalCount for paging.
     */
    public interface OnPayListFinishListerner {
        void OnSuncess(List<PayList> lists, String totalPage, String totalCount);
    }


}
