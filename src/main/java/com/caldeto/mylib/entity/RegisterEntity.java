/*
 * Adds one RegisterModel result to the code, debug and message fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.RegisterModel;

/**
 * 注册信息
 * 
 */
public class RegisterEntity extends CommomEntity {

	private RegisterModel Result;

	public RegisterModel getResult() {
		return Result;
	}

	public void setResult(RegisterModel result) {
		this.Result = result;
	}

}
