/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls. */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }
}
