/*
 * Extends CommomEntity with one UserOwnPackageModel in Result, kept by reference and null until
 * setResult is called.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.UserOwnPackageModel;

public class UserOwnPackageEntity extends CommomEntity {

	private UserOwnPackageModel Result;

	public UserOwnPackageModel getResult() {
		return Result;
	}

	public void setResult(UserOwnPackageModel result) {
		Result = result;
	}
	
}
