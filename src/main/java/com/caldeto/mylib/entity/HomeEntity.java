/*
 * Adds one HomeModel result to the status fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.HomeModel;

/**
 * 首页信息
 */
public class HomeEntity extends CommomEntity {

	private HomeModel Result;

	public HomeModel getResult() {
		return Result;
	}

	public void setResult(HomeModel result) {
		this.Result = result;
	}

}
