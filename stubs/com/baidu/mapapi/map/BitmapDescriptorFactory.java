/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls.
 * No map is drawn here, so no icon is rendered. */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
