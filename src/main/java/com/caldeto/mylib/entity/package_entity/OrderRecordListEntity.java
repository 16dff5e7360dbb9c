/*
 * Extends CommomEntity with a Result of type OrderRecordListModel; the accessors pass the same
 * reference in and out.
 */
package com.caldeto.mylib.entity.package_entity;

import com.caldeto.mylib.entity.CommomEntity;
import com.caldeto.mylib.model.OrderRecordListModel;

public class OrderRecordListEntity extends CommomEntity {

	private OrderRecordListModel Result;

	public OrderRecordListModel getResult() {
		return Result;
	}

	public void setResult(OrderRecordListModel result) {
		Result = result;
	}
	
}
