/*
 * Wraps a list of board messages with a separate unread counter; UnreadCount is an int that starts
 * at 0 and is never computed from the ReadStatus of the items in Data.
 */
package com.caldeto.mylib.model;

import java.util.List;

public class KanbanListModel{
   private int UnreadCount;
   private List<KanbanModel> Data;

   public int getUnreadCount() {
      return UnreadCount;
   }

   public void setUnreadCount(int unreadCount) {
      UnreadCount = unreadCount;
   }

   public List<KanbanModel> getData() {
      return Data;
   }

   public void setData(List<KanbanModel> data) {
      Data = data;
   }
}
