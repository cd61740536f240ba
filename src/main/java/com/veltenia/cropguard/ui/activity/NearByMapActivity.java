/*
 * Shows a Baidu map of nearby items for one category, taken from the "data" string extra that also
 * becomes the toolbar title. initViews reads that category and sets up the optional
 * merchant-search button. initData asks for fine-location permission; both a location fix and a
 * denial end in init, which configures the map, applies a local custom style and hands the map to
 * the INearby implementation for the category. That implementation stays in iNearby so onResume
 * can dismiss its bottom sheet, while the lifecycle overrides pass resume, pause and destroy on to
 * the MapView.
 */
package com.veltenia.cropguard.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.LocationUtil;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.clusterutil.MyItem;
import com.veltenia.cropguard.util.clusterutil.clustering.ClusterManager;
import com.veltenia.cropguard.util.nearby.INearby;
import com.veltenia.cropguard.util.nearby.NearByCaiGou;
import com.veltenia.cropguard.util.nearby.NearByHzs;
import com.veltenia.cropguard.util.nearby.NearbyDisease;
import com.veltenia.cropguard.util.nearby.NearbyExpert;
import com.veltenia.cropguard.util.nearby.NearbyFfzb;
import com.veltenia.cropguard.util.nearby.NearbyNzd;
import com.veltenia.cropguard.util.nearby.NearbyShow;
import com.veltenia.utillibrary.PermissionUtil.CheckCallback;
import com.veltenia.utillibrary.PermissionUtil.PermissionManager;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class NearByMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.more)
    Button more;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    /**
     * Empty unless the category is one of the two that offer a merchant search; it is sent as the
     * "data" extra to MerChantSearchActivity.
     */
    String merchantType = "";
    /**
     * Written by both init and onMapLoaded with the same zoom-8 status.
     */
    MapStatus mMapStatus;
    ClusterManager<MyItem> mClusterManager;

    private BaiduMap mBaiduMap;
    private String type;
    private Disposable mDisposable;
    /**
     * Null until the switch in init matches the category, and stays null for a category with no
     * case, which is why onResume checks it.
     */
    private INearby iNearby;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_by;
    }

    @Override
    protected void initViews() throws Exception {
        // A missing "data" extra leaves type null and the equals call below throws, so callers
        // must supply the category.
        type = getIntent().getStringExtra("data");
        toolbarTitle.setText(type);
        if (type.equals("农产品采购企业")) {
            merchantType = "经纪人";
            more.setText("经纪人");
        } else if (type.equals("专业合作社、家庭农场主、农业种植企业")) {
            merchantType = "专业合作社,涉农企业";
            more.setText("专业合作社,涉农企业");
        } else {
            // For every other category the button is gone, so its listener cannot fire with the
            // empty merchantType.
            more.setVisibility(View.GONE);
        }

        more.setOnClickListener(view -> {
            Intent intent = new Intent(this, MerChantSearchActivity.class);
            intent.putExtra("data", merchantType);
            startActivity(intent);
        });

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {


        location();//定位
    }


    /**
     * Asks for fine-location permission. When it is granted, LocationUtil is started and the map
     * waits for a fix; when it is denied, fixed fallback coordinates are used. Both paths end in
     * init with a centring update, so the map is set up only after the permission result.
     */
    private void location() {
        PermissionManager.build(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION).
                check(new CheckCallback() {
                    @Override
                    public void onAllGranted() {
                        LocationUtil instance = LocationUtil.getInstance(getContext());
                        instance.start();
                        instance.setOnLocationListener(bdLocation -> {
                            // onDestroy sets mMapView to null, so a fix that arrives after the
                            // activity is destroyed returns here without touching the released
                            // map.
                            if (mMapView == null) {
                                return;
                            }

                            // The fix's province, city and district, and its coordinates as
                            // floats, are saved to preferences before the map is touched.
                            AppUtil.saveStringPreferencesInfo(NearByMapActivity.this, Constant.SP_PROVINCE, bdLocation.getProvince());
                            AppUtil.saveStringPreferencesInfo(NearByMapActivity.this, Constant.SP_CITY, bdLocation.getCity());
                            AppUtil.saveStringPreferencesInfo(NearByMapActivity.this, Constant.SP_DISTRICT, bdLocation.getDistrict());
                            float longitude = (float) bdLocation.getLongitude();//经度
                            float latitude = (float) bdLocation.getLatitude();//纬度
                            MyUtils.updateUserLocation(NearByMapActivity.this, longitude, latitude);//更新用户位置
                            AppUtil.saveFloatPreferencesInfo(getContext(), Constant.SP_longitude, longitude);
                            AppUtil.saveFloatPreferencesInfo(getContext(), Constant.SP_latitude, latitude);
                            // The centre is read back from the values just saved, so it carries
                            // the float precision that was stored, not the full double from the
                            // fix.
                            MapStatusUpdate msu =
                                    MapStatusUpdateFactory.newLatLng(new LatLng(AppUtil.getFloatPreferencesInfo(getContext(), Constant.SP_latitude),
                                            AppUtil.getFloatPreferencesInfo(getContext(), Constant.SP_longitude)));
                            instance.stop();
                            init(msu);
                        });
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission, List<String> grantedPermission) {
                        super.onDenied(deniedPermission, grantedPermission);
                        // The fallback goes under the same preference keys as a real fix, so later
                        // readers of SP_latitude and SP_longitude see it too.
                        log("定位权限被拒绝");
                        //北京
                        AppUtil.saveFloatPreferencesInfo(getContext(), Constant.SP_latitude, 39.918106f);
                        AppUtil.saveFloatPreferencesInfo(getContext(), Constant.SP_longitude, 116.39369f);
                        init(MapStatusUpdateFactory.newLatLng(new LatLng(39.918106f, 116.39369f)));
                    }
                });

    }

    /**
     * Reads mMapView, so it must run after the views are bound. It first centres on msu, then sets
     * zoom 8, and last starts loading the category's data through iNearby.
     */
    private void init(MapStatusUpdate msu) {
        mBaiduMap = mMapView.getMap();


        //禁用旋转手势
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);

        // Registered before the animations, so onMapLoaded can apply the zoom again once loading
        // completes.
        mBaiduMap.setOnMapLoadedCallback(this);

        //移动到某经纬度
        mBaiduMap.animateMapStatus(msu);
        //移除地图自带的子控件
        mMapView.removeViewAt(1);

        String customStyleFilePath = getCustomStyleFilePath(getContext(), "baidu_map_style.sty");
        MapCustomStyleOptions mapCustomStyleOptions = new MapCustomStyleOptions();
        mapCustomStyleOptions.localCustomStylePath(customStyleFilePath);
        mapCustomStyleOptions.customStyleId("YOUR_CUSTOM_STYLE_ID");
        mMapView.setMapCustomStyle(mapCustomStyleOptions, null);
        mMapView.setMapCustomStyleEnable(true);
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图级别
        MapStatus mapStatus = new MapStatus.Builder().zoom(8).build();
        mMapStatus = mapStatus;
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");

        userClick(type);
        // 农机服务商 and 飞防植保服务商 both use NearbyFfzb and differ only in the type passed to getData. The
        // farm-show and disease categories call getData with no argument.
        switch (type) {
            case "农产品采购企业":
                iNearby = new NearByCaiGou(this, mBaiduMap);
                iNearby.getData(type);
                break;
            case "附近农场秀":
                iNearby = new NearbyShow(this, mBaiduMap);
                iNearby.getData();
                break;
            case "附近病虫害":

                iNearby = new NearbyDisease(this, mBaiduMap);

                iNearby.getData();
                break;
            case "农机服务商":

                iNearby = new NearbyFfzb(this, mBaiduMap);
                iNearby.getData(type);
                break;
            case "农药化肥种子服务商":

                iNearby = new NearbyNzd(this, mBaiduMap);
                iNearby.getData(type);
                break;
            case "农业技术服务专家":

                iNearby = new NearbyExpert(this, mBaiduMap);
                iNearby.getData(type);
                break;
            case "专业合作社、家庭农场主、农业种植企业":
                iNearby = new NearByHzs(this, mBaiduMap);
                iNearby.getData(type);
                break;
            case "飞防植保服务商":
                iNearby = new NearbyFfzb(this, mBaiduMap);
                iNearby.getData(type);
                break;
        }

    }


    //将assets中的样式文件复制到缓存目录，返回其路径
    private String getCustomStyleFilePath(Context context, String styleFileName) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        String outputPath = null;
        try {
            inputStream = context.getAssets().open(styleFileName);
            outputPath = context.getCacheDir().getAbsolutePath();
            log(outputPath);
            File outputFile = new File(outputPath + "/" + styleFileName);
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
            outputStream = new FileOutputStream(outputFile);
            IOUtils.copy(inputStream, outputStream);
        } catch (IOException e) {
            //复制失败时仍返回目标路径
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return outputPath + "/" + styleFileName;
    }

    /**
     * Runs on every return to this screen, for example back from MerChantSearchActivity, so an
     * open bottom sheet from iNearby is closed then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != iNearby) {
            BottomSheetDialog bottomSheetDialog = iNearby.getBottomSheetDialog();
            if (null != bottomSheetDialog) {
                bottomSheetDialog.dismiss();//返回界面时关闭底部弹窗
            }
        }
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Stops the shared LocationUtil and releases the map before super.onDestroy. Setting mMapView
     * to null here is what makes the location listener's null check return early.
     */
    @Override
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        LocationUtil.getInstance(getContext()).stop();
        iNearby = null;
        if (mMapView != null) {
            mMapView.onDestroy();//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap = null;
        }
        super.onDestroy();
    }

    /**
     * Invoked through the callback registered in init once the map has loaded. It applies the same
     * zoom-8 status as init again and stores it in mMapStatus.
     */
    @Override
    public void onMapLoaded() {
        // 改变缩放状态
        MapStatus mapStatus = new MapStatus.Builder().zoom(8).build();
        mMapStatus = mapStatus;
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }
}
