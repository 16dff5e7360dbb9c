/*
 * Holds a snapshot of an account balance as seven fields, each with a plain getter and setter.
 * Nothing links the amounts together: TotalAmount is not computed here from AvailableAmount and
 * FreezenAmount, so any consistency between them depends on whoever fills the object. The
 * ActBalance fields form a group of flag, link, amount and label that GetBalanceResponse delivers
 * with the rest.
 */
package com.kj.kdff.lbb.app.bean.response;

public class GetBalance {

    /**
     * Float fields default to 0.0 when unset, so a missing amount looks the same as a zero
     * balance.
     */
    private float TotalAmount;
    private float AvailableAmount;
    private float FreezenAmount;
    private boolean ShowActBalance;
    private String ActBalanceUrl;
    private float ActBalanceAmount;
    private String ActBalanceLabel;

    public float getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(float TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public float getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(float AvailableAmount) {
        this.AvailableAmount = AvailableAmount;
    }

    public float getFreezenAmount() {
        return FreezenAmount;
    }

    public void setFreezenAmount(float FreezenAmount) {
        this.FreezenAmount = FreezenAmount;
    }

    public boolean isShowActBalance() {
        return ShowActBalance;
    }

    public void setShowActBalance(boolean ShowActBalance) {
        this.ShowActBalance = ShowActBalance;
    }

    public String getActBalanceUrl() {
        return ActBalanceUrl;
    }

    public void setActBalanceUrl(String ActBalanceUrl) {
        this.ActBalanceUrl = ActBalanceUrl;
    }

    public float getActBalanceAmount() {
        return ActBalanceAmount;
    }

    public void setActBalanceAmount(float ActBalanceAmount) {
        this.ActBalanceAmount = ActBalanceAmount;
    }

    public String getActBalanceLabel() {
        return ActBalanceLabel;
    }

    public void setActBalanceLabel(String ActBalanceLabel) {
        this.ActBalanceLabel = ActBalanceLabel;
    }
}
