// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /** An icon drawn from the app's drawable resource id. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
