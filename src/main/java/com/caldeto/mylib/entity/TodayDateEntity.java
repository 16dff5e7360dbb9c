/*
 * Adds one TodayDateModel result to the code, debug and message fields inherited from
 * CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.TodayDateModel;

public class TodayDateEntity extends CommomEntity{
	private TodayDateModel Result;
	
	public TodayDateModel getResult() {
		return Result;
	}

	public void setResult(TodayDateModel result) {
		this.Result = result;
	}

}
