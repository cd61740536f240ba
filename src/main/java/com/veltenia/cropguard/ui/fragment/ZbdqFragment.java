/*
 * Shows the details of one plant disease and, when the disease has a product type, a list of
 * pesticides fetched from the server. The disease comes from the constructor or, after the
 * fragment is rebuilt, from the "disease" argument read back in onCreate. onCreateView binds the
 * views and fills them at once through initData. Content with no product type is rendered as HTML
 * in the web view. Otherwise the fragment shows an own picture or key/value rows, then a grid of
 * disease images, and then starts the pesticide request in yyzd. That request runs off the main
 * thread, delivers its result on it, and is held in pesticideRequests so onDestroyView can drop
 * it.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.YyzdService;
import com.veltenia.cropguard.service.entity.Pesticides;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.ImageSwitcherActivity;
import com.veltenia.cropguard.ui.activity.YyzdDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.ZbdqItem;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ZbdqFragment extends Fragment {
    /**
     * Parent of the ZbdqItem rows built from the JSON content; hidden when HTML or an own picture
     * is shown instead.
     */
    @BindView(R.id.container)
    LinearLayout linearLayout;
    /**
     * Single picture loaded from ownImg, shown in place of the key/value rows.
     */
    @BindView(R.id.ownImg)
    ImageView ownImgView;
    /**
     * Three-column grid of disease images inside binghaitupian.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Section around the image grid; made visible only when an image list string is present.
     */
    @BindView(R.id.binghaitupian)
    ConstraintLayout binghaitupian;
    @BindView(R.id.yyzdRecyclerView)
    RecyclerView yyzdRecyclerView;
    /**
     * Section made visible only after a pesticide response reports success.
     */
    @BindView(R.id.yyzd)
    ConstraintLayout yyzd;
    /**
     * Disease being shown; while it is null, initData leaves every view as the layout inflated it.
     */
    PlantDisease mPlantDisease;
    /** The pesticide request under way, cancelled when the view goes. */
    private final CompositeDisposable pesticideRequests = new CompositeDisposable();
    /**
     * The disease also goes into the arguments, so a fragment rebuilt through the no-arg
     * constructor shows it again.
     */
    public ZbdqFragment(PlantDisease plantDisease) {
        mPlantDisease = plantDisease;
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, and putParcelable needs PlantDisease to be
        // Parcelable.
        args.putParcelable("disease", plantDisease);
        setArguments(args);
    }
    /**
     * Used when the system re-creates the fragment; mPlantDisease then comes only from the
     * arguments in onCreate.
     */
    public ZbdqFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built with the no-arg constructor and
        // never given any; mPlantDisease then stays null.
        if (getArguments() != null) {
            mPlantDisease = getArguments().getParcelable("disease");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zbdq, container, false);
        // Binding must come before initData, which uses the bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending request but keeps the container usable, so a view created
        // later can register a new one; without it onNext could reach views of a destroyed layout.
        pesticideRequests.clear();
    }

    private void initData() {
        // Nothing is filled when there is no disease or its content is blank.
        if (mPlantDisease != null) {
            String content = mPlantDisease.getContent();
            if(StringUtils.isNotBlank(content)){
                // A blank product type means content is a whole HTML document, so the key/value
                // container is hidden.
                if(StringUtils.isBlank(mPlantDisease.getProdType())){
                    linearLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }else {

                    // With a product type, content is JSON unless an own picture is shown in its
                    // place.
                    String ownImg = mPlantDisease.getOwnImg();
                    if(StringUtils.isNotBlank(ownImg)){
                        ownImgView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);

                        Glide.with(requireActivity())
                                .load(ownImg)
                                .into(ownImgView);

                    }else {
                        // content must hold an object under the key "content". Each entry becomes
                        // one titled row, with the value rendered by toString, so a nested object
                        // shows as its JSON text. Example: {"content":{"Symptoms":"spots"}} gives
                        // one row titled Symptoms with the text spots.
                        JSONObject parseObject = JSON.parseObject(content);
                        JSONObject jsonContent = parseObject.getJSONObject("content");
                        for (Map.Entry<String, Object> entry : jsonContent.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue().toString();
                            ZbdqItem item = new ZbdqItem(requireActivity());
                            item.setTitle(key);
                            item.setContent(value);
                            linearLayout.addView(item);
                        }
                    }

                    // The unwatermarked image list is preferred; the watermarked one is used only
                    // when it is blank.
                    String imgWithoutWatermark = mPlantDisease.getImgWithoutWatermark();
                    if(StringUtils.isBlank(imgWithoutWatermark))imgWithoutWatermark = mPlantDisease.getImgWithWatermark();
                    if(StringUtils.isNotBlank(imgWithoutWatermark)){
                        binghaitupian.setVisibility(View.VISIBLE);
                        // The string is a JSON array of objects whose "img" field is a path;
                        // [{"img":"/a.jpg"}] yields the list ["/a.jpg"].
                        JSONArray jsonArray = JSON.parseArray(imgWithoutWatermark);
                        List<String> images = new ArrayList<>();
                        for(int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            images.add(jsonObject.getString("img"));
                        }
                        MultiAdapter<String> adapter = new MultiAdapter<String>(requireContext(),images,R.layout.item_plant) {
                            @Override
                            public void convert(MultiViewHolder holder, String s, int position) {
                                // Any path containing "http" is loaded as given.
                                if(s.contains("http")){
                                    holder.setImageUrl(R.id.image,s);
                                }else {
                                    // relative paths are served from the image host
                                    holder.setImageUrl(R.id.image,"http://img.example"+s);
                                }
                            }
                        };
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                            @Override
                            public void onClick(int i) {
                                Intent intent = new Intent(requireActivity(), ImageSwitcherActivity.class);
                                // The cast holds because images was built as an ArrayList; the
                                // viewer gets the whole list plus the tapped index.
                                intent.putStringArrayListExtra("data", (ArrayList<String>) images);
                                intent.putExtra("position", i);
                                startActivity(intent);
                            }
                        },false);
                    }

                    // Pesticides are requested whether or not images were found, but only for
                    // diseases with a product type.
                    yyzd(mPlantDisease);

                }
            }
        }
    }

    /**
     * Asks for pesticides by product type and by the title with that product type removed, then
     * fills the pesticide grid on success. prodType is non-blank here because initData calls this
     * only in that branch. Example: prodType "Tomato" and title "Tomato late blight" send "Tomato"
     * and " late blight"; replace removes every occurrence and does not trim.
     */
    private void yyzd(PlantDisease plantDisease) {
        YyzdService yyzdService = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
        String prodType = plantDisease.getProdType();
        String title = plantDisease.getTitle();
        if(StringUtils.isNotBlank(title)){
            title = title.replace(prodType,"");
        }
        // Network work runs on the IO scheduler and callbacks run on the main thread, which the
        // view updates in onNext need.
        yyzdService.getPesticideByProdAndDisease(prodType,title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<Pesticides.Pesticide>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so onDestroyView can cancel the call.
                        pesticideRequests.add(d);
                    }

                    @Override
                    public void onNext(@NonNull  ResponseData<List<Pesticides.Pesticide>> listResponseData) {
                        // A response without success leaves the yyzd section's visibility as it
                        // was.
                        if(listResponseData.isSuccess()){
                            yyzd.setVisibility(View.VISIBLE);
                            List<Pesticides.Pesticide> pesticides = listResponseData.getData();
                            MultiAdapter<Pesticides.Pesticide> adapter = new MultiAdapter<Pesticides.Pesticide>(getContext(),pesticides,R.layout.item_disease_warn) {
                                @Override
                                public void convert(MultiViewHolder holder, Pesticides.Pesticide pesticide, int position) {
                                    holder.setText(R.id.name, pesticide.getName());
                                }
                            };
                            // Three vertical staggered columns of pesticide names.
                            yyzdRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                            yyzdRecyclerView.setAdapter(adapter);
                            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                @Override
                                public void onClick(int i) {
                                    Intent intent = new Intent(requireActivity(), YyzdDetailActivity.class);
                                    // The tapped Pesticide itself is passed, so putExtra takes it
                                    // as Parcelable or Serializable. The index refers to the same
                                    // response list that was handed to the adapter.
                                    intent.putExtra("data",pesticides.get(i));
                                    startActivity(intent);
                                }
                            },false);

                        }
                    }

                    // A failed request changes no view.
                    @Override
                    public void onError(@NonNull  Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
