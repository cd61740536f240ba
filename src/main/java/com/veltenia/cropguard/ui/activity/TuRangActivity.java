/*
 * Shows a map that follows the device location and, when the user taps the map or a point of
 * interest, looks up soil fertility for that spot. A tap reverse-geocodes the coordinate; a
 * successful result gives province, city and district, which go to TbSoilFertilityService, and the
 * returned records open in a bottom sheet. The loading dialog opened on each tap is dismissed on
 * geocode failure or when the service answers. The map view's lifecycle is forwarded from
 * onResume, onPause and onDestroy, and onDestroy also releases location updates and the geocoder.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.TbSoilFertilityService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.TbSoilFertility;
import com.veltenia.cropguard.ui.fragment.TbSoilFertilityBottomSheetDialogFragment;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.MyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 土壤肥力地图悬浮显示
 */
public class TuRangActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Map controller taken from mapView in initViews; the location listener updates it.
     */
    BaiduMap mBaiduMap;
    /**
     * Created inside a try block in initViews; onDestroy checks it for null before unregistering
     * and stopping.
     */
    LocationClient mLocationClient;
    MyLocationListener myLocationListener;

    /**
     * Each tap creates a new geocoder here; onDestroy destroys the one held at that time.
     */
    GeoCoder geoCoder = null;
    /**
     * Each tap stores its own loading dialog here; every callback dismisses whichever dialog the
     * field holds when it runs.
     */
    Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tu_rang;
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("土壤肥力");
        mapView.showScaleControl(false);
        mapView.removeViewAt(1);
        mapView.showZoomControls(false);
        //获取地图控制器
        mBaiduMap = mapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // The map starts at zoom level 12 and moves to each location fix.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12f));
        //设置地图类型，普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Plain taps and point-of-interest taps both go to load; a point of interest supplies its
        // own position.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                load(latLng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                log("MapPoi=" + mapPoi.toString());
                load(mapPoi.getPosition());
            }
        });
        //定位初始化
        try {
            // The privacy flag is set before the client is constructed; if construction throws,
            // the exception is only printed.
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); //打开gps

        //设置定位坐标类型
        option.setCoorType("bd09ll");
        // All options are set before start, so the first fix already uses GPS and the bd09ll
        // coordinate type.
        mLocationClient.setLocOption(option);
        //注册LocationListener监听器
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        //启动定位
        mLocationClient.start();
    }


    /**
     * Shows a loading dialog, then asks for the address of the point within a 1000 radius. The
     * answer arrives in the listener below, which either closes the dialog or hands the address
     * parts on to loadTbSoilFertility.
     */
    private void load(LatLng latLng) {
        log("latLng=" + latLng);

        log("latLng=" + latLng);
        dialog = MyDialog.showLoadingDialog(this);
        dialog.show();

        // 创建地理编码对象
        geoCoder = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or any error code only closes the dialog, and no message is shown.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址获取失败
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    //详细地址
                    String address = result.getAddress();
                    //省
                    String province = result.getAddressDetail().province;
                    //市
                    String city = result.getAddressDetail().city;
                    //区县
                    String district = result.getAddressDetail().district;
                    // Only the province, city and district reach the service; the full address is
                    // just logged.
                    loadTbSoilFertility(province, city, district);
                    log(address);
                }
            }
        });
        // 反geo搜索
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng)
                .newVersion(1)
                .radius(1000));


    }

    /**
     * 查询土壤肥力
     *
     * @param province
     * @param city
     * @param district
     */
    public void loadTbSoilFertility(String province, String city, String district) {
        // The request runs on the io scheduler with callbacks on the main thread. onFail shows the
        // error and closes the dialog. onNext closes the dialog, then opens the bottom sheet when
        // isSuccess is true, or shows a no-data message otherwise.
        MyRetrofitHelper.getRetrofit().create(TbSoilFertilityService.class)
                .tbSoilFertility(province, city, district)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseData<List<TbSoilFertility>>>(this, false) {
                    @Override
                    public void onFail(String errorMsg) {
                        toast(errorMsg);
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseData<List<TbSoilFertility>> listResponseData) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        if (listResponseData.isSuccess()) {
                            // The list is cast to ArrayList for the fragment factory, and the
                            // sheet is shown under the tag "tb".
                            TbSoilFertilityBottomSheetDialogFragment.newInstance((ArrayList<TbSoilFertility>) listResponseData.getData(), province, city, district)
                                    .show(getSupportFragmentManager(), "tb");
                        } else {
                            toast("没有数据");
                        }
                    }
                });
    }


    /**
     * Each fix sets the location marker, with the fix radius as accuracy, and animates the map to
     * it, so the view follows the device while updates keep coming.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && mapView != null) {
                //mapView 销毁后不在处理新接收的位置
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locData);
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                mBaiduMap.animateMapStatus(msu);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()
        mapView.onPause();
    }

    /**
     * Location updates are stopped, and the map view and geocoder are released, before the base
     * class teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // The listener is unregistered before the client stops, and both happen before the map
            // view is destroyed.
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
        //在activity执行onDestroy时必须调用mapView.onDestroy()
        mapView.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // The base class teardown runs last, after the map and location resources are released.
        super.onDestroy();
    }


    @Override
    protected void initData() {

    }

}
