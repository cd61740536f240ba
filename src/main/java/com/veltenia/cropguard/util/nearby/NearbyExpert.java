/*
 * Shows the users returned for a given user type as clustered markers on a Baidu map, each titled
 * with the user's name, and opens a bottom sheet of user rows that link to each user's page.
 * getData(String) must run first. It stores the type, wires the cluster manager and map listeners,
 * then fetches records on the io scheduler and passes them to initMark on the main thread.
 * initMark keeps the records inside the current viewport, as found by getScreenMarker, and adds
 * one marker per record; every finished pan or zoom clears the items and repeats that step from
 * mRecords. Taps on a marker or cluster pass a Bundle "data" list to showBottomDialog.
 */
package com.veltenia.cropguard.util.nearby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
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
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.UserActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.clusterutil.MyItem;
import com.veltenia.cropguard.util.clusterutil.clustering.Cluster;
import com.veltenia.cropguard.util.clusterutil.clustering.ClusterManager;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;

public class NearbyExpert implements INearby {
    /**
     * Subscription of the record request, disposed in onError after a failed fetch.
     */
    private Disposable mDisposable;
    private Activity context;
    private BaiduMap mBaiduMap;
    /**
     * Last bottom sheet shown, dismissed before another one opens.
     */
    BottomSheetDialog bottomSheetDialog = null;
    /**
     * All records from the latest response; the map-move listener rebuilds the markers from this
     * list.
     */
    List<RecordUser> mRecords = new ArrayList<>();
    /**
     * Buffer reused by getScreenMarker, which clears and refills it on each call.
     */
    List<RecordUser> mScreenRecords = new ArrayList<>();
    RecordUser record;
    /**
     * User type sent with the request, replaced on each getData(String) call.
     */
    private String mUserType;

    /**
     * Only stores references; nothing is drawn until getData(String) runs.
     */
    public NearbyExpert(Activity context, BaiduMap baiduMap){
        this.context = context;
        this.mBaiduMap = baiduMap;
    }

