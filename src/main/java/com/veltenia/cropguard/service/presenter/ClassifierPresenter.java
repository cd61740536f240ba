/*
 * Image classifier presenter that follows the Presenter lifecycle instead of extending
 * BasePresenter. onCreate creates the ApiService proxy, and onDestroy disposes the stored
 * recognition subscription. recognition downloads the category list, parses it with fastjson and
 * hands it to the MView passed in. classifier reads the stored classifier image as Base64 and
 * builds a signed parameter map from it. The Context must be an Activity, because recognition
 * casts it for ProgressObserver.
 */
package com.veltenia.cropguard.service.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.Recognition;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.view.MView;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifierPresenter implements Presenter {
    private Context context;
    private ApiService apiService;
    private Disposable disposable;

    private String firstScoreStr;       //第一个分值
    private String secondScoreStr;      //第二个分值

    public ClassifierPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(MView mView) {

    }

    @Override
    public void onCreate() {
        // recognition dereferences apiService, so onCreate must run before it.
        apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);

    }

    @Override
    public void attachIncomingIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void pause() {

    }

    /**
     * Loads the classifier's categories (classifier.json, in the reply envelope) and hands them to
     * mView.
     */
    public void recognition(MView mView) {

        // The cast throws ClassCastException if this presenter was built with a Context that is
        // not an Activity.
        ProgressObserver<ResponseData<List<Recognition>>> observer = new ProgressObserver<ResponseData<List<Recognition>>>((Activity) context, true) {

            @Override
            public void onNext(ResponseData<List<Recognition>> listResponseData) {
                // Only code 1 counts as success; any other code gives a fixed error text, and the
                // server's own message is not shown.
                if (listResponseData.getCode() == 1) {
                    mView.onSuccess(listResponseData);

                } else {
                    mView.onError("获取数据失败");
                }
            }

        };
        // The body is parsed by hand into the typed envelope. map runs on the io thread because no
        // observeOn comes before it, and an IOException from body.string() or a fastjson error
        // ends the stream in the observer's onError.
        apiService.getProperties()
                .map(body -> JSON.parseObject(body.string(), new TypeReference<ResponseData<List<Recognition>>>() {
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Only the most recent subscription is held; onDestroy disposes whichever one was stored
        // last.
        disposable = observer.getDisposable();

    }


    public void classifier(String category, String position, MView mView) {
        String imageBase64 = fileToBase64(new File(Constant.getClassifierImage(context)));
        // Milliseconds since the epoch, as a decimal string. It is both a map field and part of
        // the signed text, so the two values match.
        String time = System.currentTimeMillis() + "";
        String userName = "test";
        String token = "123456789";
        String id = "10000001";
        // sign is the MD5, over UTF-8, of id, userName, time and token joined in that order with
        // no separator; token itself never goes into the map.
        String sign = getSign(id, userName, time, token);
        // A capacity of 10 holds the seven keys put below without resizing.
        Map<String, String> map = new HashMap<>(10);

        map.put("category", category);
        map.put("position", position);
        map.put("image", imageBase64);
        map.put("id", id);
        map.put("userName", userName);
        map.put("time", time);
        map.put("sign", sign);


    }

    public String getSign(String id, String userName, String time, String token) {
        String sub = id + userName + time + token;
        return Md5U.MD5Encode(sub, "utf-8");

    }

    /**
     * 将文件转换成base64编码
     *
     * @param file
     * @return
     */
    public String fileToBase64(File file) {
        String base64 = null;

        InputStream in = null;

        try {

            in = new FileInputStream(file);

            // The buffer is sized from available(), and only the length bytes that read actually
            // filled are encoded.
            byte[] bytes = new byte[in.available()];


            int length = in.read(bytes);

            // Base64.DEFAULT inserts line breaks into long output, so the string spans several
            // lines.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);

        } catch (Exception e) {
            // read failures yield null
        } finally {

            if (in != null) {

                try {

                    in.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return base64;
    }

    /**
     * @return the first
     */
    public String getFirstScoreStr() {
        return firstScoreStr;
    }


    public String getSecondScoreStr() {
        return secondScoreStr;
    }

}
