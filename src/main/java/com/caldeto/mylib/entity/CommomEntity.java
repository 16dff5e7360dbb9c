/*
 * Base for the response entities in this package. It holds a code, a debug message and an error
 * message as strings with plain accessors. Because it implements Serializable, every class that
 * extends it is Serializable too.
 */
package com.caldeto.mylib.entity;

import java.io.Serializable;

public class CommomEntity implements Serializable{

	/**
	 * 返回代码，由具体某类接口约定
	 */
	private String Code;
	/**
	 * 调试信息
	 */
	private String DebugMsg;
	/**
	 * 错误信息
	 */
	private String Message;
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getDebugMsg() {
		return DebugMsg;
	}
	public void setDebugMsg(String debugMsg) {
		DebugMsg = debugMsg;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
}
