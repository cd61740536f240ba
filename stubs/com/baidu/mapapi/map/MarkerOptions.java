// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
// The icon is drawn flat with its anchor on the position; the stand-in map takes taps only, so a marker is never dragged.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f;
    private float anchorY = 1f;
    private float alpha = 1f;
    Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Marker(this);
    }

    private Drawable drawable(BaiduMap map) {
        return icon.bitmap != null ? new BitmapDrawable(map.view.getResources(), icon.bitmap)
                : map.view.getContext().getDrawable(icon.resourceId);
    }

    /** Where the icon stands on the screen. */
    Rect bounds(BaiduMap map) {
        Drawable d = drawable(map);
        int w = Math.max(d.getIntrinsicWidth(), 1);
        int h = Math.max(d.getIntrinsicHeight(), 1);
        PointF p = map.toScreen(position);
        int left = Math.round(p.x - anchorX * w);
        int top = Math.round(p.y - anchorY * h);
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    void draw(Canvas canvas, BaiduMap map) {
        Drawable d = drawable(map);
        d.setBounds(bounds(map));
        d.setAlpha(Math.round(alpha * 255));
        d.draw(canvas);
    }
}
