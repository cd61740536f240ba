/*
 * Fetches the records of one user type from the record service and shows those inside the visible
 * map area as clustered markers on a Baidu map, with the icon chosen by that type. getData(type)
 * builds a fresh ClusterManager and its listeners, stores the response in mRecords and calls
 * initMark, which keeps only on-screen records through getScreenMarker. Each time the map finishes
 * moving, the items are cleared and rebuilt from mRecords, so only records in the new view are
 * clustered. Tapping a marker or a cluster opens showBottomDialog with the records carried in the
 * markers' bundles, and tapping a row there starts UserActivity for that record.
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
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IRecordService;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.UserActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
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

/**
 * Keeps the fetched records, the on-screen subset, the requested type and the last dialog between
 * calls, all bound to the activity and map given to the constructor.
 */
public class NearbyFfzb implements INearby {
    private Activity mActivity;
    private BaiduMap mBaiduMap;
    // 在图上点击后弹出信息
    BottomSheetDialog bottomSheetDialog = null;
    /**
     * Created anew by each getData(type) call and null before it, so initMark and the map listener
     * can only work after getData(type) has run.
     */
    ClusterManager<MyItem> mClusterManager;
    /**
     * Assigned in onSubscribe, so it is already set when onError reads it.
     */
    private Disposable mDisposable;
    /**
     * Full result of the last request; every map move filters this list again, so markers are
     * rebuilt without a new request.
     */
    List<RecordUser> mRecords = new ArrayList<>();
    /**
     * Shared buffer: getScreenMarker clears and refills it and returns this same list, so a
     * returned list changes on the next call.
     */
    List<RecordUser> mScreenRecords = new ArrayList<>();
    /**
     * Set by getData(type) and read by initMark to pick the marker icon; initMark calls equals on
     * it, so a null type throws once any record becomes a marker.
     */
    String mUserType;

    public NearbyFfzb(Activity activity, BaiduMap baiduMap) {
        mActivity = activity;
        mBaiduMap = baiduMap;
    }

    @Override
    public void getData() {

    }

