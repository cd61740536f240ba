// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

/** One thing to draw over the map; overlays with a higher zIndex are drawn over the others. */
public abstract class OverlayOptions {

    int zIndex;

    Overlay newOverlay() {
        return new Overlay(this);
    }

    abstract void draw(Canvas canvas, BaiduMap map);
}