    @Override
    public void getData(String userType){
        mUserType = userType;
        //初始化集群类
        initCluster();
        //获取数据
        Retrofit retrofit = MyRetrofitHelper.getRetrofit();
        IRecordService iRecordService = retrofit.create(IRecordService.class);
        Observable<ResponseData<List<RecordUser>>> recordCall = iRecordService.recordUser(mUserType);
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the map work happens.
        Observable<ResponseData<List<RecordUser>>> responseDataObservable = recordCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        responseDataObservable.subscribe(new Observer<ResponseData<List<RecordUser>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }

            @Override
            public void onNext(ResponseData<List<RecordUser>> listResponseData) {
                // Set before initMark because getScreenMarker filters mRecords rather than the
                // list passed in.
                mRecords = listResponseData.getData();
                initMark(listResponseData.getData());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed fetch disposes the subscription and leaves any shown markers and
                // mRecords as they were.
                if(!mDisposable.isDisposed()){
                    mDisposable.dispose();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Built in initCluster, so getData(String) must run before initMark or the map-move listener
     * use it.
     */
    ClusterManager<MyItem> mClusterManager;
    private void initCluster(){
        mClusterManager = new ClusterManager<>(context, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // A single marker's bundle already holds a one-element "data" list for the sheet.
                Bundle bundle = item.getBundle();
                showBottomDialog(bundle);
                return true;
            }
        });
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // Merges the first record of each marker in the cluster; for example, three
                // markers give a three-row sheet. A marker with a null or empty list adds nothing.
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
                // Clears before rebuilding so that only records inside the new viewport keep
                // markers; a null or empty mRecords leaves the map empty.
                mClusterManager.clearItems();
                if(AppUtil.checkNotNull(mRecords)) {
                    initMark(mRecords);
                    mClusterManager.cluster();
                }
            }
        });
    };

    // Records whose position lies inside the map area currently on screen
    public List<RecordUser> getScreenMarker(){
        // Clears the shared buffer, so a list returned by an earlier call changes as well.
        mScreenRecords.clear();
        // The viewport is taken as the display's full pixel size, with its four corners mapped to
        // map coordinates.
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

        // Sorting the corner values gives the viewport's bounding box in any orientation; for
        // example, longitudes 120.1, 120.5, 120.1, 120.5 sort to min 120.1 and max 120.5.
        double[] latitudes = {leftup.latitude, rightup.latitude, leftdown.latitude, rightdown.latitude};
        double[] longitudes = {leftup.longitude, rightup.longitude, leftdown.longitude, rightdown.longitude};
        Arrays.sort(latitudes);
        Arrays.sort(longitudes);
        double maxLatitude = latitudes[3];
        double minLatitude = latitudes[0];
        double maxLongitude = longitudes[3];
        double minLongitude = longitudes[0];

        for(RecordUser classify : mRecords){
            String position = classify.getPosition();
            // A position that is an empty JSON object is skipped before parsing, and every other
            // position is logged.
            if (AppUtil.checkNotNull(position) && !"{}".equals(position)){
                AppUtil.log(position);
                try {
                    JSONObject location = JSON.parseObject(position);
                    // getIntValue truncates toward zero, so any latitude above -1 and below 1,
                    // such as 0.5, counts as zero and the record is skipped.
                    if (location.getIntValue("latitude") != 0){
                        Double latitude = new Double(location.getString("latitude"));
                        Double longitude = new Double(location.getString("longitude"));
                        // Strict bounds leave out records lying exactly on an edge of the box.
                        if(minLatitude<latitude&&latitude<maxLatitude&&minLongitude<longitude&&longitude<maxLongitude){
                            mScreenRecords.add(classify);
                        }
                    }
                }catch (Exception e){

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
    public Disposable getDisposable() {
        return null;
    }

    @Override
    public BottomSheetDialog getBottomSheetDialog(Bundle bundle) {
        return null;
    }

    @Override
    public void getData() {

    }

    /**
     * Dismisses any open sheet first; a null or empty "data" list then leaves nothing showing.
     */
    public void showBottomDialog(Bundle bundle) {
        if(bottomSheetDialog!=null&&bottomSheetDialog.isShowing()){
            bottomSheetDialog.dismiss();
        }
        List<RecordUser> records = bundle.getParcelableArrayList("data");
        if(AppUtil.checkNotNull(records)){
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_marker_info, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            MultiAdapter<RecordUser> adapter = new MultiAdapter<RecordUser>(context, records, R.layout.item_bottom_marker_info) {
                @Override
                public void convert(MultiViewHolder holder, RecordUser classify, int position) {
                    // A record without a user leaves its row blank.
                    if (classify != null && classify.getUser() != null) {
                        User user = classify.getUser();
                        String head = user.getHead();
                        if(StringUtils.isNotBlank(head)){
                            // A head containing "http" is used as given, while any other head is
                            // treated as relative; for example, "a.png" loads from
                            // Constant.HOST_IMAGE + "a.png". A blank head shows the default
                            // drawable.
                            if(head.contains("http")){
                                holder.setImageUrl(R.id.image, head);
                            }else {
                                holder.setImageUrl(R.id.image, Constant.HOST_IMAGE + head);
                            }
                        }else {
                            holder.setImageResource(R.id.image, R.drawable.near_head);
                        }

                        // INVISIBLE hides the date but keeps its space in the row.
                        holder.getView(R.id.time).setVisibility(View.INVISIBLE);
                        holder.setText(R.id.title, user.getName());
                        // expertDetail is parsed as a JSON object, and its "good" value, when not
                        // blank, is shown after a label in the userName field.
                        String expertDetail = user.getExpertDetail();
                        if(StringUtils.isNotBlank(expertDetail)){
                            String good = JSON.parseObject(expertDetail).getString("good");
                            if(StringUtils.isNotBlank(good)){
                                holder.setText(R.id.userName, "擅长领域:"+good);
                            }
                        }
                    }
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // Adds a divider between rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            // Tapping a row opens UserActivity with that row's record as the "data" extra.
            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    Intent intent = new Intent(context, UserActivity.class);
                    intent.putExtra("data", records.get(position));
                    context.startActivity(intent);
                }
            }, false);
            bottomSheetDialog = new BottomSheetDialog(context, R.style.bottom_dialog);
            bottomSheetDialog.setContentView(view);
            // Clears the sheet container's background so that only the layout's own background
            // shows.
            View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            bottomSheetDialog.show();
        }
    }

    /**
     * Builds markers titled with each user's name for the on-screen records, an empty title for a
     * record without a user. A null or empty result shows a toast.
     */
    public void initMark(List<RecordUser> records){
        if(AppUtil.checkNotNull(records)) {
            // The markers come from mRecords through getScreenMarker; the records argument only
            // gates the toast.
            List<RecordUser> mScreenRecord = getScreenMarker();
            if(AppUtil.checkNotNull(mScreenRecord)) {
                List<MyItem> list = new ArrayList<>();
                for(int i = 0; i<mScreenRecord.size();i++){
                    RecordUser classify = mScreenRecord.get(i);
                    String position = classify.getPosition();
                    if(StringUtils.isNotBlank(position)){
                        JSONObject location = JSON.parseObject(position);

                        // A missing or zero latitude reads as 0 and gets no marker, while
                        // latitudes between -1 and 1 were already dropped by getScreenMarker.
                        if(location.getFloatValue("latitude") != 0){
                            LatLng ll = new LatLng(location.getFloatValue("latitude"), location.getFloatValue("longitude"));
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", classify);
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(classify);
                            // The list put under the same key replaces the parcelable above, so
                            // taps always read a one-element list.
                            bundle.putParcelableArrayList("data", arrayList);
                            MyItem item = new MyItem(context, ll, classify.getUser() != null ? classify.getUser().getName() : "", -1, bundle);
                            list.add(item);
                        }
                    }
                }
                // Added to the items already present; only the map-move path clears them first.
                mClusterManager.addItems(list);
                mClusterManager.cluster();
            }
        }else{
            AppUtil.showToast(context,"未查询到数据");
        }
    }
}
