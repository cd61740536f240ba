/*
 * Shows a dashboard for one crop type, passed in as a PriceType argument. It covers today's price
 * range, a weekly price comparison, monthly and weather-driven disease warnings, a row of plant
 * diseases and a farming-task calendar. initData resolves the province and sends one signed
 * request carrying type, user, date and province. The JSON response is split into sections, and
 * each section that is present and non-empty fills its views and makes its container visible. Each
 * helper binds one section into text fields or a RecyclerView, and tapping an item opens the
 * matching detail activity.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.Note;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.ui.activity.DiseaseWarnActivity;
import com.veltenia.cropguard.ui.activity.PlantProtectionDetailActivity;
import com.veltenia.cropguard.ui.activity.farm.NoteDetailActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.CalendarView;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class FocusedFragment extends BaseFragment {
    @BindView(R.id.today_price)
    ConstraintLayout todayPrice;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.low_price)
    TextView lowPrice;
    @BindView(R.id.high_price)
    TextView highPrice;
    @BindView(R.id.avg_price)
    TextView avgPrice;
    @BindView(R.id.last_week_price)
    TextView lastWeekPrice;
    @BindView(R.id.this_week_price)
    TextView thisWeekPrice;
    @BindView(R.id.week_zdf_price)
    TextView weekZdfPrice;
    @BindView(R.id.week_price)
    ConstraintLayout weekPrice;
    @BindView(R.id.b)
    RecyclerView diseaseRecyclerView;
    @BindView(R.id.h)
    ConstraintLayout h;
    @BindView(R.id.g)
    RecyclerView diseaseRecycler;
    @BindView(R.id.e)
    RecyclerView noteRecyclerView;
    @BindView(R.id.warning)
    TextView warning;
    @BindView(R.id.warningWeather)
    TextView warningWeather;
    @BindView(R.id.warningWeatherRecyclerView)
    RecyclerView diseaseWeatherRecyclerView;
    @BindView(R.id.c0)
    ConstraintLayout c0;
    @BindView(R.id.d)
    RelativeLayout d;
    @BindView(R.id.c1)
    RelativeLayout c1;
    @BindView(R.id.f)
    ConstraintLayout f;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    /**
     * Bundle key under which newInstance stores the PriceType and initData reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private PriceType priceType;
    /**
     * Set in initData before the request is sent; later reused in the price headline, the disease
     * warning text and the calendar summary.
     */
    private String province = "";
    /**
     * The pending loadAllFocused subscription, kept so onDestroyView can dispose of it.
     */
    private Disposable disposable;

    /**
     * The PriceType is stored as a Serializable argument, so it comes back with the fragment's
     * arguments if Android recreates the fragment. Without it, initData sends no request.
     */
    public static FocusedFragment newInstance(PriceType priceType) {
        FocusedFragment fragment = new FocusedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, priceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_focused;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Disposing before the superclass tears down the view stops a late response from reaching
        // onNext and writing into released views. The null check covers a view destroyed before
        // any subscription was made.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() throws IOException {
        // Both branches below replace this preference value. A non-blank address gives the part
        // before its first "-", and otherwise the default "江苏省" is used. Example: address "A-B-C"
        // gives province "A", and an address with no "-" is used whole.
        province = AppUtil.getStringPreferencesInfo(requireContext(), Constant.SP_PROVINCE);
        String informationAddress = getUser().getAddress();
        if (StringUtils.isNotBlank(informationAddress)) {
            province = informationAddress.split("-")[0];
        } else {
            province = "江苏省";
        }
        // Without arguments no request is made, and every section keeps its initial state from the
        // layout.
        if (getArguments() != null) {
            priceType = (PriceType) getArguments().getSerializable(ARG_PARAM1);

            ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
            // Today's date as yyyy-MM-dd, sent as the time parameter.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = simpleDateFormat.format(new Date());

            // TreeMap keeps the keys in natural String order. Md5U.MD5Encode receives the map
            // before "sign" is added, since the argument is evaluated first, so the signature
            // covers exactly the five fields above.
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("typeName", priceType.getType());
            params.put("typeId", priceType.getId());
            params.put("userId", getUserID());
            params.put("time", format);
            params.put("province", province);
            params.put("sign", Md5U.MD5Encode(params, getContext()));
            // Callbacks are moved to the main thread because every branch of onNext updates views.
            apiService.loadAllFocused(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseData>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(ResponseData responseData) {
                    if (responseData.isSuccess()) {
                        Gson gson = new Gson();
                        JSONObject getPriceSummaryByTimes = null;
                        JSONObject diseaseWarning = null;
                        JSONObject diseaseWeatherWarning = null;
                        JSONArray diseaseGreenR = null;
                        JSONObject agriTask = null;

                        // The data payload arrives as a LinkedTreeMap. It is rebuilt as a Gson
                        // tree, serialized to a string and parsed with fastjson, so each section
                        // can be read with JSONObject getters.
                        LinkedTreeMap treeMap = (LinkedTreeMap) responseData.getData();
                        JsonElement jsonElement = gson.toJsonTree(treeMap);
                        JsonObject asJsonObject = jsonElement.getAsJsonObject();
                        JSONObject plainJsonObject = JSON.parseObject(asJsonObject.toString());
                        // mrhq holds the day's minimum, maximum and average price; its block is
                        // shown only when the key is present.
                        getPriceSummaryByTimes = plainJsonObject.getJSONObject("mrhq");
                        if (getPriceSummaryByTimes != null) {
                            todayPrice.setVisibility(View.VISIBLE);
                            priceSummarySuccess(getPriceSummaryByTimes);
                        }
                        // The weekly fields are filled either way: with the server's figures when
                        // price4Week exists, otherwise with the placeholder text. Only the first
                        // case makes the container visible.
                        JSONObject price4Week = plainJsonObject.getJSONObject("price4Week");
                        if (price4Week != null) {
                            weekPrice.setVisibility(View.VISIBLE);
                            onWeekSuccess(price4Week);
                        } else {
                            onWeekSuccess(null);
                        }


                        // A disease section is shown only when its array is non-empty. This branch
                        // expects diseaseData to be present whenever diseaseWarning is.
                        diseaseWarning = plainJsonObject.getJSONObject("diseaseWarning");
                        if (diseaseWarning != null) {
                            JSONArray diseaseData = diseaseWarning.getJSONArray("diseaseData");
                            if (diseaseData.size() > 0) {
                                diseaseWaring(diseaseWarning);
                                c0.setVisibility(View.VISIBLE);
                            }
                        }

                        // The weather-driven section reads its "data" array and reveals two
                        // containers, one of which the monthly warning section also reveals.
                        diseaseWeatherWarning = plainJsonObject.getJSONObject("diseaseWeatherWarning");
                        if (diseaseWeatherWarning != null) {
                            JSONArray data = diseaseWeatherWarning.getJSONArray("data");
                            if (data.size() > 0) {
                                diseaseWeatherWaring(diseaseWeatherWarning);
                                c0.setVisibility(View.VISIBLE);
                                c1.setVisibility(View.VISIBLE);
                            }
                        }
                        // diseaseGreenR is an array of plant disease records, mapped straight to
                        // PlantDisease objects for the horizontal row.
                        diseaseGreenR = plainJsonObject.getJSONArray("diseaseGreenR");
                        if (diseaseGreenR != null) {
                            if (diseaseGreenR.size() > 0) {
                                List<PlantDisease> plantDiseases = JSONObject.parseArray(diseaseGreenR.toJSONString(), PlantDisease.class);
                                diseaseByName(plantDiseases);
                                f.setVisibility(View.VISIBLE);
                            }
                        }

                        // agriTask becomes an AgriTask for the calendar, whose summary reads the
                        // province, a "-", and today's date in yyyy/MM/dd form.
                        agriTask = plainJsonObject.getJSONObject("agriTask");

                        if (agriTask!=null){
                            AgriTask agriTask1 = JSON.toJavaObject(agriTask, AgriTask.class);
                            calendarView.setData(agriTask1);
                            calendarView.setSummary(province + "-" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
                            h.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are only printed, so every section stays hidden.
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Each price falls back to the placeholder text when it is missing or blank. The headline
     * includes the province resolved in initData.
     */
    private void priceSummarySuccess(JSONObject getPriceSummaryByTimes) {
        String minPrice = getPriceSummaryByTimes.getString("minPrice");
        String maxPrice = getPriceSummaryByTimes.getString("maxPrice");
        String avgPrice = getPriceSummaryByTimes.getString("avgPrice");
        text.setText("今日" + province + "报价(单位:元/公斤)");
        lowPrice.setText(StringUtils.isBlank(minPrice) ? "暂无数据" : minPrice);
        highPrice.setText(StringUtils.isBlank(maxPrice) ? "暂无数据" : maxPrice);
        this.avgPrice.setText(StringUtils.isBlank(avgPrice) ? "暂无数据" : avgPrice);
    }


    /**
     * Binds notes into a vertical list showing type, title, author and date, with a thumbnail
     * taken from the first <img> tag in the note's HTML content. Tapping a row passes the whole
     * Note to NoteDetailActivity.
     */
    private void findNoteByTypeName(List<Note> notes) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        MultiAdapter<Note> noteMultiAdapter = new MultiAdapter<Note>(getActivity(), notes, R.layout.item_note_focus) {
            @Override
            public void convert(MultiViewHolder holder, Note item, int position) {
                String content = item.getContent();
                if (content.contains("<img")) {
                    holder.getView(R.id.image).setVisibility(View.VISIBLE);
                    // Finds the first "src" after "<img" and skips five characters, past src=",
                    // then reads up to the next quote. For <p><img src="a.jpg"></p>, "<img" is at
                    // 3 and "src" at 8, so reading starts at 13 and yields a.jpg.
                    int src = content.indexOf("src", content.indexOf("<img")) + 5;
                    holder.setImageUrl(R.id.image, content.substring(src, content.indexOf("\"", src)));
                } else {
                    // The image is hidden explicitly because a recycled row may still show an
                    // earlier note's picture.
                    holder.getView(R.id.image).setVisibility(View.GONE);
                }
                holder.setText(R.id.type, item.getType());
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.name, item.getUserName());
                holder.setText(R.id.time, MyUtils.dateToStr(item.getTime(), "yyyy/MM/dd"));
            }
        };
        noteMultiAdapter.setOnClickListener(i -> {
            Intent intent = new Intent(getActivity(), NoteDetailActivity.class).putExtra("data", notes.get(i));
            startActivity(intent);
        }, false);
        noteRecyclerView.setLayoutManager(linearLayoutManager);
        noteRecyclerView.setAdapter(noteMultiAdapter);
    }


    /**
     * Binds plant diseases into a horizontal row of circular thumbnails with shortened titles.
     * Tapping an item sends its PlantDisease to PlantProtectionDetailActivity.
     */
    private void diseaseByName(List<PlantDisease> plantDiseases) {
        MultiAdapter<PlantDisease> diseaseMultiAdapter = new MultiAdapter<PlantDisease>(getContext(), plantDiseases, R.layout.item_image_text_focus) {
            @Override
            public void convert(MultiViewHolder holder, PlantDisease item, int position) {
                String imgWithoutWatermark = item.getImgWithoutWatermark();

                // Image source priority: the watermarked JSON list if it is non-blank, else the
                // unwatermarked one. Only when both are blank is the plain img URL used.
                if (!StringUtils.isNotBlank(imgWithoutWatermark)) {
                    imgWithoutWatermark = "";
                }
                String imgWithWatermark = item.getImgWithWatermark();
                if (StringUtils.isNotBlank(imgWithWatermark)) {
                    imgWithoutWatermark = imgWithWatermark;
                }
                if (StringUtils.isNotBlank(imgWithoutWatermark)) {
                    // The chosen string is parsed as a JSON array of objects, and only the first
                    // element's img is used. It is prefixed with Constant.HOST_IMAGE when it
                    // contains no "http".
                    JSONArray arr = JSON.parseArray(imgWithoutWatermark);
                    if (arr != null && arr.size() > 0) {
                        String img = arr.getJSONObject(0).getString("img");
                        if (!img.contains("http")) {
                            img = Constant.HOST_IMAGE + img;
                        }
                        holder.setImageUrlCircle(R.id.image, img);
                    }
                } else {
                    holder.setImageUrlCircle(R.id.image, item.getImg());
                }
                String title = item.getTitle();
                // Titles longer than five characters are cut to their first four. A six-character
                // title shows four characters, while a five-character title shows in full.
                holder.setText(R.id.name, title.length() > 5 ? title.substring(0, 4) : title);
            }
        };
        diseaseMultiAdapter.setOnClickListener(i -> {
            Intent intent = new Intent(getContext(), PlantProtectionDetailActivity.class);
            intent.putExtra("data", plantDiseases.get(i));
            startActivity(intent);
        }, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        diseaseRecycler.setLayoutManager(linearLayoutManager);
        diseaseRecycler.setAdapter(diseaseMultiAdapter);
    }


    /**
     * AppUtil.checkNotNull decides whether all three fields get the server's figures or the
     * placeholder. radioStr is shown exactly as received.
     */
    private void onWeekSuccess(JSONObject data) {
        if (AppUtil.checkNotNull(data)) {
            lastWeekPrice.setText(data.getString("lastAvgPrice"));
            thisWeekPrice.setText(data.getString("price"));
            weekZdfPrice.setText(data.getString("radioStr"));
        } else {
            lastWeekPrice.setText("暂无数据");
            thisWeekPrice.setText("暂无数据");
            weekZdfPrice.setText("暂无数据");
        }

    }


    private void diseaseWaring(JSONObject diseaseWarning) {
        JSONArray diseaseData = diseaseWarning.getJSONArray("diseaseData");
        if (diseaseData.size() > 0) {
            // Calendar.MONTH counts from 0, so adding 1 gives the month as people write it: the
            // fifth month yields 4 and is shown as 5.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            // Uses priceType, which initData sets before the request is sent.
            warning.setText(province + priceType.getType() + "在" + month + "月" + "可能会发生以下病虫害");
            initDisease(diseaseData, 1);
        }
    }

    private void diseaseWeatherWaring(JSONObject diseaseWarning) {
        JSONArray data = diseaseWarning.getJSONArray("data");
        // Each element of data wraps its disease in a "disease" object. These inner objects are
        // collected in order into a new array, which is passed to initDisease.
        JSONArray arr = new JSONArray();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                JSONObject o = data.getJSONObject(i);
                JSONObject disease = o.getJSONObject("disease");
                arr.add(disease);
            }
            initDisease(arr, 2);
        }
    }


    /**
     * type 1 builds a three-column grid of names for the monthly warnings, and any other value
     * builds the horizontal image row for weather warnings. Both open DiseaseWarnActivity with the
     * item's JSON text as the "data" extra.
     */
    private void initDisease(JSONArray diseaseArr, int type) {
        List<JSONObject> diseaseList = new ArrayList<>();
        for (int i = 0; i < diseaseArr.size(); i++) {
            diseaseList.add(diseaseArr.getJSONObject(i));
        }
        if (type == 1) {
            MultiAdapter<JSONObject> diseaseMultiAdapter = new MultiAdapter<JSONObject>(getContext(), diseaseList, R.layout.item_disease_warn) {
                @Override
                public void convert(MultiViewHolder holder, JSONObject item, int position) {
                    holder.setText(R.id.name, item.getString("name"));
                    // The click handler is attached to the name view inside convert, so each bind
                    // replaces it with one tied to the current item. No adapter-level listener is
                    // used here.
                    holder.getView(R.id.name).setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), DiseaseWarnActivity.class);
                        intent.putExtra("data", item.toJSONString());
                        startActivity(intent);
                    });
                }
            };
            // Three equal columns, so the warnings read as rows of three names.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
            diseaseRecyclerView.setLayoutManager(linearLayoutManager);
            diseaseRecyclerView.setAdapter(diseaseMultiAdapter);
        } else {
            MultiAdapter<JSONObject> diseaseMultiAdapter = new MultiAdapter<JSONObject>(getContext(), diseaseList, R.layout.item_image_text_focus) {
                @Override
                public void convert(MultiViewHolder holder, JSONObject item, int position) {
                    String images = item.getString("images");
                    if (StringUtils.isNotBlank(images)) {
                        JSONArray arr = JSON.parseArray(images);
                        if (arr != null && arr.size() > 0) {
                            String img = arr.getJSONObject(0).getString("img");
                            // Relative image paths are prefixed with Constant.HOST_IMAGE. A value
                            // that already contains "http" is used unchanged.
                            if (!img.contains("http")) {
                                img = Constant.HOST_IMAGE + img;
                            }
                            holder.setImageUrlCircle(R.id.image, img);
                        }
                    }
                    holder.setText(R.id.name, item.getString("name"));
                }
            };
            diseaseMultiAdapter.setOnClickListener(i -> {
                Intent intent = new Intent(getContext(), DiseaseWarnActivity.class);
                // Index i reads from diseaseArr, which holds the same elements in the same order
                // as diseaseList.
                intent.putExtra("data", diseaseArr.getJSONObject(i).toJSONString());
                startActivity(intent);
            }, false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            diseaseWeatherRecyclerView.setLayoutManager(linearLayoutManager);
            diseaseWeatherRecyclerView.setAdapter(diseaseMultiAdapter);
        }


    }
}
