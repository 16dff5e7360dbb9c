/*
 * Response wrapper whose Result is a list of BindListModel items, on top of the status fields it
 * inherits from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.BindListModel;

import java.util.List;

/**
 * 所有绑定网点信息
 */
public class BindListEntity extends CommomEntity {
	
	private List<BindListModel> Result;
	
	public List<BindListModel> getResult() {
		return Result;
	}

	public void setResult(List<BindListModel> result) {
		this.Result = result;
	}

}
