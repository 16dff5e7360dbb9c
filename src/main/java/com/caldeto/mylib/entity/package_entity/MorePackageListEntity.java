/*
 * Response wrapper that extends CommomEntity with one Result holding a MorePackageListModel, which
 * is null until setResult stores it.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.MorePackageListModel;

public class MorePackageListEntity extends CommomEntity {

	private MorePackageListModel Result;

	public MorePackageListModel getResult() {
		return Result;
	}

	public void setResult(MorePackageListModel result) {
		Result = result;
	}
	
}
