/*
 * Collects four query choices (region, month, variety and plant part) through pick-list dialogs,
 * then opens TuPuResultActivity with them when submit is tapped. The region and variety lists come
 * from ApiService calls. The part list is fetched for the chosen variety, and the month list is
 * built locally. Each dialog is a RecyclerView grid inside a MyDialog, and a tap stores the choice
 * in a field and shows it in the matching label. The four String fields are the shared state that
 * onViewClicked validates, and a variety must be picked before its parts can load.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.Province;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.Tupu1;
import com.veltenia.cropguard.ui.activity.TuPuResultActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

public class TuPu1Fragment extends BaseFragment {


    /**
     * Labels showing the current selections; the generated TuPu1Fragment_ViewBinding fills these
     * from the layout before initViews runs.
     */
    @BindView(R.id.provinceTextView)
    TextView provinceTextView;
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.positionTextView)
    TextView positionTextView;


    /**
     * Kept as fields so that each item click listener can dismiss its own dialog; every tap on a
     * selector builds a new dialog and overwrites the field.
     */
    private Dialog provinceDialog;
    private Dialog monthDialog;
    private Dialog typeDialog;
    private Dialog positionDialog;


    /**
     * Selection state read by submit; a value counts as unset whenever AppUtil.checkNotNull
     * rejects it. typePosition holds the chosen part and is sent under the "position" key.
     */
    private String province;
    private String month;
    private String type;
    private String typePosition;



    @Override
    protected int setLayout() {
        return R.layout.fragment_tu_pu1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The region is restored from preferences under Constant.SP_PROVINCE, so a returning user
        // may already have it chosen; the label is updated only when a value is present.
        province = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_PROVINCE);
        if (AppUtil.checkNotNull(province)) {
            provinceTextView.setText(province);
        }
        // Calendar.MONTH is zero-based, and the additions run left to right before the string
        // join: in January 0 + 1 = 1, giving "1月". This preselects the current month, so submit
        // never fails on month unless the user changes it.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1 + "月";
        monthTextView.setText(month);
    }

    @Override
    protected void initData() throws IOException {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Single handler for all five bound views: four open pickers and submit validates and
     * launches.
     */
    @OnClick({R.id.province, R.id.month, R.id.type, R.id.position, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.province:
                initProvinces();
                break;
            case R.id.month:
                initMonth();
                break;
            case R.id.type:
                initTupuType();
                break;
            case R.id.position:
                initPosition();
                break;
            case R.id.submit:

                // Fields are checked in the order region, month, variety, part; the first missing
                // one shows its prompt toast and nothing is launched.
                if (!AppUtil.checkNotNull(province)) {
                    toast("请选择地区");
                    return;
                }
                if (!AppUtil.checkNotNull(month)) {
                    toast("请选择月份");
                    return;
                }
                if (!AppUtil.checkNotNull(type)) {
                    toast("请选择品种");
                    return;
                }
                if (!AppUtil.checkNotNull(typePosition)) {
                    toast("请选择部位");
                    return;
                }
                // These extra keys are the contract with TuPuResultActivity; the part travels
                // under "position", not "typePosition".
                Intent intent = new Intent(getActivity(), TuPuResultActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("month", month);
                intent.putExtra("type", type);
                intent.putExtra("position", typePosition);
                startActivity(intent);
                break;
        }
    }



    /**
     * Loads regions through the caching Retrofit instance and, only when the response code is 1,
     * shows a 4-column grid of region names. Any other code silently shows nothing, while a failed
     * request shows the retry toast. The subscription is added to the inherited requests
     * collection.
     */
    private void initProvinces() {
        requests.add(MyRetrofitHelper.getCacheRetrofit(getContext()).create(ApiService.class).province()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<List<Province>>>() {
                    @Override
                    public void accept(ResponseData<List<Province>> responseData) {
                        if (responseData.getCode() == 1) {
                            final List<String> list = new ArrayList<>();
                            final List<Province> provincesList = responseData.getData();
                            for (Province item : provincesList) {
                                list.add(item.getProvince());
                            }
                            View view = View.inflate(getContext(), R.layout.dialog_tupu, null);
                            RecyclerView recyclerView = view.findViewById(R.id.recycler);
                            MultiAdapter<Province> adapter = new MultiAdapter<Province>(getContext(), provincesList, R.layout.item_text) {
                                @Override
                                public void convert(MultiViewHolder holder, Province data, int position) {
                                    holder.setText(R.id.name, data.getProvince());
                                }
                            };
                            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // The tapped index refers to provincesList, the same list the
                                    // adapter renders, so the index and the name always line up.
                                    province = provincesList.get(position).getProvince();
                                    provinceTextView.setText(province);
                                    provinceDialog.dismiss();
                                }
                            }, false);
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                            recyclerView.setAdapter(adapter);
                            provinceDialog = MyDialog.showDialog(getActivity(), view, true, 0.8f, 0f);
                            provinceDialog.show();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast("加载失败，请稍后重试");
                    }
                }));
    }

    /**
     * Builds the twelve month labels "1月" to "12月" locally (i runs 1 to 12) and shows them in a
     * 3-column grid without any network call.
     */
    private void initMonth() {
        final List<String> month = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            month.add(i + "月");
        }
        View view = View.inflate(getContext(), R.layout.dialog_tupu, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        MultiAdapter<String> adapter = new MultiAdapter<String>(getContext(), month, R.layout.item_text) {
            @Override
            public void convert(MultiViewHolder holder, String data, int position) {
                holder.setText(R.id.name, data);
            }
        };
        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The local list is also called month and hides the field, so the field must be
                // reached through TuPu1Fragment.this.
                TuPu1Fragment.this.month = month.get(position);
                monthTextView.setText(TuPu1Fragment.this.month);
                monthDialog.dismiss();
            }
        }, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        monthDialog = MyDialog.showDialog(getActivity(), view, true, 0.8f, 0f);
        monthDialog.show();
    }

    /**
     * Loads the variety list through the non-caching Retrofit instance; as with regions, only code
     * 1 opens the 4-column dialog.
     */
    private void initTupuType() {
        requests.add(MyRetrofitHelper.getRetrofit().create(ApiService.class).tupuType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<List<Tupu1>>>() {
                    @Override
                    public void accept(ResponseData<List<Tupu1>> responseData) throws Exception {
                        if (responseData.getCode() == 1) {
                            final List<Tupu1> list = responseData.getData();
                            View view = View.inflate(getContext(), R.layout.dialog_tupu, null);
                            RecyclerView recyclerView = view.findViewById(R.id.recycler);
                            MultiAdapter<Tupu1> adapter = new MultiAdapter<Tupu1>(getContext(), list, R.layout.item_text) {
                                @Override
                                public void convert(MultiViewHolder holder, Tupu1 data, int position) {
                                    holder.setText(R.id.name, data.getName());
                                }
                            };
                            adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // Parts depend on the variety, so choosing a variety clears
                                    // any earlier part and restores the placeholder label; submit
                                    // will then require a new part selection.
                                    typePosition = "";
                                    positionTextView.setText("选择部位");

                                    type = list.get(position).getName();
                                    typeTextView.setText(type);
                                    typeDialog.dismiss();
                                }
                            }, false);
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                            recyclerView.setAdapter(adapter);
                            typeDialog = MyDialog.showDialog(getActivity(), view, true, 0.8f, 0f);
                            typeDialog.show();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast("加载失败，请稍后重试");
                    }
                }));
    }

    /**
     * Requires a variety first, because the part request is built from it; without one it only
     * shows the "choose variety first" toast.
     */
    private void initPosition() {
        // Created fresh for each call and filled inside the callback; the adapter and the click
        // listener both read this same list.
        final List<String> list = new ArrayList<>();
        if (!AppUtil.checkNotNull(type)) {
            toast("请先选择品种");
            return;
        }

        // The variety name is appended as the type query parameter of a full URL passed to
        // tupuPosition, and the raw response body is parsed here rather than mapped to an entity.
        requests.add(MyRetrofitHelper.getRetrofit().create(ApiService.class).tupuPosition("http://kg.example:8080/zstp/api/getPositionByType?type="+type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // The body is expected to hold a "data" array of strings. Any exception in
                        // this consumer, such as an unreadable body or a missing array, is passed
                        // by RxJava to the error consumer, which shows the failure toast.
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(responseBody.string());
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            list.add(jsonArray.getString(i));
                        }
                        View view = View.inflate(getContext(), R.layout.dialog_tupu, null);
                        RecyclerView recyclerView = view.findViewById(R.id.recycler);
                        MultiAdapter<String> adapter = new MultiAdapter<String>(getContext(), list, R.layout.item_text) {
                            @Override
                            public void convert(MultiViewHolder holder, String data, int position) {
                                holder.setText(R.id.name, data);
                            }
                        };
                        adapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                typePosition = list.get(position);
                                positionTextView.setText(typePosition);
                                positionDialog.dismiss();
                            }
                        }, false);
                        // Parts use a 3-column grid, like months; regions and varieties use 4.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        recyclerView.setAdapter(adapter);
                        positionDialog = MyDialog.showDialog(getActivity(), view, true, 0.8f, 0f);
                        positionDialog.show();



                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast("加载失败，请稍后重试");
                    }
                }));
    }


}
