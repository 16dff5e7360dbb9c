/*
 * Adds one UserStatusModel result to the code, debug and message fields inherited from
 * CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.UserStatusModel;

/**
 * 快递员操作状态
 * 
 */
public class UserStatusEntity extends CommomEntity {

	private UserStatusModel Result;
	
	public UserStatusModel getResult() {
		return Result;
	}

	public void setResult(UserStatusModel result) {
		this.Result = result;
	}

}
