/*
 * Shows company records as clustered markers on a Baidu map, and opens a bottom sheet listing
 * records when a marker or cluster is tapped. getData first builds the cluster manager and its
 * listeners, then fetches the record list on an IO thread and hands it to initMark on the main
 * thread. initMark stores the full list in mRecords, asks getScreenMarker for the records whose
 * parsed position lies inside the current screen bounds, and adds one cluster item per such
 * record. When the map finishes moving, the items are cleared and rebuilt from mRecords, so only
 * records inside the visible area are clustered.
 */
package com.veltenia.cropguard.util.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IRecordService;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.entity.RecordShow;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.farm.CompanyActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.clusterutil.MyItem;
import com.veltenia.cropguard.util.clusterutil.clustering.Cluster;
import com.veltenia.cropguard.util.clusterutil.clustering.ClusterManager;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NearbyShow implements INearby {
    private Activity activity;
    private BaiduMap mBaiduMap;
    /**
     * Most recently built sheet; showBottomDialog replaces it on every call, and
     * getBottomSheetDialog() returns it.
     */
    BottomSheetDialog bottomSheetDialog = null;
    ClusterManager<MyItem> mClusterManager;
    /**
     * Full record list from the last initMark call, reused on every map move to rebuild the
     * on-screen markers.
     */
    List<RecordShow> mRecords = new ArrayList<>();
    /**
     * Reused as the result of getScreenMarker: it is cleared at the start of each call, so a
     * caller holding the returned list sees it change on the next call.
     */
    List<RecordShow> mScreenRecords = new ArrayList<>();

    private Disposable mDisposable;

    public NearbyShow(Activity activity, BaiduMap mBaiduMap) {
        this.activity = activity;
        this.mBaiduMap = mBaiduMap;
    }

    @Override
    public void getData() {
        // Must run before the request so that mClusterManager exists when onNext calls initMark.
        initCluster();
        MyRetrofitHelper.getRetrofit().create(IRecordService.class).recordShow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<RecordShow>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onError can dispose the subscription.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseData<List<RecordShow>> response) {
                        List<RecordShow> data = response.getData();
                        // Runs on the main thread because of observeOn, which is where the map,
                        // cluster and toast calls inside initMark are made.
                        initMark(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!mDisposable.isDisposed())
                            mDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initCluster() {
        //定义点聚合管理类ClusterManager
        mClusterManager = new ClusterManager<>(activity, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        //聚合点点击事件
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // As built in initMark, each single item's bundle holds a one-element "data" list
                // containing its own record.
                Bundle bundle = item.getBundle();
                showBottomDialog(bundle);
                return true;
            }
        });

        //聚合点聚合多点点击事件
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                Collection<MyItem> items = cluster.getItems();

                List<RecordShow> records = new ArrayList<>();
                Bundle bundle = new Bundle();
                // Takes the first record from each item, which is its only one as built in
                // initMark, so the sheet lists one row per marker in the cluster; items whose list
                // fails the check are skipped.
                for (MyItem item : items) {
                    ArrayList<RecordShow> parcelableArrayList = item.getBundle().getParcelableArrayList("data");
                    if (AppUtil.checkNotNull(parcelableArrayList))
                        records.add(parcelableArrayList.get(0));
                }

                // The cast holds because records was created as an ArrayList.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) records);
                //调用底部dialog代码
                showBottomDialog(bundle);
                return true;
            }
        });

        //地图中心改变及缩放改变的监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //判断屏幕范围内点是否显示
                //清除所有点标记
                mClusterManager.clearItems();
                //重新设置屏幕内点标记
                if (AppUtil.checkNotNull(mRecords)) {
                    // initMark recomputes the visible bounds through getScreenMarker, so the
                    // rebuilt items match the camera position at the end of the move.
                    initMark(mRecords);
                    mClusterManager.cluster();
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });


    }

    @Override
    public void getData(String name) {

    }

    @Override
    public BottomSheetDialog getBottomSheetDialog() {
        return bottomSheetDialog;
    }

    /**
     * 初始化点标记
     */
    public void initMark(List<RecordShow> records) {
        //地图标记信息
        mRecords = records;

        if (AppUtil.checkNotNull(records)) {
            // Filters mRecords, which was just set to records, down to those inside the visible
            // map area.
            List<RecordShow> screenRecords = getScreenMarker();

            if (AppUtil.checkNotNull(screenRecords)) {
                List<MyItem> items = new ArrayList<>();
                int size = screenRecords.size();

                for (int i = 0; i < size; i++) {
                    RecordShow record = screenRecords.get(i);

                    String position = record.getCompany().getPosition();

                    // Positions are JSON text with "latitude" and "longitude" fields; blank
                    // positions and a latitude of exactly 0 get no marker.
                    if (StringUtils.isNotBlank(position)) {

                        JSONObject jsonObject = JSON.parseObject(position);

                        float latitude = jsonObject.getFloatValue("latitude");

                        if (latitude != 0.0) {
                            LatLng latLng = new LatLng(jsonObject.getFloatValue("latitude"), jsonObject.getFloatValue("longitude"));

                            Bundle bundle = new Bundle();

                            List<RecordShow> listRecord = new ArrayList<>();
                            listRecord.add(record);
                            // Packs the record as a one-element list under "data", the key and
                            // shape that showBottomDialog and the cluster click handler read.
                            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) listRecord);

                            // The marker carries the company name, a fixed icon and the bundle
                            // returned on tap.
                            MyItem item = new MyItem(activity, latLng, record.getCompany().getName(), R.drawable.ncx, bundle);
                            items.add(item);
                        }
                    }
                }

                mClusterManager.addItems(items);
                // Re-clusters so the newly added items appear on the map.
                mClusterManager.cluster();
            }
        } else {
            // Reached when the check on records fails, for example when the response carried no
            // data.
            AppUtil.showToast(activity, "未查询到数据");
        }
    }

    /**
     * 获取可见屏幕的点聚合标记
     */
    public List<RecordShow> getScreenMarker() {

        mScreenRecords.clear();

        // 屏幕宽度
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The full display size in pixels is taken as the visible map extent.
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        Point leftTopPoint = new Point();
        leftTopPoint.x = 0;
        leftTopPoint.y = 0;
        LatLng leftTopLatLng = mBaiduMap.getProjection().fromScreenLocation(leftTopPoint);
        Point rightTopPoint = new Point();
        rightTopPoint.x = width;
        rightTopPoint.y = 0;
        LatLng rightTopLatLng = mBaiduMap.getProjection().fromScreenLocation(rightTopPoint);
        Point leftBottomPoint = new Point();
        leftBottomPoint.x = 0;
        leftBottomPoint.y = height;
        LatLng leftBottomLatLng = mBaiduMap.getProjection().fromScreenLocation(leftBottomPoint);
        Point rightBottomPoint = new Point();
        rightBottomPoint.x = width;
        rightBottomPoint.y = height;

        // The four screen corners are projected to map coordinates.
        LatLng rightBottomLatLng = mBaiduMap.getProjection().fromScreenLocation(rightBottomPoint);

        //纬度数组
        double[] latS = new double[4];
        latS[0] = leftTopLatLng.latitude;
        latS[1] = rightTopLatLng.latitude;
        latS[2] = leftBottomLatLng.latitude;
        latS[3] = rightBottomLatLng.latitude;
        // Sorting puts each minimum at index 0 and each maximum at index 3, giving a
        // latitude/longitude bounding box of all four corners. For example, corner latitudes 30.2,
        // 30.1, 30.0 and 30.05 sort to a range of 30.0 to 30.2.
        Arrays.sort(latS);
        //经度数组
        double[] lngS = new double[4];
        lngS[0] = leftTopLatLng.longitude;
        lngS[1] = rightTopLatLng.longitude;
        lngS[2] = leftBottomLatLng.longitude;
        lngS[3] = rightBottomLatLng.longitude;

        Arrays.sort(lngS);
        double tempMaxLat = latS[3];
        double tempMinLat = latS[0];
        double tempMaxLng = lngS[3];
        double tempMinLng = lngS[0];

        for (RecordShow record : mRecords) {
            String position = record.getCompany().getPosition();

            // Skips empty positions and the literal "{}"; every other position is logged before
            // parsing.
            if (AppUtil.checkNotNull(position) && !"{}".equals(position)) {
                AppUtil.log(position);

                try {
                    JSONObject jsonObject = JSON.parseObject(position);

                    // getIntValue keeps only the integer part, so a latitude of 30.6 reads as 30
                    // and passes, while 0.4 reads as 0 and the record is skipped.
                    if (jsonObject.getIntValue("latitude") != 0) {
                        Double lat = new Double(jsonObject.getString("latitude"));
                        Double lng = new Double(jsonObject.getString("longitude"));

                        // The comparisons are strict, so a point lying exactly on an edge of the
                        // bounding box is left out.
                        if (tempMinLat < lat && lat < tempMaxLat && tempMinLng < lng && lng < tempMaxLng) {
                            mScreenRecords.add(record);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        return mScreenRecords;
    }


    /**
     * 弹出底部弹框
     */
    public void showBottomDialog(Bundle bundle) {
        // Only one sheet is visible at a time: an open sheet is closed before a new one replaces
        // the field.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }

        // Every caller passes a bundle with a "data" list: one record for a single marker, or one
        // per item for a cluster.
        final List<RecordShow> Records = bundle.getParcelableArrayList("data");

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.bottom_marker_info, null);

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);

        MultiAdapter multiAdapter = new MultiAdapter<RecordShow>(activity, Records, R.layout.item_bottom_marker_info) {
            @Override
            public void convert(MultiViewHolder holder, RecordShow record, int position) {
                Company company = record.getCompany();

                String introImage = company.getIntroImage();

                // introImage holds image paths separated by ";". Only the first path is shown,
                // prefixed with the image host, so "a.jpg;b.jpg" shows HOST_IMAGE + "a.jpg".
                String[] images = introImage.split(";");
                holder.setImageUrl(R.id.image, Constant.HOST_IMAGE + images[0]);
                holder.setText(R.id.title, company.getName());
                // Shows an empty name when the record has no user.
                holder.setText(R.id.userName, record.getUser() != null ? record.getUser().getName() : "");
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(multiAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(activity, CompanyActivity.class);
                // position indexes into the same list the adapter displays, so the tapped row's
                // company is passed to CompanyActivity under "data".
                intent.putExtra("data", Records.get(position).getCompany());
                activity.startActivity(intent);
            }
        }, false);

        bottomSheetDialog = new BottomSheetDialog(activity, R.style.bottom_dialog);

        bottomSheetDialog.setContentView(dialogView);
        //去除黑色背景,设置完背景底部就不会让颜色加深
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        bottomSheetDialog.show();

    }

    @Override
    public BottomSheetDialog getBottomSheetDialog(Bundle bundle) {
        return null;
    }

    @Override
    public Disposable getDisposable() {
        return null;
    }
}
