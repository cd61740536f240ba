package com.veltenia.cropguard.util.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可参与聚类的覆盖物。
 */
public interface ClusterItem {
    /**
     * The position of this marker.
     */
    LatLng getPosition();

    /**
     * Each item supplies its own marker icon for drawing on the map.
     */
    BitmapDescriptor getBitmapDescriptor();

}
