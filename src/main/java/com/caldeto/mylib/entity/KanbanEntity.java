/*
 * Adds one KanbanListModel result to the code and message fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.KanbanListModel;

public class KanbanEntity extends CommomEntity {
	private KanbanListModel Result;

	public KanbanListModel getResult() {
		return Result;
	}

	public void setResult(KanbanListModel Result) {
		this.Result = Result;
	}
	

}
