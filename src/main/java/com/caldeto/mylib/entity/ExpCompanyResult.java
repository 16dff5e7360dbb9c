/*
 * Holds the ExpCompany list that an ExpCompanyEntity response carries in its Result.
 */
package com.caldeto.mylib.entity;

import java.util.List;

public class ExpCompanyResult {

	private List<ExpCompany> ResultList;

	public List<ExpCompany> getResultList() {
		return ResultList;
	}

	public void setResultList(List<ExpCompany> resultList) {
		this.ResultList = resultList;
	}

}
