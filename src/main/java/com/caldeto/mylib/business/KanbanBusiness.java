/*
 * Calls the kanban message endpoints under URLConfig.LBB_URL: fetching a page of messages, marking
 * one read, and deleting one. Each call sends the auth token as a header and string form
 * parameters through RemoteUtil.postRequestData. Exceptions are printed and not passed to the
 * caller.
 */
package com.caldeto.mylib.business;

import android.os.Handler;

import com.caldeto.mylib.remotes.RemoteUtil;
import com.caldeto.mylib.remotes.URLConfig;

import java.util.HashMap;
import java.util.Map;

public class KanbanBusiness {

    //获取看板数据
    public static void getKanbanList(Handler handler, int lastMessageId, int PageSize ,String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            // The int arguments become form strings by concatenation, so 0 is sent as "0".
            requestParam.put("LastMessageID", lastMessageId+"");
            requestParam.put("PageSize", PageSize+"");
            // Every list request sends MockID fixed to "1", whatever the caller passes.
            requestParam.put("MockID", "1");
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Kanban/GetKanbanList",
                    requestParam, requestHeader, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //设置看板已读
    public static void readMessage(Handler handler, String messageid, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("MessageID", messageid);
            // Passes 3 as the last argument here, while deleteMessage passes 5 and the list call
            // passes 1.
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Kanban/ReadMessage",
                    requestParam, requestHeader, handler, 3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //删除看板
    public static void deleteMessage(Handler handler, String messageid, String auth){
        try{
            Map<String, String> requestHeader = new HashMap<String, String>();
            requestHeader.put("auth", auth);
            Map<String, String> requestParam = new HashMap<String, String>();
            requestParam.put("MessageID", messageid);
            RemoteUtil.postRequestData(URLConfig.LBB_URL + "/Kanban/DeleteMessage",
                    requestParam, requestHeader, handler, 5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
