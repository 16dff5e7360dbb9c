/*
 * Extends CommomEntity with a single Result carrying a PurchasePackageAmountModel, stored and
 * returned by reference and null until set.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.PurchasePackageAmountModel;

public class PurchasePackageAmountEntity extends CommomEntity {
	
	private PurchasePackageAmountModel Result;

	public PurchasePackageAmountModel getResult() {
		return Result;
	}

	public void setResult(PurchasePackageAmountModel result) {
		Result = result;
	}
	
}
