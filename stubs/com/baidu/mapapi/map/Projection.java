// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

/** Screen points and coordinates of one map, by the map's linear scale around its centre. */
public class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return map.fromScreen(point.x, point.y);
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = map.toScreen(latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }
}
