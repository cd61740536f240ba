// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls.
// The map of one MapView: its centre and zoom, its type, its overlays and the device's position, drawn plainly.
// Screen and coordinates map linearly: at zoom z a pixel spans 360 / (256 * 2^z) degrees each way, around the centre.
// Status changes apply at once (no animation) and are told to the status listener as a start, a change and a finish.
// A tap on a marker goes to the marker listener, any other to the map's. The map has loaded once its view is attached.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** The reason a status change tells when the app, not a gesture, made it. */
    public static final int REASON_DEVELOPER_CHANGE = 3;

    final MapView view;
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.refresh();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.refresh();
        if (onMapStatusChangeListener != null) {
            MapStatus status = getMapStatus();
            onMapStatusChangeListener.onMapStatusChangeStart(status);
            onMapStatusChangeListener.onMapStatusChangeStart(status, REASON_DEVELOPER_CHANGE);
            onMapStatusChangeListener.onMapStatusChange(status);
            onMapStatusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    /** Called once, after the view is attached to its window. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    float getZoom() {
        return zoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.refresh();
    }

    /** The plain map shows no points of interest, so there are none to show or hide. */
    public void showMapPoi(boolean show) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.refresh();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        view.refresh();
    }

    /** Removes every overlay; the device's position stays. */
    public void clear() {
        overlays.clear();
        view.refresh();
    }

    /** Degrees that one pixel spans at the current zoom. */
    double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, zoom));
    }

    PointF toScreen(LatLng point) {
        double d = degreesPerPixel();
        return new PointF((float) (view.getWidth() / 2.0 + (point.longitude - target.longitude) / d),
                (float) (view.getHeight() / 2.0 - (point.latitude - target.latitude) / d));
    }

    LatLng fromScreen(float x, float y) {
        double d = degreesPerPixel();
        return new LatLng(target.latitude - (y - view.getHeight() / 2.0) * d, target.longitude + (x - view.getWidth() / 2.0) * d);
    }

    void tap(float x, float y) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((MarkerOptions) overlay.options).bounds(this).contains((int) x, (int) y)
                    && (hit == null || overlay.getZIndex() >= hit.getZIndex())) {
                hit = (Marker) overlay;
            }
        }
        if (hit != null && onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(hit);
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF3B5B35 : 0xFFF2EFE9);
        List<Overlay> sorted = new ArrayList<>(overlays);
        sorted.sort(Comparator.comparingInt(Overlay::getZIndex));
        for (Overlay overlay : sorted) {
            overlay.options.draw(canvas, this);
        }
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x332196F3);
            // 111320 metres to a degree
            canvas.drawCircle(p.x, p.y, (float) (myLocationData.accuracy / 111320 / degreesPerPixel()), paint);
            paint.setColor(0xFF2196F3);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }
}
