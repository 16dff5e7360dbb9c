/*
 * Carries the amounts for a package purchase: package price, single package price, preferential
 * price, unexpired price and deal amount, all as text that starts as null. No amount is computed
 * from the others here, so DealAmount is whatever was set, not a derived total.
 */
package com.caldeto.mylib.model;

public class PurchasePackageAmountModel{
   private String PackagePrice;

   private String singlePackagePrice;

   private String PreferentialPrice;

   private String unexpiredPrice;

   private String DealAmount;

   public String getPackagePrice() {
      return PackagePrice;
   }

   public void setPackagePrice(String packagePrice) {
      PackagePrice = packagePrice;
   }

   public String getSinglePackagePrice() {
      return singlePackagePrice;
   }

   /**
    * this. is needed because the parameter shadows the lowercase field; the same holds in
    * setUnexpiredPrice.
    */
   public void setSinglePackagePrice(String singlePackagePrice) {
      this.singlePackagePrice = singlePackagePrice;
   }

   public String getPreferentialPrice() {
      return PreferentialPrice;
   }

   public void setPreferentialPrice(String preferentialPrice) {
      PreferentialPrice = preferentialPrice;
   }

   public String getUnexpiredPrice() {
      return unexpiredPrice;
   }

   public void setUnexpiredPrice(String unexpiredPrice) {
      this.unexpiredPrice = unexpiredPrice;
   }

   public String getDealAmount() {
      return DealAmount;
   }

   public void setDealAmount(String dealAmount) {
      DealAmount = dealAmount;
   }
}
