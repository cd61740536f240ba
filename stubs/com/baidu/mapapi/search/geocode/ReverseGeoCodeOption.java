// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search), which no registry serves: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** A point to name, with the version of the answer and the radius (metres) to look for places in. */
public class ReverseGeoCodeOption {

    LatLng location;
    int newVersion;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption newVersion(int newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
