/*
 * Response wrapper that adds one BossCenterInfoModel result to the status fields it inherits from
 * CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.BossCenterInfoModel;

public class BossCenterEntity extends CommomEntity {

	private BossCenterInfoModel Result;
	
	
	public BossCenterInfoModel getResult() {
		return Result;
	}

	public void setResult(BossCenterInfoModel result) {
		this.Result = result;
	}

}
