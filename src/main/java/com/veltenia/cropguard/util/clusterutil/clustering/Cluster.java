package com.veltenia.cropguard.util.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 包含不同{@link ClusterItem}的地理聚类。
 */
public interface Cluster<T extends ClusterItem> {
    /**
     * 群集的位置。
     */
    LatLng getPosition();

    /**
     * The collection of {@link ClusterItem} in this cluster.
     */
    Collection<T> getItems();

    /**
     * The size of this cluster
     */
    int getSize();
}
