/*
 * Drives the home screen. It shows today's day and month, two weather lines, and either a tab
 * pager of the user's focused price types or a prompt to add some. Each button checks login first
 * and then opens its screen. initData starts two independent weather requests, then reads the
 * focused types into priceTypes, which the pager adapter reads from. The list from the first
 * weather request is handed to WeatherActivity when the weather line is tapped. Returning from
 * FocusActivity with the matching result runs initData again.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.Weather;
import com.veltenia.cropguard.ui.activity.DiagnosisActivity;
import com.veltenia.cropguard.ui.activity.DiseaseSearchActivity;
import com.veltenia.cropguard.ui.activity.FCActivity;
import com.veltenia.cropguard.ui.activity.FocusActivity;
import com.veltenia.cropguard.ui.activity.ImageClassifyActivity;
import com.veltenia.cropguard.ui.activity.Mrhq2Activity;
import com.veltenia.cropguard.ui.activity.NongYaoSearchActivity;
import com.veltenia.cropguard.ui.activity.Price365Activity;
import com.veltenia.cropguard.ui.activity.PriceForecastingActivity;
import com.veltenia.cropguard.ui.activity.PriceTrendActivity;
import com.veltenia.cropguard.ui.activity.Voice1Activity;
import com.veltenia.cropguard.ui.activity.WeatherActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.ScrollingTextView;
import com.veltenia.cropguard.util.view.WrapContentHeightViewPager;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class Home1Fragment extends BaseFragment {
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.weather)
    ScrollingTextView weather;
    @BindView(R.id.myfocus)
    ConstraintLayout myfocusLinear;
    @BindView(R.id.add_focus)
    ConstraintLayout addFocus;
    @BindView(R.id.search)
    ConstraintLayout search;
    @BindView(R.id.weather_icon)
    ImageView weatherIcon;
    @BindView(R.id.searchHint)
    TextView searchHint;
    @BindView(R.id.weatherToday)
    ScrollingTextView weatherToday;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.fyzz)
    ImageView fyzz;
    @BindView(R.id.jgjc)
    ImageView jgjc;
    @BindView(R.id.self_diagnosis)
    ImageView selfDiagnosis;
    @BindView(R.id.nszd)
    ImageView nszd;
    private MyPagerAdapter myPagerAdapter;
    /**
     * This list is replaced by the first weather response. It stays empty until that response
     * arrives, so a tap before then passes an empty list on.
     */
    ArrayList<Weather> weatherList = new ArrayList<>();
    /**
     * The pager adapter reads this list for its count, pages and titles, so it must be filled
     * before the adapter is set.
     */
    private List<PriceType> priceTypes = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Calendar instance = Calendar.getInstance();
        int date = instance.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so the switch adds 1. For example, March gives 2, which
        // selects case 3.
        int i = instance.get(Calendar.MONTH);
        day.setText("" + date);
        // The label starts as the first month's text. Each value from 1 to 12 has its own case, so
        // the start value only matters if the switch is skipped.
        String s = "一月";
        switch (i + 1) {
            case 1:
                s = "一月";
                break;
            case 2:
                s = "二月";
                break;
            case 3:
                s = "三月";
                break;
            case 4:
                s = "四月";
                break;
            case 5:
                s = "五月";
                break;
            case 6:
                s = "六月";
                break;
            case 7:
                s = "七月";
                break;
            case 8:
                s = "八月";
                break;
            case 9:
                s = "九月";
                break;
            case 10:
                s = "十月";
                break;
            case 11:
                s = "十一月";
                break;
            case 12:
                s = "十二月";
                break;

        }
        month.setText(s);

    }

    @Override
    protected void initData() {
        initWeather();
        // When the focused list is null or empty, only the add-focus prompt is shown. Otherwise
        // the prompt is hidden and a new adapter is built over the fresh list.
        priceTypes = MyUtils.getAllFocused(getContext());
        if (!AppUtil.checkNotNull(priceTypes)) {
            addFocus.setVisibility(View.VISIBLE);
            myfocusLinear.setVisibility(View.GONE);
        } else {
            addFocus.setVisibility(View.GONE);
            myfocusLinear.setVisibility(View.VISIBLE);
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(myPagerAdapter);
            // Keeps up to 10 pages on each side of the current one alive, so swiping between tabs
            // does not recreate their fragments.
            viewPager.setOffscreenPageLimit(10);
            // Tabs take their labels from MyPagerAdapter.getPageTitle.
            tab.setupWithViewPager(viewPager);
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Several of these ids, such as start_voice, paizhao, jgyc, jgzs and mrhq, are not bound
     * fields and are only wired for clicks. Every branch opens its screen only when
     * MyUtils.checkLogin returns true. Most branches also pass a label to userClick first.
     */
    @OnClick({R.id.nszd, R.id.start_voice, R.id.paizhao, R.id.jgyc, R.id.add_focus, R.id.search, R.id.self_diagnosis, R.id.fyzz, R.id.jgjc, R.id.jgzs, R.id.weather,
            R.id.mrhq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:

                if (MyUtils.checkLogin(getActivity())) {
                    startActivity(new Intent(getContext(), DiseaseSearchActivity.class));
                }
                break;
            case R.id.start_voice:
                if (MyUtils.checkLogin(getActivity())) {
                    startActivity(new Intent(getContext(), Voice1Activity.class));
                }
                break;
            case R.id.weather:
                if (MyUtils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getContext(), WeatherActivity.class);
                    // Passes whatever weatherList holds at tap time as a parcelable list extra.
                    intent.putParcelableArrayListExtra("data", weatherList);
                    startActivity(intent);
                }
                break;
            case R.id.jgzs:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("价格走势");
                    startActivity(new Intent(getContext(), PriceTrendActivity.class));
                }
                break;
            case R.id.jgjc:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("价格监测");
                    startActivity(new Intent(getContext(), Price365Activity.class));
                }
                break;
            case R.id.jgyc:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("价格预测");
                    startActivity(new Intent(getContext(), PriceForecastingActivity.class));
                }
                break;
            case R.id.fyzz:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("用药指导");
                    startActivity(new Intent(getContext(), NongYaoSearchActivity.class));
                }
                break;
            case R.id.nszd:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("农事指导");
                    startActivity(new Intent(getContext(), FCActivity.class));
                }
                break;
            case R.id.mrhq:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("每日行情");
                    startActivity(new Intent(getContext(), Mrhq2Activity.class));
                }
                break;
            case R.id.add_focus:
                if (MyUtils.checkLogin(getActivity())) {
                    // Request code 8 is the one onActivityResult waits for.
                    startActivityForResult(new Intent(getContext(), FocusActivity.class), 8);
                }
                break;
            case R.id.paizhao:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("拍照诊断");
                    startActivity(new Intent(getActivity(), ImageClassifyActivity.class));
                }
                break;
            case R.id.self_diagnosis:
                if (MyUtils.checkLogin(getActivity())) {
                    userClick("智能自诊");
                    startActivity(new Intent(getActivity(), DiagnosisActivity.class));
                }
                break;
        }
    }

    /** FocusActivity answers 11 once it has stored the user's new focuses: the pager is built again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calling initData again also sends both weather requests a second time, not only the
        // focus reload.
        if (requestCode == 8 && resultCode == 11) {
            initData();
        }
    }

    private void initWeather() {
        // The first request goes through the Retrofit ApiService. It runs on the io scheduler and
        // delivers its result on the main thread.
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        Observable<ResponseData<ArrayList<Weather>>> weather = apiService.weather();
        weather.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<ArrayList<Weather>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the shared requests collection along with
                        // the second request's subscription.
                        requests.add(d);
                    }

                    @Override
                    public void onCustomNext(ResponseData<ArrayList<Weather>> responseData) {
                        weatherList = responseData.getData();
                        if (AppUtil.checkNotNull(weatherList)) {
                            StringBuilder stringBuilder = new StringBuilder();
                            // Each entry contributes its subtitle, or its title when the subtitle
                            // is blank. The text is set inside the loop, so for entries A and B
                            // the line shows "A" and then "AB" after the header.
                            for (Weather weather1 : weatherList) {
                                String subTitle = weather1.getSubTitle();
                                if (StringUtils.isNotBlank(subTitle)) {
                                    stringBuilder.append(subTitle);
                                } else {
                                    stringBuilder.append(weather1.getTitle());
                                }
                                // Html.fromHtml renders the header bold and red, followed by the
                                // joined text.
                                Home1Fragment.this.weather.setText(Html.fromHtml("<b><font color=\"#dd6161\">强对流天气提醒:</font></b>" + stringBuilder.toString()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        log(errMsg);
                    }
                });
        // The second request uses OkHttp directly inside Observable.create on the io scheduler. It
        // has its own 1 MiB disk cache in the external cache directory.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            File cacheDirectory = getContext().getExternalCacheDir();
            // maxAge of 3 hours on the request lets a cached answer up to 3 hours old be returned
            // without reaching the network.
            CacheControl build = new CacheControl.Builder().maxAge(3, TimeUnit.HOURS).build();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().cache(new Cache(cacheDirectory, 1024 * 1024)).build();
            String province = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_PROVINCE);
            String city = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_CITY);
            String district = AppUtil.getStringPreferencesInfo(getContext(), Constant.SP_DISTRICT);
            // The query is built from the province, city and district stored in preferences,
            // joined as plain text into the URL.
            String url = Constant.HOST + "weather?province=" + province + "&city=" + city + "&district=" + district;
            Response response = okHttpClient.newCall(new Request.Builder().cacheControl(build).url(url).get().build()).execute();
            // A non-2xx status turns into onError with a fixed message. A success emits the raw
            // body string to onNext.
            if (response.isSuccessful()) {
                String string = response.body().string();
                emitter.onNext(string);
            } else {
                emitter.onError(new Exception("获取天气失败"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject apiData = JSONObject.parseObject(s);
                        int code = apiData.getIntValue("code");
                        // The body is parsed only when code is nonzero. With code 0 the icon and
                        // today line are left as they were.
                        if (code != 0) {
                            JSONObject data = apiData.getJSONObject("data");
                            // Only the first forecast entry is used. It supplies the icon URL, the
                            // daytime text and the high and low temperatures.
                            JSONObject jsonObject = data.getJSONArray("forecasts").getJSONObject(0);
                            String iconUrl = jsonObject.getString("icon");
                            Glide.with(requireActivity()).load(iconUrl).into(weatherIcon);
                            String dayWindDir = jsonObject.getString("wd_day");
                            String dateStr = jsonObject.getString("date");
                            String week = jsonObject.getString("week");
                            String dayText = jsonObject.getString("text_day");
                            String dayWindClass = jsonObject.getString("wc_day");
                            int high = jsonObject.getIntValue("high");
                            int low = jsonObject.getIntValue("low");
                            JSONObject now = data.getJSONObject("now");
                            int temperature = now.getInteger("temp");
                            String windClass = now.getString("wind_class");
                            String windDir = now.getString("wind_dir");
                            String text = now.getString("text");
                            // Combines the day forecast with the current wind. For example, text
                            // "Sunny", low 12, high 20, direction "N" and class "3" give
                            // "Sunny,12-20℃,N:3".
                            weatherToday.setText(dayText + "," + low + "-" + high + "℃," + windDir + ":" + windClass);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the second request are only logged. The weather line keeps
                        // its previous text.
                        log(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Supplies one FocusedFragment per entry in priceTypes. The count and the tab titles come from
     * the same list, so they always match.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            PriceType priceType = priceTypes.get(position);
            // Each page is built on demand from the price type at its position, when the pager
            // asks for it.
            return FocusedFragment.newInstance(priceType);
        }

        @Override
        public int getCount() {
            return priceTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the price type's getType value.
            return priceTypes.get(position).getType();
        }

    }
}
