/*
 * Adds a ThjkModel result to the inherited status fields. ThjkModel is a non-static inner class
 * holding a single URL string.
 */
package com.caldeto.mylib.entity;

/**
 * 图汇监控地址回显
 * 
 */
public class ThjkEntity extends CommomEntity {

	private ThjkModel Result;
	
	
	public ThjkModel getResult() {
		return Result;
	}

	public void setResult(ThjkModel result) {
		this.Result = result;
	}

	public class ThjkModel{
		private String Url;

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			Url = url;
		}
		
	}
}
