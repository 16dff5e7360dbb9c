/*
 * Adds one LoginModel result to the code, debug and message fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.LoginModel;

/**
 * 登录信息
 * 
 */
public class LoginEntity extends CommomEntity {

	private LoginModel Result;

	public LoginModel getResult() {
		return Result;
	}

	public void setResult(LoginModel result) {
		this.Result = result;
	}

}
