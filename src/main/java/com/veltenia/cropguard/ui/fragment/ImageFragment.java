/*
 * Shows the diagnosis of one crop photo: it uploads the image file given in the arguments, with a
 * category, the saved location and a signature, through Classify2Presenter while a loading dialog
 * is up. The presenter answers through onSuccess or onFailed, and both dismiss that dialog. On
 * success the result is drawn as HTML, as a single image or as key/value rows, and sometimes a
 * grid of sample images is added. A second request then lists pesticides for the detected product
 * and disease. Two things are shared between the steps: the dialog field, which classify must set
 * before any callback runs, and the request disposables kept by the base fragment.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.YyzdService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.ClassifyContract;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Recognition;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.Classify2Presenter;
import com.veltenia.cropguard.ui.activity.ImageSwitcherActivity;
import com.veltenia.cropguard.ui.activity.YyzdDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.LocationUtil;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.cropguard.util.view.ZbdqItem;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the classify view contract; recognitionSuccess and initData are left empty, so all
 * the work starts from initViews.
 */
public class ImageFragment extends BaseFragment implements ClassifyContract.IClassifyView {

    private static final String ARG_PARAM1 = "category";
    private static final String ARG_PARAM2 = "classifyPosition";
    private static final String ARG_PARAM4 = "filepath";

