/*
 * Pairs the inherited status fields with a TokerInfo result that holds four customer and usage
 * counts.
 */
package com.caldeto.mylib.entity;

public class TokerInfoEntity extends CommomEntity{
	private TokerInfo Result;
	
	
	public TokerInfo getResult() {
		return Result;
	}

	public void setResult(TokerInfo result) {
		this.Result = result;
	}

	/**
	 * This is a non-static inner class, so creating one needs an enclosing TokerInfoEntity
	 * instance.
	 */
	public class TokerInfo{
		/**
		 * 客户总数
		 */
		private String CustomerCount;
		/**
		 * 客户申请总数
		 */
		private String CustomerApplyCount;
		/**
		 * 当天领用TOKER次数
		 */
		private String ShareCount;
		/**
		 * 当天领用TOKER个数
		 */
		private String GetCustomerCount;
		
		/**
		 * All four counts are stored as strings, so numeric use needs parsing first, and a missing
		 * count reads null rather than 0.
		 */
		public String getCustomerCount() {
			return CustomerCount;
		}
		public void setCustomerCount(String customerCount) {
			CustomerCount = customerCount;
		}
		public String getCustomerApplyCount() {
			return CustomerApplyCount;
		}
		public void setCustomerApplyCount(String customerApplyCount) {
			CustomerApplyCount = customerApplyCount;
		}
		public String getShareCount() {
			return ShareCount;
		}
		public void setShareCount(String shareCount) {
			ShareCount = shareCount;
		}
		public String getGetCustomerCount() {
			return GetCustomerCount;
		}
		public void setGetCustomerCount(String getCustomerCount) {
			GetCustomerCount = getCustomerCount;
		}
		
	}
}
