/*
 * Carries a login token and its expiry time, both kept as unvalidated strings that are null until
 * set.
 */
package com.caldeto.mylib.model;

public class LoginModel{
   private String Token;

   private String ExpriedTime;

   public String getToken() {
      return Token;
   }

   public void setToken(String token) {
      Token = token;
   }

   public String getExpriedTime() {
      return ExpriedTime;
   }

   public void setExpriedTime(String expriedTime) {
      ExpriedTime = expriedTime;
   }
}
