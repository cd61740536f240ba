/*
 * As the map's status-change and marker-click listener, it holds the items to show and groups them
 * in screen space. It draws one marker per group and maps each marker back to its group. addItems
 * and clearItems only change the list; the map shows the change after cluster(), which a finished
 * change of zoom also calls.
 */
package com.veltenia.cropguard.util.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理地图上的聚合覆盖物：按当前缩放级别把屏幕上相距不到 CLUSTER_DP 的覆盖物合为一个聚合点。
 * An item joins the first cluster whose first item lies within that distance of it, in the order
 * the items were added; a cluster stands at its first item. A lone item is drawn with its own icon,
 * a cluster with its size on a circle. A tap on either goes to the matching listener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Cluster radius in dp; group scales it by screen density, so it is 50 * 2 = 100 px at density
     * 2.
     */
    static final int CLUSTER_DP = 50;

    private final Context mContext;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    /**
     * Markers drawn by the last cluster() call, each tied to its cluster. onMarkerClick looks taps
     * up here, and cluster() removes them all before drawing anew.
     */
    private final Map<Marker, Cluster<T>> mMarkers = new HashMap<>();
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mItemClickListener;
    /**
     * Zoom of the last grouping; it stays -1 until the first cluster() call records the map's
     * zoom.
     */
    private float mZoom = -1;

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void clearItems() {
        mItems.clear();
    }

    /** Groups the items again at the map's zoom and redraws them in place of the last drawing. */
    public void cluster() {
        // Old markers come off the map first, or each regrouping would leave its markers stacked
        // under the new ones.
        for (Marker marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        mZoom = mMap.getMapStatus().zoom;
        for (Cluster<T> cluster : group(mItems)) {
            // A lone item keeps its own icon; a group gets a circle drawn with its count.
            BitmapDescriptor icon = cluster.getSize() == 1 ? cluster.getItems().iterator().next().getBitmapDescriptor() : clusterIcon(cluster.getSize());
            Marker marker = (Marker) mMap.addOverlay(new MarkerOptions().position(cluster.getPosition()).icon(icon));
            mMarkers.put(marker, cluster);
        }
    }

    List<Cluster<T>> group(List<T> items) {
        float distance = CLUSTER_DP * mContext.getResources().getDisplayMetrics().density;
        List<StaticCluster<T>> clusters = new ArrayList<>();
        List<Point> centres = new ArrayList<>();
        for (T item : items) {
            // Distances are measured in screen pixels at the current projection, so the same items
            // group differently at each zoom.
            Point p = mMap.getProjection().toScreenLocation(item.getPosition());
            StaticCluster<T> joined = null;
            for (int i = 0; i < clusters.size() && joined == null; i++) {
                // The test is strictly less than the radius. With a 100 px radius, points at (0,0)
                // and (60,80) lie 100 px apart and start separate clusters, while (0,0) and
                // (60,79) join.
                if (Math.hypot(p.x - centres.get(i).x, p.y - centres.get(i).y) < distance) {
                    joined = clusters.get(i);
                }
            }
            if (joined == null) {
                joined = new StaticCluster<>(item.getPosition());
                clusters.add(joined);
                centres.add(p);
            }
            joined.items.add(item);
        }
        // Copied into a List<Cluster<T>>, since a List<StaticCluster<T>> cannot be returned as
        // one.
        return new ArrayList<>(clusters);
    }

    private BitmapDescriptor clusterIcon(int size) {
        TextView count = new TextView(mContext);
        count.setText(String.valueOf(size));
        count.setTextColor(Color.WHITE);
        count.setGravity(Gravity.CENTER);
        // 40 dp side, rounded: at density 3 this gives a 120 px square, which the oval fills as a
        // circle.
        int side = Math.round(40 * mContext.getResources().getDisplayMetrics().density);
        count.setWidth(side);
        count.setHeight(side);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF1E88E5);
        count.setBackground(circle);
        return BitmapDescriptorFactory.fromView(count);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker not drawn by this manager gives null here and a false answer.
        Cluster<T> cluster = mMarkers.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            // The click counts as handled only when a listener is set and it returns true.
            return mItemClickListener != null && mItemClickListener.onClusterItemClick(cluster.getItems().iterator().next());
        }
        return mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    /** A new zoom groups the items anew; a pan keeps the groups. */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Exact float comparison: a pan or rotation leaves zoom unchanged and keeps the markers,
        // while any change of zoom, however small, regroups.
        if (status.zoom != mZoom) {
            cluster();
        }
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * A cluster fixed at the position given when it was made; group fills its items list directly.
     */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {

        private final LatLng position;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