    @InjectPresenter
    private Classify2Presenter classify2Presenter;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ownImg)
    ImageView ownImgView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.binghaitupian)
    ConstraintLayout binghaitupian;
    @BindView(R.id.yyzd)
    ConstraintLayout yyzd;
    @BindView(R.id.yyzdRecyclerView)
    RecyclerView yyzdRecyclerView;
    @BindView(R.id.container)
    LinearLayout linearLayout;

    private String category;
    private String filePath;
    /**
     * Read from preferences as floats on each classify call; a latitude of 0 is taken to mean no
     * stored position.
     */
    double latitude;
    double longitude;
    /**
     * Set only in classify; onSuccess and onFailed dismiss it.
     */
    Dialog dialog;
    LocationUtil locationUtil;

    public ImageFragment() {
    }

    /**
     * Stores the category and the image path in the arguments so they survive recreation;
     * initViews reads them back.
     */
    public static ImageFragment newInstance(String param1, String filepath) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM4, filepath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (getArguments() != null) {
            category = getArguments().getString(ARG_PARAM1);
            filePath = getArguments().getString(ARG_PARAM4);
            // With a blank category nothing is uploaded and the views keep their layout defaults.
            if (StringUtils.isNotBlank(category)) {
                classify();
            }
        }
    }

    private void classify() {
        //图片请求参数
        JSONObject object = new JSONObject();
        latitude = AppUtil.getFloatPreferencesInfo(getContext(), Constant.SP_latitude);
        longitude = AppUtil.getFloatPreferencesInfo(getContext(), Constant.SP_longitude);
        object.put("latitude", latitude);
        object.put("longitude", longitude);
        File file = new File(filePath);
        // Seconds, not milliseconds: for example 1234567890123 ms becomes "1234567890".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        // A TreeMap keeps the keys in alphabetical order, so the signature is built from the same
        // key order on every call.
        SortedMap<String, Object> sortedMap = new TreeMap<>();
        sortedMap.put("category", category);
        sortedMap.put("timestamp", timestamp);
        // The position goes into both the signed map and the multipart parts under the same
        // condition, so the signed fields and the sent fields match whether or not a location is
        // known.
        if (latitude != 0) {
            sortedMap.put("position", object.toJSONString());
        }
        // Part of the signed map only: "classify" is never sent as a part, while "id" is sent but
        // not signed.
        sortedMap.put("classify", "classify");
        sortedMap.put("userId", getUserID());
        String MD5 = Md5U.MD5Encode(sortedMap, getContext());
        sortedMap.put("sign", MD5);

        // Each text field is sent as its own plain-text multipart part, next to the image part.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("category", RequestBody.create(MediaType.parse("text/plain"), category));
        if (latitude != 0) {
            params.put("position", RequestBody.create(MediaType.parse("text/plain"), object.toJSONString()));
        }
        params.put("timestamp", RequestBody.create(MediaType.parse("text/plain"), timestamp));
        params.put("sign", RequestBody.create(MediaType.parse("text/plain"), MD5));
        params.put("id", RequestBody.create(MediaType.parse("text/plain"), Md5U.getClassifyId(getContext())));
        params.put("userId", RequestBody.create(MediaType.parse("text/plain"), "" + getUserID()));
        // The server sees the upload under the fixed name image.jpg whatever the local file is
        // called.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Shown before the request starts, so a fast failure can already dismiss it.
        dialog = MyDialog.showLoadingDialog(getContext());
        dialog.show();
        classify2Presenter.classify(Constant.classify + "detect/plantApp", params, part);

    }


    @Override
    protected void initData() {

    }

    @Override
    public void recognitionSuccess(List<Recognition> monitors) {

    }

    /**
     * Reached only after classify, so dialog is set. If content is blank, only the title is
     * updated.
     */
    @Override
    public void onSuccess(PlantDisease plantDisease) {
        dialog.dismiss();
        if (AppUtil.checkNotNull(plantDisease)) {
            title.setText(plantDisease.getTitle());
            String content = plantDisease.getContent();
            if (StringUtils.isNotBlank(content)) {
                // With no product type, content is HTML: it goes into the WebView, the row
                // container is hidden, and no images or pesticide lookup follow.
                if (StringUtils.isBlank(plantDisease.getProdType())) {
                    linearLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else {
                    // A product's own image takes the place of the key/value rows; only when it is
                    // blank is content parsed as JSON.
                    String ownImg = plantDisease.getOwnImg();
                    if (StringUtils.isNotBlank(ownImg)) {
                        ownImgView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        Glide.with(getActivity()).load(ownImg).into(ownImgView);
                    } else {
                        // Expects content to be an object with a nested "content" object. Each
                        // entry becomes one row, titled with the key and holding the value's text,
                        // appended to the container in the parsed object's entry order.
                        JSONObject jsonObject = JSON.parseObject(content);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("content");
                        Set<Map.Entry<String, Object>> entries = jsonObject1.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            String key = entry.getKey();
                            String value = entry.getValue().toString();

                            ZbdqItem zbdqItem = new ZbdqItem(getContext());
                            zbdqItem.setTitle(key);
                            zbdqItem.setContent(value);

                            linearLayout.addView(zbdqItem);
                        }
                    }

                    // Images without a watermark are preferred; the watermarked list is used only
                    // when the first one is blank.
                    String imgWithoutWatermark = plantDisease.getImgWithoutWatermark();
                    if (StringUtils.isBlank(imgWithoutWatermark)) {
                        imgWithoutWatermark = plantDisease.getImgWithWatermark();
                    }
                    if (StringUtils.isNotBlank(imgWithoutWatermark)) {
                        binghaitupian.setVisibility(View.VISIBLE);
                        // The string is a JSON array of objects, and each object's "img" value
                        // becomes one gallery entry, keeping the array order.
                        JSONArray jsonArray = JSON.parseArray(imgWithoutWatermark);
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String url = jsonObject.getString("img");
                            list.add(url);
                        }
                        MultiAdapter adapter = new MultiAdapter<String>(getContext(), list, R.layout.item_plant) {
                            @Override
                            public void convert(MultiViewHolder holder, String url, int position) {
                                // Any URL containing "http" is used as it is. Any other value,
                                // such as "/p/1.jpg", is treated as a path and gets the fixed host
                                // prepended.
                                if (url.contains("http")) {
                                    holder.setImageUrl(R.id.image, url);
                                } else {
                                    holder.setImageUrl(R.id.image, "http://images.example" + url);

                                }
                            }
                        };
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.setAdapter(adapter);
                        // A tap opens the full-screen viewer with the whole list and the tapped
                        // index, so the viewer can swipe across all images.
                        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                log(list.get(position));
                                Intent intent = new Intent(getActivity(), ImageSwitcherActivity.class);
                                intent.putStringArrayListExtra("data", list);
                                intent.putExtra("position", position);
                                startActivity(intent);
                            }
                        }, false);
                    }

                    // Runs whenever a product type is present, whether or not any sample images
                    // were found.
                    yyzd(plantDisease);

                }
            }
        }

    }

    /**
     * Asks the pesticide service for the product type and a disease name made from the title, and
     * shows the matches as a tappable grid.
     */
    private void yyzd(PlantDisease plantDisease) {
        YyzdService yyzdService = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
        String prodType = plantDisease.getProdType();
        String title = plantDisease.getTitle();
        // Every occurrence of the product type is removed from the title. With prodType "Tomato"
        // and title "Tomato blight", the disease sent is " blight", and the leading space is kept.
        if (StringUtils.isNotBlank(title)) {
            title = title.replace(prodType, "");
        }

        // The request runs on the IO scheduler and the views are updated on the main thread.
        yyzdService.getPesticideByProdAndDisease(prodType, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<Pesticides.Pesticide>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the base fragment's requests collection alongside its other
                        // subscriptions.
                        requests.add(d);
                    }

                    @Override
                    public void onNext(ResponseData<List<Pesticides.Pesticide>> pesticideResponseData) {
                        // The pesticide section is made visible only on a successful response; an
                        // error or an unsuccessful response leaves it as it was.
                        if (pesticideResponseData.isSuccess()) {
                            yyzd.setVisibility(View.VISIBLE);
                            List<Pesticides.Pesticide> pesticides = pesticideResponseData.getData();
                            MultiAdapter adapter = new MultiAdapter<Pesticides.Pesticide>(getContext(), pesticides, R.layout.item_disease_warn) {
                                @Override
                                public void convert(MultiViewHolder holder, Pesticides.Pesticide pesticide, int position) {
                                    holder.setText(R.id.name, pesticide.getName());
                                }
                            };
                            yyzdRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            yyzdRecyclerView.setAdapter(adapter);
                            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent = new Intent(getActivity(), YyzdDetailActivity.class);
                                    // The tapped pesticide is passed whole as a Serializable
                                    // extra, so the detail screen needs no further lookup.
                                    intent.putExtra("data", (Serializable) pesticides.get(position));
                                    startActivity(intent);
                                }
                            }, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the message and closes the loading dialog opened in classify.
     */
    @Override
    public void onFailed(String message) {
        ImageFragment.this.toast(message);
        dialog.dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener before stopping so the helper can't call back into a destroyed
        // fragment.
        if (locationUtil != null) {
            locationUtil.setOnLocationListener(null);
            locationUtil.stop();
            locationUtil = null;
        }
    }
}
