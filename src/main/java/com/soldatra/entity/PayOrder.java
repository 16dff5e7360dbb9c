/*
 * Holds only an order code; PayList keeps a list of these in DetailsList.
 */
package com.soldatra.entity;

public class PayOrder {

    private String OrderCode;

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }
}
