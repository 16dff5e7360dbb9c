/*
 * Holds a StippleGuid, a SYSUserId and a list of PurchaseIds on top of what CommomEntity provides;
 * each setter stores its argument as given and each getter hands back that same reference, so
 * changes the caller makes to the list show through getPurchaseIds.
 */
package com.soldatra.entity;

import java.util.List;

/**
 * 包件流转
 */

public class OrderFlowRecordInfo extends CommomEntity{
    private String StippleGuid;
    private String SYSUserId;
    private List<String> PurchaseIds;

    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getSYSUserId() {
        return SYSUserId;
    }

    public void setSYSUserId(String SYSUserId) {
        this.SYSUserId = SYSUserId;
    }

    public List<String> getPurchaseIds() {
        return PurchaseIds;
    }

    public void setPurchaseIds(List<String> purchaseIds) {
        PurchaseIds = purchaseIds;
    }
}