    @Override
    public void getData(String type) {
        // initCluster runs before the request so the manager and its listeners exist when onNext
        // calls initMark; each call registers a new manager on the map.
        initCluster();
        mUserType = type;
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // onNext can change the map and show toasts directly.
        MyRetrofitHelper.getRetrofit().create(IRecordService.class)
                .recordUser(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<RecordUser>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseData<List<RecordUser>> listResponseData) {
                        // The field is assigned before initMark because initMark and
                        // getScreenMarker read mRecords, not the response.
                        mRecords = listResponseData.getData();
                        initMark();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no markers are added and mRecords keeps the list from the
                        // previous request.
                        e.printStackTrace();
                        if (!mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public Disposable getDisposable() {
        return null;
    }

    private void initCluster() {
        mClusterManager = new ClusterManager<>(mActivity, mBaiduMap);
        // Map moves and marker taps go to the cluster manager; the status listener is set again
        // further down with one that rebuilds the markers.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);//聚合监听
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        //覆盖物单击
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // A single item's bundle holds a one-record list under "data", built in initMark,
                // so the sheet shows one row.
                showBottomDialog(item.getBundle());
                return true;
            }
        });
        //聚合单击
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // Collects the one record of each item in the cluster, so a cluster of five
                // markers opens a sheet with five rows; an item whose list fails
                // AppUtil.checkNotNull adds nothing.
                Collection<MyItem> items = cluster.getItems();
                List<RecordUser> arrayList = new ArrayList<>();
                Bundle bundle = new Bundle();
                for (MyItem item : items) {
                    ArrayList<RecordUser> records = item.getBundle().getParcelableArrayList("data");
                    if (AppUtil.checkNotNull(records)) {
                        arrayList.add(records.get(0));
                    }
                }
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) arrayList);
                showBottomDialog(bundle);
                return true;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // After every pan or zoom the items are dropped and rebuilt, because
                // getScreenMarker keeps only records inside the new view; without this the markers
                // of the first view would stay.
                mClusterManager.clearItems();
                if (AppUtil.checkNotNull(mRecords)) {
                    initMark();
                    // cluster() runs here as well as inside initMark, so the cleared map is
                    // redrawn even when initMark finds no on-screen records and does not cluster.
                    mClusterManager.cluster();
                }
            }
        });
    }

    /**
     * Turns the on-screen part of mRecords into cluster items and clusters them, or shows a toast
     * when mRecords fails AppUtil.checkNotNull. A record with a blank position or a parsed
     * latitude of 0 gets no marker.
     */
    public void initMark() {
        if (AppUtil.checkNotNull(mRecords)) {
            List<RecordUser> records = getScreenMarker();
            if (AppUtil.checkNotNull(records)) {
                List<MyItem> items = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    RecordUser recordUser = records.get(i);
                    String position = recordUser.getPosition();
                    if (StringUtils.isNotBlank(position)) {
                        // position holds JSON with latitude and longitude keys, e.g.
                        // {"latitude":30.5,"longitude":114.3} gives LatLng(30.5, 114.3); a missing
                        // latitude reads as 0 and is skipped.
                        JSONObject parseObject = JSON.parseObject(position);
                        if (parseObject.getFloatValue("latitude") != Float.valueOf("0.0")) {
                            LatLng llA = new LatLng(parseObject.getFloatValue("latitude"), parseObject.getFloatValue("longitude"));
                            // Each item carries its own bundle with a one-element list under
                            // "data", the shape both click handlers in initCluster read.
                            Bundle bundle = new Bundle();
                            List<RecordUser> arrRecord = new ArrayList<>();
                            arrRecord.add(recordUser);
                            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) arrRecord);
                            User user = recordUser.getUser();
                            // The type passed to getData picks the icon: the literal compared here
                            // gives R.drawable.plane, any other type gives R.drawable.nongji.
                            if (mUserType.equals("飞防植保服务商")) {
                                // getUser() may be null, which gives an empty title. The one-record
                                // bundle travels with the item for the click handlers.
                                items.add(new MyItem(mActivity, llA, user != null ? user.getEnterpriseName() : "", R.drawable.plane, bundle));
                            } else {
                                items.add(new MyItem(mActivity, llA, user != null ? user.getEnterpriseName() : "", R.drawable.nongji, bundle));
                            }
                        }
                    }
                }
                // All items are added in one batch and clustered once.
                mClusterManager.addItems(items);
                mClusterManager.cluster();
            }
        } else {
            AppUtil.showToast(mActivity, "未查询到数据");
        }
    }

    /**
     * Maps the four screen corners to coordinates and returns the records of mRecords that lie
     * strictly inside the box they span. Sorting the four latitudes and the four longitudes yields
     * their minimum and maximum, so the box still covers the view when the map is rotated; e.g.
     * corner latitudes 30.2, 30.2, 30.0, 30.0 give minLat 30.0 and maxLat 30.2.
     */
    public List<RecordUser> getScreenMarker() {
        mScreenRecords.clear();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The size of the whole display is used, measured from its top-left pixel, not the size of
        // the map view.
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        Point A = new Point();
        A.x = 0;
        A.y = 0;
        LatLng pA = mBaiduMap.getProjection().fromScreenLocation(A);
        Point B = new Point();
        B.x = width;
        B.y = 0;
        LatLng pB = mBaiduMap.getProjection().fromScreenLocation(B);
        Point C = new Point();
        C.x = 0;
        C.y = height;
        LatLng pC = mBaiduMap.getProjection().fromScreenLocation(C);
        Point D = new Point();
        D.x = width;
        D.y = height;
        LatLng pD = mBaiduMap.getProjection().fromScreenLocation(D);
        double lats[] = {pA.latitude, pB.latitude, pC.latitude, pD.latitude};
        double longs[] = {pA.longitude, pB.longitude, pC.longitude, pD.longitude};
        Arrays.sort(lats);
        Arrays.sort(longs);
        double maxLat = lats[3];
        double minLat = lats[0];
        double maxLong = longs[3];
        double minLong = longs[0];

        // A point exactly on an edge of the box is left out, since every comparison is strict.
        for (RecordUser item : mRecords) {
            String position = item.getPosition();
            if (AppUtil.checkNotNull(position) && position != "{}") {
                AppUtil.log(position);
                try {
                    JSONObject loc = JSON.parseObject(position);
                    // A missing latitude reads as 0 here and the record is skipped; this test
                    // looks only at the integer part, and the values are then reparsed from their
                    // strings as Double.
                    if (loc.getIntValue("latitude") != 0) {
                        Double la = new Double(loc.getString("latitude"));
                        Double lo = new Double(loc.getString("longitude"));
                        if (minLat < la && la < maxLat) {
                            if (minLong < lo && lo < maxLong) {
                                mScreenRecords.add(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Invalid JSON, a non-numeric value or a missing longitude drops only that
                    // record, and the loop goes on with the next one.
                    continue;
                }
            }
        }
        return mScreenRecords;
    }


    @Override
    public BottomSheetDialog getBottomSheetDialog() {
        // The sheet from the last showBottomDialog call, or null if none has been shown.
        return bottomSheetDialog;
    }

    @Override
    public BottomSheetDialog getBottomSheetDialog(Bundle bundle) {
        return null;
    }

    /**
     * Shows a bottom sheet with one row per record under "data", giving enterprise name, machine
     * names and address. A sheet still showing is dismissed first and the field is replaced, so at
     * most one sheet from this object is on screen.
     */
    public void showBottomDialog(Bundle bundle) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        ArrayList<RecordUser> records = bundle.getParcelableArrayList("data");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_marker_info, null);
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        MultiAdapter<RecordUser> adapter = new MultiAdapter<RecordUser>(mActivity, records, R.layout.item_bottom_marker_nhz) {
            @Override
            public void convert(MultiViewHolder holder, RecordUser obj, int position) {
                User user = obj.getUser();
                // A record without a user keeps the default texts of the row layout.
                if (AppUtil.checkNotNull(user)) {
                    holder.setText(R.id.enterprise, user.getEnterpriseName());
                    String machineryDetail = user.getMachineryDetail();
                    if (StringUtils.isNotBlank(machineryDetail)) {
                        JSONObject jsonObject = JSON.parseObject(machineryDetail);
                        JSONArray machine = jsonObject.getJSONArray("machine");
                        StringBuilder sb = new StringBuilder();
                        // Machine names are joined with a comma after each, and the last comma is
                        // then cut, e.g. names A and B build "A,B," and show as "A,B"; with no
                        // machines the type text is not set.
                        if (machine != null && machine.size() > 0) {
                            for (int i = 0; i < machine.size(); i++) {
                                JSONObject machineInfo = machine.getJSONObject(i);
                                sb.append(machineInfo.getString("machineName")).append(",");
                            }
                        }
                        if (StringUtils.isNotBlank(sb.toString())) {
                            String text = sb.toString();
                            holder.setText(R.id.type, text.substring(0, text.length() - 1));
                        }
                    }
                    holder.setText(R.id.address, user.getAddress());
                }
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                // The adapter's index selects from the same records list the adapter shows, and
                // that record goes to UserActivity as the "data" extra.
                Intent intent = new Intent(mActivity, UserActivity.class);
                intent.putExtra("data", records.get(i));
                mActivity.startActivity(intent);
            }
        }, false);
        bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.bottom_dialog);
        // setContentView places the view inside the Material sheet container, whose id
        // design_bottom_sheet the next lines look up to make its background transparent.
        bottomSheetDialog.setContentView(view);
        //获得dialog的window窗口
        Window window = bottomSheetDialog.getWindow();
        //设置window背景透明
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }
}
