/*
 * Shows a Weather item's HTML content in a WebView, keeping the item in the fragment arguments so
 * it is restored when the fragment is recreated.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.Weather;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.IOException;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeatherFragment extends BaseFragment {

    private Weather weather;

    @BindView(R.id.webView)
    WebView webView;


    public WeatherFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the item both in the field and in the arguments as a Parcelable under the key
     * "weather", the same key onCreate reads.
     */
    public WeatherFragment(Weather weather) {
        this.weather = weather;
        Bundle args = new Bundle();
        args.putParcelable("weather", weather);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            weather = getArguments().getParcelable("weather");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_weather;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The content is loaded with a null base URL and a style block in front that sets 20px
        // text, removes body padding and margin, and scales images to 90% width; nothing loads
        // when the check on weather fails.
        if (AppUtil.checkNotNull(weather))
            webView.loadDataWithBaseURL(null, "<style>body{font-size:20px;padding:0;margin:0}img{width:90%}</style>"+weather.getContent(), "text/html", "utf-8", null);
    }

    @Override
    protected void initData() throws IOException {

    }
}
