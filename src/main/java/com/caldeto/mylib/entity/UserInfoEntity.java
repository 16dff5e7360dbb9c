/*
 * Adds one UserInfoModel result to the code, debug and message fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.UserInfoModel;

/**
 * 用户信息
 * 
 */
public class UserInfoEntity extends CommomEntity {

	private UserInfoModel Result;

	public UserInfoModel getResult() {
		return Result;
	}

	public void setResult(UserInfoModel result) {
		this.Result = result;
	}

}
