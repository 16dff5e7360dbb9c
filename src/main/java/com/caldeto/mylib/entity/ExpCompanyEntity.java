/*
 * Response wrapper that pairs the inherited status fields with an ExpCompanyResult holding the
 * company list.
 */
package com.caldeto.mylib.entity;

public class ExpCompanyEntity extends CommomEntity {

	private ExpCompanyResult Result;

	public ExpCompanyResult getResult() {
		return Result;
	}

	public void setResult(ExpCompanyResult result) {
		this.Result = result;
	}

}
