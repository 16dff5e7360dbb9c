/*
 * Holds four values as text behind plain getters and setters; the available amount is a String
 * too, so any arithmetic on it needs parsing by the caller.
 */
package com.soldatra.entity;

public class StippleVasInfo
{
    private String StippleCode;
    private String VASUserID;
    private String PointName;

    public String getStippleCode()
    {
        return StippleCode;
    }

    public void setStippleCode(String stippleCode)
    {
        StippleCode = stippleCode;
    }

    public String getVASUserID()
    {
        return VASUserID;
    }

    public void setVASUserID(String VASUserID)
    {
        this.VASUserID = VASUserID;
    }

    public String getPointName()
    {
        return PointName;
    }

    public void setPointName(String pointName)
    {
        PointName = pointName;
    }

    public String getAvailableAmount()
    {
        return AvailableAmount;
    }

    public void setAvailableAmount(String availableAmount)
    {
        AvailableAmount = availableAmount;
    }

    /**
     * Declared after its accessors, which is legal because a Java field is in scope across the
     * whole class body.
     */
    private String AvailableAmount;
}
