/*
 * Pairs a position type with a position name as two independent, unvalidated strings that stay
 * null until set.
 */
package com.caldeto.mylib.model;

public class PositionModle{

    private String PositionType;
    private String PositionName;

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getPositionType() {
        return PositionType;
    }

    public void setPositionType(String positionType) {
        PositionType = positionType;
    }
}
