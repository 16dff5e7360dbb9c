/*
 * Describes one board message by id, title, type, link, creation time and read status, all as
 * unparsed strings that start as null.
 */
package com.caldeto.mylib.model;

public class KanbanModel {
   private String MessageID;
   private String MessageTitle;
   private String MessageType;
   private String MessageLink;
   /**
    * CreateTime is plain text, so ordering messages by it is chronological only when every value
    * uses the same fixed-width format.
    */
   private String CreateTime;
   /**
    * ReadStatus is a string rather than a boolean, so callers compare its text; KanbanListModel
    * keeps its own unread total beside the list.
    */
   private String ReadStatus;

   public String getMessageID() {
      return MessageID;
   }

   public void setMessageID(String messageID) {
      MessageID = messageID;
   }

   public String getMessageTitle() {
      return MessageTitle;
   }

   public void setMessageTitle(String messageTitle) {
      MessageTitle = messageTitle;
   }

   public String getMessageType() {
      return MessageType;
   }

   public void setMessageType(String messageType) {
      MessageType = messageType;
   }

   public String getMessageLink() {
      return MessageLink;
   }

   public void setMessageLink(String messageLink) {
      MessageLink = messageLink;
   }

   public String getCreateTime() {
      return CreateTime;
   }

   public void setCreateTime(String createTime) {
      CreateTime = createTime;
   }

   public String getReadStatus() {
      return ReadStatus;
   }

   public void setReadStatus(String readStatus) {
      ReadStatus = readStatus;
   }
}
