/*
 * Shows one plant-disease record passed in through the fragment arguments. onCreate reads the
 * record, then onCreateView binds the views and calls initData, which picks a layout. If the
 * content is blank, no section is filled. If the record has no product type, the content is
 * rendered as HTML. Otherwise the fragment shows either a single image or key/value rows, then an
 * image grid, then a pesticide list fetched by yyzd. That request's Disposable is kept in
 * pesticideRequests and cleared in onDestroyView, so no result is delivered to views that are
 * gone.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 病害
 */
public class DiseaseDetailNewFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the disease and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set in onCreate from the arguments; it stays null when there are none, and initData then
     * leaves every view as inflated.
     */
    private PlantDisease plantDisease;
    /** The pesticide request under way, cancelled when the view goes. */
    private final CompositeDisposable pesticideRequests = new CompositeDisposable();
    /**
     * These views are filled when onCreateView calls ButterKnife.bind, so they are null before
     * that and must not be touched earlier.
     */
    @BindView(R.id.container)
    LinearLayout linearLayout;
    @BindView(R.id.ownImg)
    ImageView ownImgView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.yyzdRecyclerView)
    RecyclerView yyzdRecyclerView;
    @BindView(R.id.binghaitupian)
    ConstraintLayout binghaitupian;
    @BindView(R.id.yyzd)
    ConstraintLayout yyzd;
    @BindView(R.id.webView)
    WebView webView;

    public DiseaseDetailNewFragment() {
        // Required empty public constructor
    }

    /**
     * The disease travels in the arguments rather than a field, so a fragment the system
     * re-creates through the empty constructor still finds it in onCreate.
     */
    public static DiseaseDetailNewFragment newInstance(PlantDisease plantDisease) {
        DiseaseDetailNewFragment fragment = new DiseaseDetailNewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, plantDisease);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            plantDisease = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending request but keeps the container usable, so a later
        // onCreateView, initData and yyzd can register a new one.
        pesticideRequests.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disease_detail_new, container, false);
        // Binding has to precede initData, because initData writes to the bound views right away.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initData() {
        // Without a disease there is nothing to show; the layout keeps its default visibility.
        if (plantDisease == null) return;
        String title = plantDisease.getTitle();
        String content = plantDisease.getContent();
        if (StringUtils.isNotBlank(content)) {
            // A blank product type means the content is markup rather than JSON, so the parsing
            // and the pesticide lookup below are skipped.
            if (StringUtils.isBlank(plantDisease.getProdType())) {
                // 没有作物类型时按 HTML 显示内容
                linearLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // With a null base URL, the content string is loaded directly as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            } else {
                String ownImg = plantDisease.getOwnImg();
                if (StringUtils.isNotBlank(ownImg)) {
                    // 有图片时只显示图片
                    ownImgView.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.GONE);
                    Glide.with(requireContext()).load(ownImg).into(ownImgView);
                } else {
                    // Content must be a JSON object holding an object under "content". For
                    // example, {"content":{"Symptoms":"…","Control":"…"}} adds two ZbdqItem rows
                    // titled Symptoms and Control. Values are shown through toString, so a nested
                    // value appears as its text form.
                    for (Map.Entry<String, Object> item :
                            JSON.parseObject(content).getJSONObject("content").entrySet()) {
                        String key = item.getKey();
                        String value = item.getValue().toString();
                        ZbdqItem zbdqItem = new ZbdqItem(requireActivity());
                        zbdqItem.setTitle(key);
                        zbdqItem.setContent(value);
                        linearLayout.addView(zbdqItem);
                    }
                }
                // 配置图片
                String imgs = plantDisease.getImgWithoutWatermark();
                // The watermark-free list is preferred, and the watermarked one is used only when
                // it is blank.
                if (StringUtils.isBlank(imgs)) {
                    imgs = plantDisease.getImgWithWatermark();
                }
                if (StringUtils.isNotBlank(imgs)) {
                    binghaitupian.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = JSON.parseArray(imgs);
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        images.add(jsonArray.getJSONObject(i).getString("img"));
                    }
                    MultiAdapter<String> adapter = new MultiAdapter<String>(requireContext(), images, R.layout.item_plant) {
                        @Override
                        public void convert(MultiViewHolder holder, String s, int position) {
                            // Entries containing "http" are used as they are; any other entry is
                            // treated as a path and prefixed with a fixed image host.
                            if (s.contains("http")) {
                                holder.setImageUrl(R.id.image, s);
                            } else {
                                holder.setImageUrl(R.id.image, "http://images.example" + s);
                            }
                        }
                    };
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent(requireActivity(), ImageSwitcherActivity.class);
                            // The cast holds because images was built as an ArrayList; the viewer
                            // gets the whole list plus the tapped index so it can open on that
                            // picture.
                            intent.putStringArrayListExtra("data", (ArrayList<String>) images);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    }, false);
                }
                // 用药指导
                yyzd(plantDisease);
            }

        }
    }

    /**
     * Queries pesticides for the disease's product type and a disease name with that type removed,
     * and fills the yyzd section on success.
     */
    private void yyzd(PlantDisease plantDisease) {
        YyzdService yyzdService = MyRetrofitHelper.getRetrofit().create(YyzdService.class);
        String inputProdType = plantDisease.getProdType();
        String inputDiseaseName = plantDisease.getTitle();
        if (StringUtils.isNotBlank(inputDiseaseName)) {
            // The product type is cut out of the title to leave the bare disease name; type "Rice"
            // and title "Rice blast" give " blast", with the leading space kept.
            inputDiseaseName = inputDiseaseName.replace(inputProdType, "");
        }
        // The request runs on the IO scheduler, and results come back on the main thread because
        // onNext changes views.
        yyzdService.getPesticideByProdAndDisease(inputProdType, inputDiseaseName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<Pesticides.Pesticide>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request is registered so that onDestroyView can cancel it.
                        pesticideRequests.add(d);
                    }

                    @Override
                    public void onNext(ResponseData<List<Pesticides.Pesticide>> listResponseData) {
                        // An unsuccessful response leaves the yyzd section as it was, so no empty
                        // list appears.
                        if (listResponseData.isSuccess()) {
                            yyzd.setVisibility(View.VISIBLE);
                            List<Pesticides.Pesticide> pesticides = listResponseData.getData();
                            MultiAdapter<Pesticides.Pesticide> adapter = new MultiAdapter<Pesticides.Pesticide>(getContext(), pesticides, R.layout.item_disease_warn) {
                                @Override
                                public void convert(MultiViewHolder holder, Pesticides.Pesticide item,
                                                    int position) {
                                    holder.setText(R.id.name, item.getName());
                                }
                            };
                            // Three vertical staggered columns, so names of different lengths can
                            // take different heights.
                            yyzdRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
                            yyzdRecyclerView.setAdapter(adapter);
                            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                @Override
                                public void onClick(int i) {
                                    Intent intent = new Intent(requireActivity(), YyzdDetailActivity.class);
                                    // The tapped pesticide is looked up by index in the same list
                                    // the adapter shows and sent as a Serializable extra.
                                    intent.putExtra("data", (Serializable) pesticides.get(i));
                                    startActivity(intent);
                                }
                            }, false);
                        }
                    }

                    // Errors are swallowed, and the pesticide section stays in its inflated state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
