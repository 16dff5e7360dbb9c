/*
 * Response wrapper that adds one SettingModel result to the code and message fields it inherits
 * from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.SettingModel;

/**
 * 老板设置上传的实体
 * 
 */
public class BossSettingEntity extends CommomEntity {

	private SettingModel Result;
	
	
	public SettingModel getResult() {
		return Result;
	}

	public void setResult(SettingModel result) {
		this.Result = result;
	}

}
