package com.caldeto.mylib.model;

/**
 * 任务列表(TaskListModel.Data)的一项；没有代码读取它的字段
 */
public class TaskModel {

}
