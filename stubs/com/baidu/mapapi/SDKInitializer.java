/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls.
 * Nothing is initialised (there is no map service here). */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
