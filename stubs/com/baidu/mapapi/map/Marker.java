// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker extends Overlay {

    Marker(MarkerOptions options) {
        super(options);
    }

    public Bundle getExtraInfo() {
        return ((MarkerOptions) options).extraInfo;
    }
}
