/*
 * Response wrapper that adds one CheckVersionModel result to the status fields it inherits from
 * CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.CheckVersionModel;

/**
 * 检查版本更新实体
 */
public class CheckVersionEntity extends CommomEntity {

	private CheckVersionModel Result;

	public CheckVersionModel getResult() {
		return Result;
	}

	public void setResult(CheckVersionModel result) {
		this.Result = result;
	}

}
