/*
 * Ends the session when its broadcast arrives. It removes the stored token and expiry, clears both
 * in-memory token copies, deletes the cached user info and status, closes every open activity and
 * starts LoginActivity in a fresh task.
 */
package com.kj.kdff.lbb.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.LoginActivity;
import com.soldatra.utils.MyDataUtils;

/**
 * 退出登录广播（设置页退出、网点关停、H5 token失效、接口401）：结束当前会话，回到登录页
 */
public class LoginOutReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGIN_OUT = "action_login_out";

    /**
     * The intent carries only the action, so only receivers registered for ACTION_LOGIN_OUT react
     * to it.
     */
    public static void sendLoginOutBroadcast(Context context) {
        Intent intent = new Intent(ACTION_LOGIN_OUT);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 登录账号(account_key)保留，方便再次登录
        SharedUtils.remove("", context, "Token");
        SharedUtils.remove("", context, "ExpriedTime");
        // Clears both in-memory copies so that requests made after logout do not send the old
        // token.
        OkhttpUtils.token = null;
        MyDataUtils.token = "";
        LBBApplication.getInstance().deleteUserUserInfo();
        LBBApplication.getInstance().deleteUserStatus();
        // Activities are closed first. CLEAR_TASK then leaves LoginActivity alone in its task, and
        // NEW_TASK is required when starting from a receiver context.
        AppManager.getInstance().killAllActivity();
        Intent login = new Intent(context, LoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
    }
}
