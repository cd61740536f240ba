// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
package com.baidu.mapapi.map;

/** The plain map takes taps only, so there are no gestures to turn on or off. */
public class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
