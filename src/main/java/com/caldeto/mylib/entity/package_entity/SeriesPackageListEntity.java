/*
 * Response wrapper made of CommomEntity plus a Result of SeriesPackageListModel, passed through
 * its accessors by reference and null before it is set.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.SeriesPackageListModel;

public class SeriesPackageListEntity extends CommomEntity {
	
	private SeriesPackageListModel Result;

	public SeriesPackageListModel getResult() {
		return Result;
	}

	public void setResult(SeriesPackageListModel result) {
		Result = result;
	}

}
