/*
 * Adds a WeixinPayModel Result to CommomEntity; the getter returns exactly what the setter last
 * stored.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.WeixinPayModel;

public class WeixinPayEntity extends CommomEntity {

	private WeixinPayModel Result;

	public WeixinPayModel getResult() {
		return Result;
	}

	public void setResult(WeixinPayModel result) {
		Result = result;
	}
}
