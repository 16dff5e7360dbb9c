/*
 * Adds one BindNetWorkModel result to the code, debug and message fields inherited from
 * CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.BindNetWorkModel;

public class BindNetWorkEntity extends CommomEntity {

	private BindNetWorkModel Result;

	public BindNetWorkModel getResult() {
		return Result;
	}

	public void setResult(BindNetWorkModel result) {
		this.Result = result;
	}

}
