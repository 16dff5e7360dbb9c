/*
 * Adds one StaffMapListModel result to the status fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.StaffMapListModel;

/**
 * 地图人列表数据
 */
public class StaffMapListEntity extends CommomEntity {

	private StaffMapListModel Result;

	public StaffMapListModel getResult() {
		return Result;
	}

	public void setResult(StaffMapListModel result) {
		this.Result = result;
	}

}
