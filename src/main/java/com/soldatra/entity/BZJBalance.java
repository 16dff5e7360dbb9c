/*
 * Holds four balance amounts as float values: total, available, frozen and used.
 */
package com.soldatra.entity;

public class BZJBalance {

    /**
     * TotalAmount : 余额
     * AvailableAmount : 可用余额
     * FreezenAmount : 冻结金额
     * UseAmout : 使用金额
     */

    private float TotalAmount;
    /**
     * A float keeps about seven significant digits, so 123456789.12 is stored as 123456792, while
     * an amount such as 1234.56 keeps its cents.
     */
    private float AvailableAmount;
    private float FreezenAmount;
    private float UseAmout;

    public float getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        TotalAmount = totalAmount;
    }

    public float getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(float availableAmount) {
        AvailableAmount = availableAmount;
    }

    public float getFreezenAmount() {
        return FreezenAmount;
    }

    public void setFreezenAmount(float freezenAmount) {
        FreezenAmount = freezenAmount;
    }

    public float getUseAmout() {
        return UseAmout;
    }

    public void setUseAmout(float useAmout) {
        UseAmout = useAmout;
    }

}
