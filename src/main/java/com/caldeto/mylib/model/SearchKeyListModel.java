/*
 * Pairs an organisation id with a point name as a Serializable value; both fields are Strings, so
 * the whole object can be serialized, and both start as null.
 */
package com.caldeto.mylib.model;

import java.io.Serializable;

public class SearchKeyListModel implements Serializable{
    private String StippleGuid;
    private String PointName;

    public String getStippleGuid() {
        return StippleGuid;
    }

    public void setStippleGuid(String stippleGuid) {
        StippleGuid = stippleGuid;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }
}
