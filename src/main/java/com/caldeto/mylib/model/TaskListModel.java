/*
 * Carries an unread count and a list of TaskModel entries; Data is declared after its accessors
 * and stays null until it is set.
 */
package com.caldeto.mylib.model;

import java.util.List;

public class TaskListModel {
    private int UnreadCount;
   public int getUnreadCount() {
        return UnreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        UnreadCount = unreadCount;
    }

    public List<TaskModel> getData() {
        return Data;
    }

    public void setData(List<TaskModel> data) {
        Data = data;
    }

    private List<TaskModel>Data;
}
