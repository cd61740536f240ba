/*
 * Shows fetched disease-classification records as clustered markers on a Baidu map, and opens a
 * bottom sheet listing the records behind a tapped marker or cluster. getData() must run first. It
 * wires the cluster manager and map listeners through initCluster, then fetches the records on the
 * io scheduler and hands them to initMark on the main thread. initMark keeps only the records
 * inside the current viewport, as found by getScreenMarker, and adds one marker item per record.
 * Every finished pan or zoom clears the items and repeats that step from mRecords, and each marker
 * carries a Bundle whose "data" list feeds showBottomDialog.
 */
package com.veltenia.cropguard.util.nearby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IRecordService;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.DiseaseNewActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.clusterutil.MyItem;
import com.veltenia.cropguard.util.clusterutil.clustering.Cluster;
import com.veltenia.cropguard.util.clusterutil.clustering.ClusterManager;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;

public class NearbyDisease implements INearby{

    /**
     * Subscription of the record request, kept so onError can dispose it and the owner can reach
     * it through getDisposable.
     */
    private Disposable mDisposable;
    private Activity context;
    private BaiduMap mBaiduMap;
    /**
     * Last bottom sheet shown, kept so that a new marker tap can dismiss it before opening
     * another.
     */
    BottomSheetDialog bottomSheetDialog = null;
    /**
     * All records from the latest response, and possibly null if the response held none; the
     * map-move listener rebuilds the markers from this list.
     */
    List<RecordClassify> mRecords = new ArrayList<>();
    /**
     * Reused buffer for the viewport filter: getScreenMarker clears and refills it on each call
     * and returns this same list instance.
     */
    List<RecordClassify> mScreenRecords = new ArrayList<>();

    /**
     * Only stores references; nothing is drawn until getData runs.
     */
    public NearbyDisease(Activity context, BaiduMap baiduMap){
        this.context = context;
        this.mBaiduMap = baiduMap;
    }

