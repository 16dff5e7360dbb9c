/*
 * Holds a user id and user name as two strings that are null until set.
 */
package com.caldeto.mylib.model;

public class RegisterModel{
   private String UserID;
   private String UserName;

   public String getUserName() {
      return UserName;
   }

   public void setUserName(String userName) {
      UserName = userName;
   }

   public String getUserID() {
      return UserID;
   }

   public void setUserID(String userID) {
      UserID = userID;
   }
}
