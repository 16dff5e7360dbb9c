/*
 * Holds a list of per-day records as its Result, beside the inherited status fields. Each record
 * has a date string and two int counts, one for new customers and one for ordering customers.
 */
package com.caldeto.mylib.entity;

import java.util.List;

public class SenvenDateEntity extends CommomEntity{
	private List<SenvenDateModel> Result;
	
	
	public List<SenvenDateModel> getResult() {
		return Result;
	}


	public void setResult(List<SenvenDateModel> result) {
		this.Result = result;
	}


	/**
	 * This is a non-static inner class, so an instance needs an enclosing SenvenDateEntity. Its
	 * int counts read 0 when never set, and the date reads null.
	 */
	public class SenvenDateModel{
		private String Date;
		private int NewCustomerCount;
		private int OrderCustomerCount;
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public int getOrderCustomerCount() {
			return OrderCustomerCount;
		}
		public void setOrderCustomerCount(int orderCustomerCount) {
			OrderCustomerCount = orderCustomerCount;
		}
		public int getNewCustomerCount() {
			return NewCustomerCount;
		}
		public void setNewCustomerCount(int newCustomerCount) {
			NewCustomerCount = newCustomerCount;
		}
	}
}
