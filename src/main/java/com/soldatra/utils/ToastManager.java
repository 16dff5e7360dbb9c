/*
 * Shows the given text as a short or long Toast; both methods call Toast.show, so they need a
 * thread with a Looper, normally the UI thread.
 */
package com.soldatra.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示管理类
 * 
 */
public class ToastManager {

	public static void makeToast(Context context, String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

	public static void makeLongToast(Context context, String s) {
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}
}
