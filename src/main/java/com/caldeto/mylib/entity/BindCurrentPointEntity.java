/*
 * Response wrapper that adds one BindListModel result to the status fields it inherits from
 * CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.BindListModel;

/**
 * 当前网点信息
 */
public class BindCurrentPointEntity extends CommomEntity {
	
	private BindListModel Result;
	
	public BindListModel getResult() {
		return Result;
	}

	public void setResult(BindListModel result) {
		this.Result = result;
	}

}
