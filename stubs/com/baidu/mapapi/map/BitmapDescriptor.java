// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker's icon: a drawable resource, or a bitmap drawn from a view. */
public class BitmapDescriptor {

    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
        this.bitmap = null;
    }

    BitmapDescriptor(Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }
}
