/*
 * Adds one SendSmsModel result to the code, debug and message fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.SendSmsModel;

/**
 * 发送短信返回的数据
 * 
 */
public class SendSmsEntity extends CommomEntity {

	private SendSmsModel Result;

	public SendSmsModel getResult() {
		return Result;
	}

	public void setResult(SendSmsModel result) {
		this.Result = result;
	}

}
