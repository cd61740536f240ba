/*
 * Loads the records of one user type from the record service and shows the ones inside the current
 * screen bounds as clustered map items. getData rebuilds the cluster manager and starts the
 * request. Each response replaces mRecords and calls initMark, which filters the records through
 * getScreenMarker and hands the resulting items to the cluster manager. When a pan or zoom
 * finishes, the items are cleared and rebuilt from the same mRecords for the new bounds. Tapping
 * an item or a whole cluster packs the matching records into a bundle under "data" for
 * showBottomDialog, which lists them in a bottom sheet whose rows open a user detail screen.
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

public class NearByHzs implements INearby{
     /**
      * Every record from the last successful response; it is read again each time the map stops
      * moving, so it has to outlive a single initMark call.
      */
     List<RecordUser> mRecords=new ArrayList<>();

     /**
      * The most recently built sheet, kept so the next tap can dismiss it before showing a new
      * one; getBottomSheetDialog returns it, and it is null until the first tap.
      */
     BottomSheetDialog bottomSheetDialog=null;
     private BaiduMap mBaiduMap;
     private Activity mActivity;
     /**
      * Result list reused by getScreenMarker and cleared at the start of every call, so a caller
      * holding the returned list sees it change on the next call.
      */
     List<RecordUser>  mScreenRecords=new ArrayList<>();
     private Disposable mDisposable;
     String mUserType;

     /**
      * Replaced by initCluster on every getData call, together with the listeners registered on it
      * and on the map.
      */
     ClusterManager<MyItem> mClusterManager;
     public NearByHzs(Activity activity, BaiduMap baiduMap){
          this.mActivity=activity;
          this.mBaiduMap=baiduMap;
     }
     /**
      * Clusters must exist before the response arrives, because onNext goes straight into
      * initMark, which adds items to mClusterManager. The request runs on an IO thread and its
      * result is delivered on the main thread, where the map and dialog calls are made.
      */
     @Override
     public void getData(String s) {
          mUserType=s;
          initCluster();
          IRecordService mIRecordService = MyRetrofitHelper.getRetrofit().create(IRecordService.class);
          mIRecordService.recordUser(mUserType)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<ResponseData<List<RecordUser>>>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                            mDisposable=d;
                       }

                       @Override
                       public void onNext(ResponseData<List<RecordUser>> listResponseData) {
                            // The old list is replaced, not merged, so later redraws use only this
                            // response.
                            mRecords= listResponseData.getData();
                            initMark();
                       }

                       // On failure the stack trace is printed and the subscription disposed;
                       // mRecords keeps what it held, so the shown items stay as they were.
                       @Override
                       public void onError(Throwable e) {
                            e.printStackTrace();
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
      * Creates a fresh cluster manager bound to the activity and map, then wires item taps,
      * cluster taps and the end of camera moves. It runs before the request so the manager is
      * ready for the first response.
      */
     private  void initCluster(){
          // 初始化ClusterManager
          mClusterManager = new ClusterManager<>(mActivity, mBaiduMap);
          mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
          mBaiduMap.setOnMarkerClickListener(mClusterManager);
          // A single item already carries its own bundle holding a one-element list, so that
          // bundle goes to the dialog unchanged; returning true marks the tap as handled.
          mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
               @Override
               public boolean onClusterItemClick(MyItem item) {
                    //点击覆盖物
                    Bundle bundle = item.getBundle();
                    showBottomDialog(bundle);
                    return true;
               }
          });


          mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
               @Override
               public boolean onClusterClick(Cluster<MyItem> cluster) {
                    // The first record of every member item is gathered into one list, so the
                    // dialog shows one row per item; items whose bundle has no data list are
                    // skipped.
                    Collection<MyItem> items = cluster.getItems();//获取点中聚合中所有点的集合
                    List<RecordUser> users = new ArrayList<>();
                    Bundle bundle=new Bundle();
                    for (MyItem myItem : items) {
                         ArrayList<RecordUser> data = myItem.getBundle().getParcelableArrayList("data");
                         if(AppUtil.checkNotNull(data)){
                              users.add(data.get(0));
                         }
                    }
                    // users is created as an ArrayList, so this cast holds.
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) users);
                    showBottomDialog(bundle);
                    return true;
               }
          });
          //地图状态变化结束后重新添加屏幕内的覆盖物并聚合

          mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
               @Override
               public void onMapStatusChangeStart(MapStatus mapStatus) {

               }

               @Override
               public void onMapStatusChange(MapStatus mapStatus) {

               }

               @Override
               public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

               }

               // This listener replaces the cluster manager that was set as the map status
               // listener above. After each pan or zoom ends, every item is removed and, if
               // records exist, the items inside the new screen bounds are added and clustered
               // again.
               @Override
               public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    mClusterManager.clearItems();
                    if(AppUtil.checkNotNull(mRecords)) {
                         initMark();
                         mClusterManager.cluster();
                    }
               }
          });
     }

     /**
      * Turns the on-screen subset of mRecords into cluster items, or shows a no-data toast when
      * there are no records at all. A record with a blank position or a zero latitude gets no
      * item. Example: position {"latitude":30.5,"longitude":114.3} becomes an item at (30.5,
      * 114.3), and each item's bundle holds a one-element list under "data" that both click
      * listeners read.
      */
     public void initMark(){
          if (AppUtil.checkNotNull(mRecords)) {
               List<RecordUser> markers = getScreenMarker();
               if (AppUtil.checkNotNull(markers)) {
                    List<MyItem> items = new ArrayList<>();
                    for (int i = 0; i < markers.size(); i++) {
                         RecordUser recordUser = markers.get(i);
                         String position = recordUser.getPosition();
                         if(StringUtils.isNotBlank(position)) {
                              JSONObject location = JSON.parseObject(position);
                              if (location.getFloatValue("latitude") != 0) {
                                   LatLng latLng = new LatLng(location.getFloatValue("latitude"),
                                           location.getFloatValue("longitude"));
                                   //设置Marker的坐标
                                   Bundle bundle = new Bundle();
                                   List<RecordUser> users = new ArrayList<>();
                                   users.add(recordUser);
                                   bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) users);
                                   // The enterprise name, if there is a user, becomes the item title. Each item carries
                                   // its own bundle, which the click listeners read back.
                                   MyItem myItem = new MyItem(mActivity, latLng, recordUser.getUser() != null ? recordUser.getUser().getEnterpriseName() : "", R.drawable.gongsi, bundle);
                                   items.add(myItem);


                              }
                         }
                    }
                    // If no record passes the filters, an empty list is added and clustering still
                    // runs.
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
               }
          }else{
               AppUtil.showToast(mActivity,"未查询到数据");
          }
     }

     /**
      * Finds the visible geographic box by projecting the four screen corners, then keeps each
      * record whose position lies strictly inside it. Sorting the corner values gives the extremes
      * whatever the map's rotation or tilt. Example: corner latitudes 30.2, 30.2, 29.8 and 29.8
      * sort to [29.8, 29.8, 30.2, 30.2], so the box runs from 29.8 to 30.2; a record at 30.0 is
      * kept and one at exactly 30.2 is not.
      */
     public List<RecordUser> getScreenMarker(){
          mScreenRecords.clear();
          // The corners come from the full display size in pixels, not from the size of the map
          // view.
          WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
          DisplayMetrics displaysMetrics = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(displaysMetrics);
          int mScreenWidth = displaysMetrics.widthPixels;
          int mScreenHeight = displaysMetrics.heightPixels;
          Point leftPoint = new Point();
          leftPoint.x = 0;
          leftPoint.y = 0;
          //xy屏幕上一个点  得到屏幕上的的 左上角的经纬度坐标
          LatLng leftLatLng = mBaiduMap.getProjection().fromScreenLocation(leftPoint);

          Point rightPoint = new Point();
          rightPoint.x = mScreenWidth;
          rightPoint.y = 0;
          LatLng rightLatLng = mBaiduMap.getProjection().fromScreenLocation(rightPoint);
          Point lbPoint = new Point();
          lbPoint.x = 0;
          lbPoint.y = mScreenHeight;
          LatLng lbLatLng = mBaiduMap.getProjection().fromScreenLocation(lbPoint);
          Point rbPoint = new Point();
          //屏幕右下角
          rbPoint.x = mScreenWidth;
          rbPoint.y = mScreenHeight;
          LatLng rbLatLng = mBaiduMap.getProjection().fromScreenLocation(rbPoint);

          /**
           * 这里可以对四个经纬度坐标进行排序从而取到最大值，最小值。
           */
          double[] latitudes = new double[] { leftLatLng.latitude, rightLatLng.latitude, lbLatLng.latitude, rbLatLng.latitude };
          double[] longitudes = new double[] { leftLatLng.longitude, rightLatLng.longitude, lbLatLng.longitude, rbLatLng.longitude };
          Arrays.sort(latitudes);
          Arrays.sort(longitudes);
          // In the sorted four-element arrays, index 3 holds the largest value and index 0 the
          // smallest.
          double bigLatitude = latitudes[3];
          double smallLatitude = latitudes[0];
          double bigLongitude = longitudes[3];
          double smalLongitude = longitudes[0];
//          遍历所有的坐标点，逐个判断是否在范围内，若在则添加进去
          for (RecordUser record : mRecords) {
               String position = record.getPosition();
               if (AppUtil.checkNotNull(position)&&position!="{}") {
                    AppUtil.log(position);
                    // A parse or number error lands in the empty catch below, so that record is
                    // simply left out.
                    try {
                         JSONObject location = JSON.parseObject(position);
                         if (location.getIntValue("latitude") != 0) {
                              Double latitude = new Double(location.getString("latitude"));
                              Double longitude = new Double(location.getString("longitude"));
                              if (smallLatitude < latitude && latitude < bigLatitude && smalLongitude < longitude && longitude < bigLongitude) {
                                   mScreenRecords.add(record);
                              }
                         }
                    }catch (Exception e){

                    }
               }
          }
          return  mScreenRecords;
     }

     @Override
     public BottomSheetDialog getBottomSheetDialog() {
          return bottomSheetDialog;
     }

     /**
      * This overload builds nothing and returns null; dialogs are built only by showBottomDialog.
      */
     @Override
     public BottomSheetDialog getBottomSheetDialog(Bundle bundle) {
          return null;
     }

     /**
      * Builds and shows a new bottom sheet listing the records held under "data" in the bundle.
      * Any open sheet is dismissed first, so only one is visible at a time. The bundle has to hold
      * that list, and both click listeners put one there.
      */
     public void showBottomDialog(Bundle bundle) {
          if (bottomSheetDialog != null) {
               if(bottomSheetDialog.isShowing()){
                    bottomSheetDialog.dismiss();
               }
          }

          List<RecordUser> recordUsers = bundle.getParcelableArrayList("data");
          View dView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_marker_info, null);
          RecyclerView recyclerView = dView.findViewById(R.id.recyclerView);
          MultiAdapter<RecordUser> adapter = new MultiAdapter<RecordUser>(mActivity, recordUsers, R.layout.item_bottom_marker_nhz) {
               @Override
               public void convert(MultiViewHolder holder, RecordUser recordUser, int i) {
                    User record = null;
                    record = recordUser.getUser();
                    // A row whose record has no user keeps the text from its layout.
                    if (AppUtil.checkNotNull(record)) {
                         holder.setText(R.id.enterprise, record.getEnterpriseName());
                         String purchasingCrops = record.getPurchasingCrops();
                         // purchasingCrops is read as a JSON array of objects, and each "name" is
                         // appended with a trailing comma that is cut off before display. Example:
                         // [{"name":"rice"},{"name":"tea"}] builds "rice,tea," and shows
                         // "rice,tea".
                         if(StringUtils.isNotBlank(purchasingCrops)){
                              JSONArray array = JSON.parseArray(purchasingCrops);
                              StringBuilder e = new StringBuilder();
                              if(array!=null){
                                   if(array.size()>0){
                                        for (int i1 = 0; i1 < array.size(); i1++) {
                                             JSONObject jobject = array.getJSONObject(i1);
                                             e.append(jobject.getString("name")).append(",");
                                        }
                                   }
                              }
                              // The type field is set only when at least one name was appended;
                              // otherwise it keeps its layout text.
                              if(StringUtils.isNotBlank(e.toString())){
                                   String s = e.toString();
                                   holder.setText(R.id.type, "经营："+s.substring(0, s.length() - 1));
                              }
                         }
                         String tel = record.getTel();
                         holder.setText(R.id.tel, record.getName() + ":" + tel);
                         holder.setText(R.id.address, record.getAddress());
                    }
               }
          };
          recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
          recyclerView.setAdapter(adapter);
          recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

          //set item's listener
          adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
               @Override
               public void onClick(int i) {
                    // The tapped row's record goes to the user screen as the "data" extra; the
                    // index matches recordUsers because the adapter was built from that same list.
                    Intent intent = new Intent(mActivity, UserActivity.class);
                    intent.putExtra("data", recordUsers.get(i));
                    mActivity.startActivity(intent);
               }
          },false);
          //显示bottomSheetDialog
          bottomSheetDialog = new BottomSheetDialog(mActivity, R.style.bottom_dialog);

          bottomSheetDialog.setContentView(dView);
          // The sheet's container is made transparent so the background of the inflated layout
          // shows instead.
          bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

          bottomSheetDialog.show();

     }

     /**
      * The no-argument form does nothing here; data is loaded only through getData(String).
      */
     @Override
     public void getData() {

     }

     @Override
     public Disposable getDisposable() {
          return null;
     }
}
