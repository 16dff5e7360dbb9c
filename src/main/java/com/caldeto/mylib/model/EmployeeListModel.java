/*
 * Wraps a list of EmployeeModel; getData returns that same list, or null if it was never set.
 */
package com.caldeto.mylib.model;

import java.util.List;

public class EmployeeListModel {

	private List<EmployeeModel> Data;

	public List<EmployeeModel> getData() {
		return Data;
	}

	public void setData(List<EmployeeModel> data) {
		Data = data;
	}
	
	
}
