/*
 * Maps a caught Throwable to a user-facing Chinese message by testing its type in a fixed order
 * and returning the text of the first match.
 */
package com.caldeto.mylib.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class CustomExceptionMessage {
	
	public static String getMessageByException(Throwable e){
		String message = "";
		if (e instanceof HttpHostConnectException) {  
			message = "网络连接失败，请检查网络设置";
		}  
        else if (e instanceof ConnectTimeoutException) {  
        	message = "网络异常，请求超时";
    	}else if (e instanceof SocketTimeoutException) {  
        	message = "网络异常，读取数据超时";
    	}else if (e instanceof NoHttpResponseException) {  
        	message = "网络异常，读取数据超时";
    	}else if (e instanceof UnknownHostException) {  
        	message = "服务器连接超时，请使用正确途径下载的应用";
    	}else if (e instanceof IOException) {
        	message = "文件流异常";
        }else if (e instanceof NullPointerException) {
        	message = "获取数据异常或者数据解析异常";
        }
		
		// Null, or any type not listed above, yields the empty string.
		return message;
	}
}
