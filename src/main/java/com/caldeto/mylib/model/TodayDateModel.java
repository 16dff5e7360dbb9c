/*
 * Carries four int counters, new customers and orders for today and for yesterday, each with a
 * plain getter and setter.
 */
package com.caldeto.mylib.model;

public class TodayDateModel {
    /**
     * All four counters are primitives, so a count that is never set reads as 0 rather than null.
     * An absent count therefore cannot be told apart from a real zero.
     */
    private int TodayNewCustomerCount;
    private int TodayOrderCount;
    private int YesterdayNewCustomerCount;
    private int YesterdayOrderCount;

    public int getTodayNewCustomerCount() {
        return TodayNewCustomerCount;
    }

    public void setTodayNewCustomerCount(int todayNewCustomerCount) {
        TodayNewCustomerCount = todayNewCustomerCount;
    }

    public int getTodayOrderCount() {
        return TodayOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        TodayOrderCount = todayOrderCount;
    }

    public int getYesterdayNewCustomerCount() {
        return YesterdayNewCustomerCount;
    }

    public void setYesterdayNewCustomerCount(int yesterdayNewCustomerCount) {
        YesterdayNewCustomerCount = yesterdayNewCustomerCount;
    }

    public int getYesterdayOrderCount() {
        return YesterdayOrderCount;
    }

    public void setYesterdayOrderCount(int yesterdayOrderCount) {
        YesterdayOrderCount = yesterdayOrderCount;
    }
}
