/*
 * Adds one TaskListModel result to the code, debug and message fields inherited from CommomEntity.
 */
package com.caldeto.mylib.entity;

import com.caldeto.mylib.model.TaskListModel;

/**
 * 任务信息
 * 
 */
public class TaskEntity extends CommomEntity {

	private TaskListModel Result;

	public TaskListModel getResult() {
		return Result;
	}

	public void setResult(TaskListModel result) {
		this.Result = result;
	}

}
