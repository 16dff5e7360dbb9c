/*
 * Wraps a list of SearchKeyListModel items as its Result, alongside the code and message fields
 * inherited from CommomEntity. Instances are Serializable.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.SearchKeyListModel;

import java.io.Serializable;
import java.util.List;

public class SearchKeyListEntity extends CommomEntity implements Serializable{

	private List<SearchKeyListModel> Result;

	public List<SearchKeyListModel> getResult() {
		return Result;
	}

	public void setResult(List<SearchKeyListModel> result) {
		this.Result = result;
	}

}
