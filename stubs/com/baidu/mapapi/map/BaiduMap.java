/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls.
 * No map is drawn here: it keeps the overlays and my-location data the app gives it, with
 * getters so that the result can be checked. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** 地图上现有覆盖物的选项，按添加顺序 */
    public List<OverlayOptions> getOverlays() {
        List<OverlayOptions> list = new ArrayList<>();
        for (Overlay overlay : overlays) {
            list.add(overlay.options);
        }
        return Collections.unmodifiableList(list);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** 改变地图状态，并像地图手势一样依次回调状态监听 */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus mapStatus = new MapStatus(update.zoom);
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /**
     * Ignores the map type, unlike the Baidu SDK, which switches how the map is displayed.
     */
    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /**
     * The configuration is dropped here; in the Baidu SDK it sets how the my-location marker
     * follows and is drawn.
     */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }
}
