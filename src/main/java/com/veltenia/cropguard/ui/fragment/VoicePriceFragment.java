/*
 * Shows crop price results for a spoken query: a summary panel with the average, highest and
 * lowest prices and their places, plus a list of single price records. The query text comes in
 * through the fragment arguments and is read in onCreate. onCreateView starts loadSummary only
 * when that text is not blank. loadSummary makes the request on an IO thread and handles the JSON
 * reply on the main thread, switching between the result views and an error text. The subscription
 * is kept in summaryObserver so onDestroy can dispose it.
 */
package com.veltenia.cropguard.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.PriceInfo;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.GsonUtil;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.PriceSummaryView;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class VoicePriceFragment extends Fragment {


    /**
     * Argument key used by newInstance to write the query text and by onCreate to read it back.
     */
    private static final String VOICE_TEXT = "voiceText";


    /**
     * Query text sent to the server; it stays null when the fragment has no arguments, and then no
     * request is made.
     */
    private String voiceText;


    @BindView(R.id.erro)
    TextView errorText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.summary)
    PriceSummaryView priceSummaryView;


    /**
     * List adapter; loadSummary replaces it with a new one built over the parsed records and
     * attaches that one to recyclerView.
     */
    MultiAdapter<PriceInfo> multiAdapter;
    /**
     * Rows for the list; each successful reply replaces this with the parsed list.
     */
    List<PriceInfo> data = new ArrayList<>();

    private ApiService apiService;

    public VoicePriceFragment() {
    }

    /**
     * Puts the query text in the arguments, so the value survives when the system recreates the
     * fragment through the empty constructor.
     */
    public static VoicePriceFragment newInstance(String voiceText) {
        VoicePriceFragment fragment = new VoicePriceFragment();
        Bundle args = new Bundle();
        args.putString(VOICE_TEXT, voiceText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            voiceText = getArguments().getString(VOICE_TEXT);
        }
        // The API proxy is created once per fragment instance and used by loadSummary.
        apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_price, container, false);
        ButterKnife.bind(this, view);


        // Each row shows the record's price, its release time formatted with the yyyy-MM-dd
        // pattern, and its trading place.
        multiAdapter = new MultiAdapter<PriceInfo>(getContext(), data, R.layout.custom_mrhq_x, -1) {
            @Override
            public void convert(MultiViewHolder holder, PriceInfo priceInfo, int position) {
                holder.setText(R.id.price, priceInfo.getPrice());

                holder.setText(R.id.time, new SimpleDateFormat("yyyy-MM-dd").format(priceInfo.getReleasetime()));
                holder.setText(R.id.address, priceInfo.getTradePlace());
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Swaps the default divider for the item_divider drawable before the decoration is added.
        Drawable drawable = getResources().getDrawable(R.drawable.item_divider, null);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Blank or missing text skips the request and leaves the views as they were inflated.
        if (StringUtils.isNotBlank(voiceText)) {
            loadSummary();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * INVISIBLE hides both result views but keeps their space in the layout, and the error text
     * shows a fixed no-price-found message.
     */
    public void showError() {
        priceSummaryView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("还没有查询到价格信息哦，试试其他的吧");
    }

    /**
     * Undoes showError; loadSummary may still hide the summary afterwards when the count is zero.
     */
    public void hideError() {
        priceSummaryView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.INVISIBLE);
    }

    public void loadSummary() {

        HashMap<String, String> map = new HashMap<>();
        map.put("voiceText", voiceText);
        map.put("pageNum", "1");
        map.put("pageSize", "50");


        // The observer goes in a field rather than a local so that onDestroy can reach its
        // disposable.
        summaryObserver = new ProgressObserver<ResponseBody>(getActivity()) {
            @Override
            public void onNext(ResponseBody responseBody) {
                try {

                    String json = responseBody.string();
                    DecimalFormat df = new DecimalFormat("#.00");

                    // The reply must be a JSON object; a failed cast or a missing field throws and
                    // ends in the catch block below, leaving the views as they were.
                    JsonObject jsonObject = (JsonObject) GsonUtil.parse(json);

                    int code = jsonObject.get("code").getAsInt();
                    // Any code other than 1 counts as no result and only shows the error text.
                    if (code != 1) {
                        VoicePriceFragment.this.showError();
                    } else {
                        VoicePriceFragment.this.hideError();
                        String type = jsonObject.get("type").getAsString();
                        String maxPrice = jsonObject.get("maxPrice").getAsString();
                        String maxPlace = jsonObject.get("maxPlace").getAsString();
                        String minPrice = jsonObject.get("minPrice").getAsString();
                        String minPlace = jsonObject.get("minPlace").getAsString();
                        String avgPrice = jsonObject.get("avgPrice").getAsString();
                        int count = jsonObject.get("count").getAsInt();
                        String province = jsonObject.get("province").getAsString();
                        // The count decides the summary's visibility after hideError has made it
                        // visible; GONE also frees the summary's space, unlike INVISIBLE.
                        if (count != 0) {
                            priceSummaryView.setVisibility(View.VISIBLE);
                        } else {
                            priceSummaryView.setVisibility(View.GONE);
                        }
                        // The average is reformatted to two decimals: "3.456" becomes "3.46" and
                        // "12" becomes "12.00". With the # pattern a value below one loses its
                        // leading zero, so "0.5" becomes ".50". Text that is not a number throws
                        // and goes to the catch block.
                        String price = df.format(Double.valueOf(avgPrice));
                        // Long official names of autonomous regions and special administrative
                        // regions are cut to their common short form; for example 新疆维吾尔自治区 becomes
                        // 新疆. Any other name is shown unchanged.
                        if (province.equals("新疆维吾尔自治区")) {
                            province = "新疆";
                        } else if (province.equals("宁夏回族自治区")) {
                            province = "宁夏";
                        } else if (province.equals("香港特别行政区")) {
                            province = "香港";
                        } else if (province.equals("澳门特别行政区")) {
                            province = "澳门";
                        } else if (province.equals("西藏自治区")) {
                            province = "西藏";
                        } else if (province.equals("广西壮族自治区")) {
                            province = "广西";
                        } else if (province.equals("内蒙古自治区")) {
                            province = "内蒙古";
                        }
                        priceSummaryView.setDateProvince(province);
                        // The count is joined to an empty string to turn it into text for the
                        // summary view.
                        priceSummaryView.setTotal(count + "");
                        priceSummaryView.setType(type);
                        priceSummaryView.setAvgPrice(price);
                        priceSummaryView.setMaxPrice(maxPrice);
                        priceSummaryView.setMaxPricePlace(maxPlace);
                        priceSummaryView.setMinPrice(minPrice);
                        priceSummaryView.setMinPricePlace(minPlace);

                        JsonElement jsonElement = jsonObject.get("allPrice");
                        // An anonymous TypeToken subclass keeps the generic element type, so Gson
                        // can build PriceInfo objects instead of plain maps.
                        Type listType = new TypeToken<List<PriceInfo>>() {
                        }.getType();
                        data = (List<PriceInfo>) GsonUtil.fromJson(jsonElement, listType);

                        // When the parse gives null, the adapter already on screen is left
                        // unchanged.
                        if (data != null) {
                            // Each reply builds a new adapter over the new list; its rows set the
                            // release time directly, without the date formatting used by the
                            // adapter from onCreateView.
                            multiAdapter = new MultiAdapter<PriceInfo>(VoicePriceFragment.this.getContext(), data, R.layout.custom_mrhq_x, -1) {
                                @Override
                                public void convert(MultiViewHolder holder, PriceInfo mrhq, int position) {
                                    holder.setText(R.id.price, mrhq.getPrice());
                                    holder.setText(R.id.time, mrhq.getReleasetime());
                                    holder.setText(R.id.address, mrhq.getTradePlace());
                                }
                            };
                            recyclerView.setAdapter(multiAdapter);
                        }
                    }

                } catch (Exception e) {
                    // Errors are only printed; the screen keeps whatever state was set before the
                    // failure.
                    e.printStackTrace();
                }
            }
        };
        // Only the voice text is sent. The network work runs on an IO thread and onNext runs on
        // the main thread, where views may be changed.
        apiService.loadPriceSummary(voiceText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summaryObserver);


    }

    /**
     * Set by loadSummary and read by onDestroy; it is null until a request has been started.
     */
    ProgressObserver<ResponseBody> summaryObserver;


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops a request that is still running, so its reply does not reach the views
        // of a destroyed fragment; the two null checks skip the case where there is nothing to
        // dispose.
        if (summaryObserver != null && summaryObserver.getDisposable() != null)
            summaryObserver.getDisposable().dispose();
    }


}
