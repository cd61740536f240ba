// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
// The stand-in's plain map shows no points of interest, so none is ever tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
