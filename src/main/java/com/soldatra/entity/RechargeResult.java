/*
 * Holds three text identifiers, OrderSN, TransactionSN and ProviderTransactionSN, each set and
 * read independently. RechargeEntity carries one of these as its Result.
 */
package com.soldatra.entity;

public class RechargeResult {

    private String OrderSN;
    private String TransactionSN;
    private String ProviderTransactionSN;

    public String getOrderSN() {
        return OrderSN;
    }

    /**
     * Each setter here uses this. because its parameter has the same name as the field; otherwise
     * the field would never change.
     */
    public void setOrderSN(String OrderSN) {
        this.OrderSN = OrderSN;
    }

    public String getTransactionSN() {
        return TransactionSN;
    }

    public void setTransactionSN(String TransactionSN) {
        this.TransactionSN = TransactionSN;
    }

    public String getProviderTransactionSN() {
        return ProviderTransactionSN;
    }

    public void setProviderTransactionSN(String ProviderTransactionSN) {
        this.ProviderTransactionSN = ProviderTransactionSN;
    }
}
