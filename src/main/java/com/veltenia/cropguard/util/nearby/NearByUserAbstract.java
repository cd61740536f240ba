/*
 * Base for map screens that show one marker per record of a given user type, without clustering.
 * getData fetches the records, initMark draws a marker for each record with a parsable position,
 * and a marker tap passes that marker's bundle to the subclass's showBottomDialog. Subclasses
 * supply the marker title, the icon and the dialog. mActivity and mBaiduMap are public fields that
 * no constructor sets, so they must be assigned before getData is called.
 */
package com.veltenia.cropguard.util.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IRecordService;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class  NearByUserAbstract implements INearby {
    public Activity mActivity;
    public BaiduMap mBaiduMap;
    public Disposable mDisposable;
    String mUserType;

    public String getmUserType() {
        return mUserType;
    }

    /**
     * Each successful response adds its markers and registers the marker-tap listener, replacing
     * any earlier one. On error the trace is printed and the subscription disposed.
     */
    @Override
    public void getData(String s) {
          mUserType=s;
        IRecordService mIRecordService = MyRetrofitHelper.getRetrofit().create(IRecordService.class);
        mIRecordService.recordUser(mUserType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<RecordUser>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;

                    }

                    @Override
                    public void onNext(ResponseData<List<RecordUser>> pestResponseData) {
                        List<RecordUser> markers = pestResponseData.getData();
                        initMark(markers);
                        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                //点击覆盖物
                                Bundle bundle = marker.getExtraInfo();
                                showBottomDialog(bundle);
                                return true;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Holds the record being drawn while initMark runs, and the last one afterwards.
     * initMarkerTitle and initMarkerLogo are called after it is set, so subclasses can read the
     * current record through getRecord.
     */
    RecordUser record;

    /**
     * For each record, a marker view is inflated, filled with the subclass's logo and title,
     * turned into a bitmap and added at the record's coordinates. The record itself is stored in
     * the marker's extra bundle under "data" as a single Parcelable, not a list. A null list draws
     * nothing, a blank position skips the record, and a parse error is printed and that record
     * skipped.
     */
    public void initMark(List<RecordUser> markers) {
        if (AppUtil.checkNotNull(markers)) {
            for (int i = 0; i < markers.size(); i++) {
                record = markers.get(i);


                String position = record.getPosition();
                AppUtil.log(position);
                {
                    if (StringUtils.isNotBlank(position)) {
                        try {
                            JSONObject location = JSON.parseObject(position);

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", record);
                            LatLng latLng = new LatLng(
                                    location.getFloatValue("latitude"),
                                    location.getFloatValue("longitude"));
                            View marker = LayoutInflater.from(mActivity).inflate(R.layout.info_marker, null);
                            TextView title = marker.findViewById(R.id.title);
                            ImageView image = marker.findViewById(R.id.image);
                            image.setImageResource(initMarkerLogo());
                            title.setText(initMarkerTitle());
                            //将View转化为bitmap
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(marker);
                            //设置Marker的坐标
                            MarkerOptions markerOption = new MarkerOptions()
                                    .position(latLng)
                                    .icon(bitmap)
                                    .draggable(true)
                                    .extraInfo(bundle)
                                    .alpha(1.0f);
                            mBaiduMap.addOverlay(markerOption);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    public RecordUser getRecord() {
        return record;
    }

    /**
     * Called once for each drawn record, after record is set; its text goes into the marker's
     * title view.
     */
    abstract public String initMarkerTitle();

    /**
     * Returns the drawable resource id shown in the marker's image view.
     */
    abstract public int initMarkerLogo();

    /**
     * Receives the tapped marker's extra bundle, which holds its RecordUser under "data".
     */
    abstract public void showBottomDialog(Bundle bundle);

    /**
     * Does nothing; loading happens only through getData(String).
     */
    @Override
    public void getData() {

    }
}
