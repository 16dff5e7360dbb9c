/*
 * Holds the data for showing a QR code: image path, organisation and point names, phone, validity
 * text and a list of notes. Unlike the other models, its constructor fills every string with ""
 * and Msg with an empty ArrayList, so a fresh instance never returns null.
 */
package com.caldeto.mylib.model;

import java.util.ArrayList;
import java.util.List;

public class QrcodeModel{
   //二维码图片路径
   private String ImgUrl;
   //机构名称
   private String StippleName;
   //网点名称
   private String CompanyName;
   //网点电话
   private String PhoneNumber;
   //二维码有效期
   private String Remack;
   //二维码注意事项（说明）
   private List<String> Msg;

   /**
    * Starting from "" and an empty list lets callers display or iterate the fields without null
    * checks; a setter given null still stores null and undoes that.
    */
   public QrcodeModel() {
      ImgUrl = "";
      StippleName = "";
      CompanyName = "";
      PhoneNumber = "";
      Remack = "";
      Msg = new ArrayList<String>();
   }

   public String getImgUrl() {
      return ImgUrl;
   }

   public void setImgUrl(String imgUrl) {
      ImgUrl = imgUrl;
   }

   public String getStippleName() {
      return StippleName;
   }

   public void setStippleName(String stippleName) {
      StippleName = stippleName;
   }

   public String getCompanyName() {
      return CompanyName;
   }

   public void setCompanyName(String companyName) {
      CompanyName = companyName;
   }

   public String getPhoneNumber() {
      return PhoneNumber;
   }

   public void setPhoneNumber(String phoneNumber) {
      PhoneNumber = phoneNumber;
   }

   public String getRemack() {
      return Remack;
   }

   public void setRemack(String remack) {
      Remack = remack;
   }

   /**
    * Returns the stored list, so notes added through it change this model directly.
    */
   public List<String> getMsg() {
      return Msg;
   }

   public void setMsg(List<String> msg) {
      Msg = msg;
   }
}
