/*
 * Serializable holder of a Code, a DebugMsg and a Message, each a string stored and returned as
 * given; since Code is text, compare it with equals, not ==.
 */
package com.caldeto.mylib.model;

import java.io.Serializable;

public class CommomEntity implements Serializable{
	
	private String Code;
	private String DebugMsg;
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
