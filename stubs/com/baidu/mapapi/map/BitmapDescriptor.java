/* Stand-in for the Baidu Map SDK (not served by Maven): only the members this app calls.
 * No map is drawn here, so an icon holds nothing. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
