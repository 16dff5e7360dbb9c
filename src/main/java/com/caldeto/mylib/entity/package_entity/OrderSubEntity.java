/*
 * Adds to CommomEntity a Result list of OrderSubModel; getResult returns that same list, so any
 * edits made through it show through.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.OrderSubModel;

import java.util.List;

public class OrderSubEntity extends CommomEntity{

	private List<OrderSubModel> Result;

	public List<OrderSubModel> getResult() {
		return Result;
	}

	public void setResult(List<OrderSubModel> result) {
		Result = result;
	}
	
	
}
