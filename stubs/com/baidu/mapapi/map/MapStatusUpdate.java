/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final float zoom;

    MapStatusUpdate(float zoom) {
        this.zoom = zoom;
    }
}
