/*
 * Lets the user outline an area on a Baidu map by tapping points, then returns the points to the
 * caller. The status field switches between STATUS_START, where a tap only shows a toast, and
 * STATUS_CLEAR, where a tap adds a marker and a point. Each tap after the first adds a polyline
 * through all points so far. Clicking a marker once at least three points exist closes a filled
 * polygon, stops taps and shows the clear/save bar. Save returns the points as the "points" extra
 * with RESULT_OK. A location client centers the map on its first fix, which the location button
 * reuses.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapActivity extends BaseActivity {
    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.start_draw)
    TextView startDraw;
    BaiduMap mBaiduMap;
    LocationClient mLocationClient;
    @BindView(R.id.switch_type)
    ImageView switchType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("地图绘制");
        //是否显示比例尺控件
        mMapView.showScaleControl(false);
        //移除地图上的默认子控件
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图缩放级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        //图层
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);

        // Switches between satellite and normal map types on each click.
        switchType.setOnClickListener(v -> {
            if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE)
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            else mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        });
        //清除数据

        clear.setOnClickListener(v -> {
            //重置状态
            points.clear();
            options.clear();
            mBaiduMap.clear();
            // The tap listener is attached again here because closing the polygon set it to null.
            mBaiduMap.setOnMapClickListener(listener);
            startDraw.setVisibility(View.VISIBLE);
            clearSave.setVisibility(View.GONE);
            status = STATUS_START;
            startDraw.setText("开始绘制");
        });

        // The points are copied into an ArrayList because putParcelableArrayListExtra takes that
        // type.
        save.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("points", new ArrayList<>(points)));
            finish();
        });
        mBaiduMap.setOnMapClickListener(listener);
        //隐藏地图上的标注
        mBaiduMap.showMapPoi(false);
        // Clicking a marker whose z-index equals the first marker's closes the shape, but only
        // with at least three points. Returning true consumes the click; with fewer points the
        // click is passed on and nothing is drawn.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            if (marker.getZIndex() == firstMarker.getZIndex()) {
                if (points.size() >= 3) {
                    startDraw.setVisibility(View.GONE);
                    clearSave.setVisibility(View.VISIBLE);
                    //多边形
                    PolygonOptions ooPolygon = new PolygonOptions()
                            .points(points)
                            .fillColor(0xAAFFFF00)
                            .stroke(new Stroke(5, 0xAA00FF00));
                    options.add(ooPolygon);
                    mBaiduMap.addOverlays(options);
                    // Removing the tap listener stops further points from being added until clear
                    // attaches it again.
                    mBaiduMap.setOnMapClickListener(null);
                    return true;
                } else return false;
            } else return false;
        });

        // mLatLng is set only by the first location fix, in MyLocationListener.
        location.setOnClickListener(v -> {
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mLatLng);
            mBaiduMap.animateMapStatus(msu);
        });

        // From START, this button enables tapping and becomes the clear button. From CLEAR, it
        // wipes the map, the points and the overlay options, and returns to START.
        startDraw.setOnClickListener(v -> {
            if (status == STATUS_START) {
                status = STATUS_CLEAR;
                startDraw.setText("清除");
            } else if (status == STATUS_CLEAR) {
                //重新绘制
                mBaiduMap.clear();
                points.clear();
                options.clear();
                startDraw.setText("开始绘制");
                status = STATUS_START;
            }
        });
    }

    /**
     * Values for status; drawPoint accepts taps only in STATUS_CLEAR.
     */
    private static int STATUS_START = 0;
    private static int STATUS_CLEAR = 1;
    /**
     * Set to the marker placed when the markers list is empty; the marker-click handler compares
     * against it.
     */
    private Marker firstMarker;
    private boolean isFirstLocation = true;
    private LatLng mLatLng;

    @BindView(R.id.clear_save)
    ConstraintLayout clearSave;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.save)
    TextView save;

    private int status = STATUS_START;
    /**
     * Tapped points in order, shared by the polylines, the polygon and the saved result.
     */
    private LinkedList<LatLng> points = new LinkedList<>();
    private LinkedList<Marker> markers = new LinkedList<>();
    /**
     * Overlay options collected so far; drawLine and the polygon step pass the whole list to
     * addOverlays.
     */
    private List<OverlayOptions> options = new ArrayList<>();

    BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
        /**
         * 地图单击事件回调函数
         * @param point 点击的地理坐标
         */
        @Override
        public void onMapClick(LatLng point) {
            drawPoint(point);
        }

        /**
         * 地图内 Poi 单击事件回调函数
         * @param mapPoi 点击的 poi 信息
         */
        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
        }
    };

    /**
     * Example: the first tap adds a marker and becomes firstMarker. The second tap calls drawLine
     * with two points and gets one polyline. The third tap adds another polyline through all three
     * points.
     */
    private void drawPoint(LatLng point) {
        if (status == STATUS_CLEAR) {
            points.add(point);
            //图标
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_point);
            OverlayOptions option = new MarkerOptions()
                    //坐标
                    .position(point)
                    .anchor(0.5f, 0.5f)
                    .perspective(true)
                    .zIndex(1)
                    .draggable(true)
                    .icon(icon);
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            if (markers.size() == 0) firstMarker = marker;
            else drawLine();
            markers.add(markers.size(), marker);
        } else toast("点击开始绘制");
    }

    /**
     * Each call builds a polyline over the full points list, not just the newest segment, and then
     * adds every collected option to the map.
     */
    private void drawLine() {
        if (points.size() >= 2) {
            //折线
            OverlayOptions ooPolyline = new PolylineOptions()
                    .width(5)
                    .color(0xAA00FF00)
                    .points(points);
            options.add(ooPolyline);
        }
        //添加到地图上
        mBaiduMap.addOverlays(options);
    }

    /**
     * Privacy consent is set before the LocationClient is built inside the try. GPS is enabled,
     * results come in bd09ll coordinates, and the listener is registered before start so the first
     * fix is not missed.
     */
    @Override
    protected void initData() {
        try {
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        //开启Gps定位
        option.setOpenGps(true);
        //设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        //定位
        mLocationClient.start();
    }

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mMapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locData);
                // Only the first fix moves the camera and sets mLatLng; later fixes only update
                // the location marker.
                if (isFirstLocation) {
                    //将地图移动到定位的位置
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    mLatLng = point;
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMap.animateMapStatus(msu);
                    isFirstLocation = false;

                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Stops location updates, clears the collected points and options, and destroys the map view.
     * Setting mMapView to null makes the listener's null check skip any late location callback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mLocationClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        points.clear();
        options.clear();
        mMapView.onDestroy();
        mMapView = null;
    }

}