    /**
     * Built in initCluster, so getData must run before initMark or the map-move listener touch it.
     */
    ClusterManager<MyItem> mClusterManager;
    /**
     * Makes the cluster manager the marker-click handler and sets up the tap and map-move
     * callbacks; it has to run before any items are added.
     */
    private void initCluster(){
        mClusterManager = new ClusterManager<>(context, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // A single marker's bundle already holds a one-element "data" list, so it goes
                // straight to the dialog.
                Bundle bundle = item.getBundle();
                showBottomDialog(bundle);
                return true;
            }
        });
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // Merges the first record of every marker in the cluster into one list, so the
                // sheet shows one row per marker; for example, a cluster of three markers yields
                // three rows. A marker whose list is null or empty adds nothing.
                Collection<MyItem> items = cluster.getItems();
                ArrayList arrayList = new ArrayList();
                Bundle bundle = new Bundle();
                for(MyItem item : items){
                    ArrayList data = item.getBundle().getParcelableArrayList("data");
                    if(AppUtil.checkNotNull(data)){
                        arrayList.add(data.get(0));
                    }
                }
                bundle.putParcelableArrayList("data", arrayList);
                showBottomDialog(bundle);
                return true;
            }
        });
        // On each finished pan or zoom, this listener drops all cluster items and rebuilds them
        // from mRecords, so only records inside the new viewport are drawn.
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
                // Clears first so that markers from the previous viewport do not linger; when
                // mRecords is null or empty, the map is left with no markers.
                mClusterManager.clearItems();
                if(AppUtil.checkNotNull(mRecords)) {
                    initMark(mRecords);
                    // Regroups the rebuilt items for the new zoom level.
                    mClusterManager.cluster();
                }
            }
        });
    };

    @Override
    public void getData(){
        //初始化集群类
        initCluster();
        //获取数据
        Retrofit retrofit = MyRetrofitHelper.getRetrofit();
        IRecordService iRecordService = retrofit.create(IRecordService.class);
        Observable<ResponseData<List<RecordClassify>>> recordCall = iRecordService.getClassifyRecord(null);
        // The network call runs on the io scheduler and the result arrives on the main thread,
        // because onNext adds markers to the map.
        Observable<ResponseData<List<RecordClassify>>> responseDataObservable = recordCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        responseDataObservable.subscribe(new Observer<ResponseData<List<RecordClassify>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(ResponseData<List<RecordClassify>> listResponseData) {
                // Stored before initMark because getScreenMarker filters mRecords, not the
                // argument passed in.
                mRecords = listResponseData.getData();
                initMark(mRecords);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed fetch only disposes the subscription; mRecords keeps its earlier value,
                // so any markers already shown stay as they were.
                if(!mDisposable.isDisposed()){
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
        return mDisposable;
    }

    /**
     * The records argument only decides between building markers and showing the toast; the
     * markers themselves come from mRecords through getScreenMarker, and both callers pass
     * mRecords. An empty viewport adds nothing and shows no toast.
     */
    public void initMark(List<RecordClassify> records){
        if(AppUtil.checkNotNull(records)) {
            List<RecordClassify> mScreenRecord = getScreenMarker();
            if(AppUtil.checkNotNull(mScreenRecord)) {
                List<MyItem> list = new ArrayList<>();
                for(int i = 0; i<mScreenRecord.size();i++){
                    RecordClassify classify = mScreenRecord.get(i);
                    String position = classify.getPosition();
                    if(StringUtils.isNotBlank(position)){
                        JSONObject location = JSON.parseObject(position);
                        // fastjson's getFloatValue yields 0 for a missing key, so a missing or
                        // zero latitude is treated as having no location and gets no marker.
                        if(location.getFloatValue("latitude") != 0){
                            LatLng ll = new LatLng(location.getFloatValue("latitude"), location.getFloatValue("longitude"));
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", classify);
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(classify);
                            // This list, put under the same "data" key, replaces the single
                            // parcelable above, so both click handlers always find a one-element
                            // list there.
                            bundle.putParcelableArrayList("data", arrayList);
                            MyItem item = new MyItem(context, ll, classify.getName(), R.drawable.bch, bundle);
                            list.add(item);
                        }
                    }
                }
                // Items are added to whatever the manager already holds; the map-move listener
                // clears first, but the initial fetch does not.
                mClusterManager.addItems(list);
                mClusterManager.cluster();
            }
        }else{
            // Shown only when the response held no records.
            AppUtil.showToast(context,"未查询到数据");
        }
    }

    // Records whose position lies inside the map area currently on screen
    public List<RecordClassify> getScreenMarker(){
        // Clears the shared buffer, so a list returned by an earlier call changes as well.
        mScreenRecords.clear();
        // The viewport is taken as the display's full pixel size, and its four corners are mapped
        // to map coordinates.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        Point point = new Point();
        point.x = 0;
        point.y = 0;
        LatLng leftup = mBaiduMap.getProjection().fromScreenLocation(point);

        Point point1 = new Point();
        point1.x = width;
        point1.y = 0;
        LatLng rightup = mBaiduMap.getProjection().fromScreenLocation(point1);

        Point point2 = new Point();
        point2.x = 0;
        point2.y = height;
        LatLng leftdown = mBaiduMap.getProjection().fromScreenLocation(point2);

        Point point3 = new Point();
        point3.x = width;
        point3.y = height;
        LatLng rightdown = mBaiduMap.getProjection().fromScreenLocation(point3);

        // Sorting the four corner values gives the bounding box in any map orientation; for
        // example, latitudes 30.2, 30.2, 29.8, 29.8 sort to min 29.8 and max 30.2.
        double[] latitudes = {leftup.latitude, rightup.latitude, leftdown.latitude, rightdown.latitude};
        double[] longitudes = {leftup.longitude, rightup.longitude, leftdown.longitude, rightdown.longitude};
        Arrays.sort(latitudes);
        Arrays.sort(longitudes);
        double maxLatitude = latitudes[3];
        double minLatitude = latitudes[0];
        double maxLongitude = longitudes[3];
        double minLongitude = longitudes[0];

        for(RecordClassify classify : mRecords){
            String position = classify.getPosition();
            if (AppUtil.checkNotNull(position)){
                try {
                    JSONObject location = JSON.parseObject(position);
                    // A position that is not JSON, lacks either key, or holds a non-numeric value
                    // is skipped.
                    Double latitude = new Double(location.getString("latitude"));
                    Double longitude = new Double(location.getString("longitude"));
                    // Strict comparisons leave out a record lying exactly on an edge of the box.
                    if(minLatitude<latitude&&latitude<maxLatitude&&minLongitude<longitude&&longitude<maxLongitude){
                        mScreenRecords.add(classify);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return mScreenRecords;
    }

    @Override
    public BottomSheetDialog getBottomSheetDialog() {
        return null;
    }

    @Override
    public BottomSheetDialog getBottomSheetDialog(Bundle bundle) {
        return null;
    }

    @Override
    public void getData(String userType) {

    }

    /**
     * Dismisses any open sheet and builds a new one listing the bundle's "data" records; a null or
     * empty list leaves nothing showing, since the old sheet is already gone.
     */
    public void showBottomDialog(Bundle bundle) {
        if(bottomSheetDialog!=null&&bottomSheetDialog.isShowing()){
            bottomSheetDialog.dismiss();
        }
        List<RecordClassify> records = bundle.getParcelableArrayList("data");

        if(AppUtil.checkNotNull(records)){
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_marker_info, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            MultiAdapter adapter = new MultiAdapter<RecordClassify>(context, records, R.layout.item_bottom_marker_info) {
                @Override
                public void convert(MultiViewHolder holder, RecordClassify classify, int position) {
                    if (classify != null) {
                        // The tip link and the image appear only when the record has a user image;
                        // the tip opens DiseaseNewActivity with the record under "data", inside a
                        // bundle passed as the "data" extra.
                        if (StringUtils.isNotBlank(classify.getUserImg())) {
                            holder.getView(R.id.tip).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tip).setOnClickListener(view -> {
                                Intent intent = new Intent(context, DiseaseNewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", records.get(position));
                                intent.putExtra("data", bundle);
                                context.startActivity(intent);
                            });
                            holder.setImageUrl(R.id.image, classify.getUserImg());
                            // Tapping the thumbnail opens a dialog holding the full image, loaded
                            // by Glide, together with a close button.
                            holder.getView(R.id.image).setOnClickListener(view -> {
                                View view1 = LayoutInflater.from(context).inflate(R.layout.item_image_classify, null);
                                ImageView close = view1.findViewById(R.id.close);
                                ImageView imageView = view1.findViewById(R.id.image);
                                Glide.with(context).load(classify.getUserImg()).into(imageView);
                                Dialog dialog = MyDialog.showDialog(context, view1, true, 0.8f, 0);
                                dialog.show();
                                close.setOnClickListener(view2 -> {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                });
                            });
                        }
                        if (StringUtils.isNotBlank(classify.getName())) {
                            holder.setText(R.id.title, classify.getName());
                        }
                        if (classify.getDate() != null) {
                            // Formatted as yyyy-MM-dd, so the time of day is dropped.
                            holder.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd").format(classify.getDate()));
                        }
                        User user = classify.getUser();
                        if(user != null) {
                            if (StringUtils.isNotBlank(user.getTel())) {
                                holder.setText(R.id.tel, user.getTel());
                            }
                            // A blank user name falls back to the user's type.
                            if(StringUtils.isNotBlank(user.getName())){
                                holder.setText(R.id.userName, classify.getUser().getName());
                            }else {
                                holder.setText(R.id.userName, classify.getUser().getType());
                            }
                        }
                    }
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            bottomSheetDialog = new BottomSheetDialog(context, R.style.bottom_dialog);
            bottomSheetDialog.setContentView(view);
            // Clears the sheet container's background so that only the inflated layout's own
            // background shows.
            View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            bottomSheetDialog.show();
        }
    }

}
