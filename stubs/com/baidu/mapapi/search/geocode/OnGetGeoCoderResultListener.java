// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search), which no registry serves: only the members the app calls.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
