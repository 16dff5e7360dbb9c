/*
 * Holds the data for a map of staff around a service point: the point's coordinates and address,
 * three lists of IndexStafferItem split by online, paused and offline state, and two map scale
 * values. It is a plain data holder with one getter and one setter per field and no logic between
 * them.
 */
package com.caldeto.mylib.model;

import java.util.List;

public class StaffMapListModel {

	/**
	 * Coordinates are kept as Strings, so callers must parse them before doing any arithmetic. The
	 * address is also a String.
	 */
	private String ServicePointsLongitude;
	private String ServicePointsLatitude;
	private String ServicePointsAddress;
	/**
	 * None of the three lists has an initializer, so each stays null until its setter runs;
	 * callers should check for null before iterating.
	 */
	private List<IndexStafferItem> OnlineStaffersList;
	private List<IndexStafferItem> PauseStaffersList;
	private List<IndexStafferItem> OfflineStaffersList;
	/**
	 * Both scale fields are primitives and read 0.0 until they are set.
	 */
	private double ServicePointsMapScale;
	private double MapShowNameScale;
    public String getServicePointsLongitude() {
        return ServicePointsLongitude;
    }
    public void setServicePointsLongitude(String servicePointsLongitude) {
        ServicePointsLongitude = servicePointsLongitude;
    }
    public String getServicePointsLatitude() {
        return ServicePointsLatitude;
    }
    public void setServicePointsLatitude(String servicePointsLatitude) {
        ServicePointsLatitude = servicePointsLatitude;
    }
    public String getServicePointsAddress() {
        return ServicePointsAddress;
    }
    public void setServicePointsAddress(String servicePointsAddress) {
        ServicePointsAddress = servicePointsAddress;
    }
    public List<IndexStafferItem> getOnlineStaffersList() {
        return OnlineStaffersList;
    }
    public void setOnlineStaffersList(List<IndexStafferItem> onlineStaffersList) {
        OnlineStaffersList = onlineStaffersList;
    }
    public List<IndexStafferItem> getPauseStaffersList() {
        return PauseStaffersList;
    }
    public void setPauseStaffersList(List<IndexStafferItem> pauseStaffersList) {
        PauseStaffersList = pauseStaffersList;
    }
    public List<IndexStafferItem> getOfflineStaffersList() {
        return OfflineStaffersList;
    }
    public void setOfflineStaffersList(List<IndexStafferItem> offlineStaffersList) {
        OfflineStaffersList = offlineStaffersList;
    }
    public double getServicePointsMapScale() {
        return ServicePointsMapScale;
    }
    public void setServicePointsMapScale(double servicePointsMapScale) {
        ServicePointsMapScale = servicePointsMapScale;
    }
    public double getMapShowNameScale() {
        return MapShowNameScale;
    }
    public void setMapShowNameScale(double mapShowNameScale) {
        MapShowNameScale = mapShowNameScale;
    }


}
