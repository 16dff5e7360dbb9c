/*
 * Reports whether an SMS send succeeded, plus a message; Succeed is a primitive that reads false
 * until set, and Message starts null.
 */
package com.caldeto.mylib.model;

public class SendSmsModel{
   private boolean Succeed;
   private String Message;

   public boolean isSucceed() {
      return Succeed;
   }

   public void setSucceed(boolean succeed) {
      Succeed = succeed;
   }

   public String getMessage() {
      return Message;
   }

   public void setMessage(String message) {
      Message = message;
   }
}
