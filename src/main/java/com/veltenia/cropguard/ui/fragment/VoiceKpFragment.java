/*
 * Shows the result of a search for a spoken phrase: a TextView title and a WebView holding HTML
 * content. newInstance stores the phrase and a source tag in the argument bundle, and onCreate
 * reads them back and builds the ApiService. onCreateView binds the views, creates both observers
 * in initObserver and then picks the search by tag. On the "bh" path the keyword search feeds
 * bhProgressObserver, which renders the first Disease, while kpProgressObserver renders the first
 * row of a JSONP body. onDestroy disposes the subscription held by one observer.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.Disease;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语截搜索的结果显示页面
 */
public class VoiceKpFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String VOICE_TEXT = "voiceText";
    private static final String FROM = "from";

    /**
     * Both stay null when the fragment has no arguments; voiceText is the initial title and the
     * search keyword, and from selects the search.
     */
    private String voiceText;
    private String from;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contentText)
    WebView contentText;

    private ApiService apiService;

    public VoiceKpFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param voiceText Parameter 1.
     * @param from Parameter 2.
     * @return A new instance of fragment VoiceKpFragment.
     */
    public static VoiceKpFragment newInstance(String voiceText, String from) {
        // Arguments go in a Bundle rather than constructor parameters so the values survive when
        // the system recreates the fragment through the empty constructor.
        VoiceKpFragment fragment = new VoiceKpFragment();
        Bundle args = new Bundle();
        args.putString(VOICE_TEXT, voiceText);
        args.putString(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            voiceText = getArguments().getString(VOICE_TEXT);
            from = getArguments().getString(FROM);
        }


        // Created here, before onCreateView, because searchBH calls it as soon as the view is
        // built.
        apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voice_kp, container, false);
        // Binding must come before any use of title or contentText below.
        ButterKnife.bind(this, view);
        title.setText(voiceText);

        // Must run before the search, because searchBH subscribes bhProgressObserver and RxJava
        // rejects a null observer with a NullPointerException.
        initObserver();

        // from must be non-null here. Only "kp" and "bh" start a search; any other tag leaves the
        // spoken phrase as the title and the WebView empty.
        if (from.equals("kp")) {
            searchKP(voiceText);
        } else if (from.equals("bh")) {
            searchBH(voiceText);
        }

        return view;
    }

    /**
     * Both are created by initObserver and read by onDestroy to dispose their subscriptions.
     */
    ProgressObserver<ResponseData<List<Disease>>> bhProgressObserver;
    ProgressObserver<ResponseBody> kpProgressObserver;

    public void initObserver() {
        bhProgressObserver = new ProgressObserver<ResponseData<List<Disease>>>(getActivity()) {

            @Override
            public void onNext(ResponseData<List<Disease>> responseData) {
                try {
                    // Only code 1 counts as success; any other code leaves the views as they were.
                    if (responseData.getCode() == 1) {
                        List<Disease> data = responseData.getData();
                        // Only the first Disease is shown, even when several match.
                        if (AppUtil.checkNotNull(data)) {
                            String diseaseTitle = data.get(0).getTitle();
                            String content = data.get(0).getContent();
                            String css = "<style>font-size:30px</style>";
                            content = css + content;
                            // The two-argument fromHtml exists from API 24. Both branches turn the
                            // HTML title into plain text, so for "<b>Rust</b>" the title reads
                            // "Rust".
                            if (Build.VERSION.SDK_INT >= 24) {
                                title.setText(Html.fromHtml(diseaseTitle, Html.FROM_HTML_MODE_LEGACY).toString());
                            } else {
                                title.setText(Html.fromHtml(diseaseTitle).toString());
                            }
                            contentText.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                        } else {
                            title.setText("对不起，我还不知道呢");
                            contentText.loadData("", "text/html;charset=UTF-8", null);
                        }
                    }
                } catch (Exception ex) {
                    // A failure while reading or rendering is only printed, and the views keep
                    // their earlier content.
                    ex.printStackTrace();
                }
            }
        };

        kpProgressObserver = new ProgressObserver<ResponseBody>(getActivity()) {

            @Override
            public void onNext(ResponseBody val) {
                try {
                    // string() reads the whole body at once and can be called only once per body.
                    String res = val.string();
                    // the response is JSONP: keep only what lies between the outer parentheses
                    res = res.substring(res.indexOf("(") + 1, res.lastIndexOf(")"));
                    // For the body cb({"rows":[]}) the substring is {"rows":[]}. For cb() it is
                    // empty and the blank check skips parsing. A body with no parentheses makes
                    // substring throw, and the catch below absorbs it.
                    if (StringUtils.isNotBlank(res)) {
                        JSONObject json = new JSONObject(res);
                        // getJSONArray throws JSONException when "rows" is missing, which ends
                        // this call in the catch.
                        JSONArray array = json.getJSONArray("rows");
                        // Unlike the bh path, an empty rows array shows no apology and leaves the
                        // views unchanged.
                        if (array.length() > 0) {
                            JSONObject data = (JSONObject) array.get(0);
                            String diseaseTitle = data.getString("title");
                            String content = data.getString("content");
                            // The style block is placed ahead of the server HTML, as in the bh
                            // observer.
                            String css = "<style type=\"text/css\"> font-size:50px</style>";
                            content = css + content;
                            Log.i("zhou", content);
                            if (Build.VERSION.SDK_INT >= 24) {
                                title.setText(Html.fromHtml(diseaseTitle, Html.FROM_HTML_MODE_LEGACY).toString());
                            } else {
                                title.setText(Html.fromHtml(diseaseTitle).toString());
                            }
                            contentText.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                        }
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Fills a local map with the keyword and fixed search flags, a page size of 1 among them.
     */
    public void searchKP(String title) {
        Map<String, String> map = new HashMap();
        map.put("fulltext", "yes");
        map.put("needPureContent", "true");
        map.put("searchTotalNum", "false");
        map.put("pageSize", "1");
        map.put("keywords", title);

    }

    public void searchBH(String title) {
        Map<String, String> map = new HashMap();
        map.put("keywords", title);
        // The request runs on the io scheduler and results come back on the main thread, which
        // onNext needs because it writes to title and the WebView.
        apiService.searchDiseaseByKeyword(title).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bhProgressObserver);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only one subscription is disposed: the kp observer's when it holds a Disposable,
        // otherwise the bh observer's.
        if (kpProgressObserver != null && kpProgressObserver.getDisposable() != null) {
            kpProgressObserver.getDisposable().dispose();
        } else if (bhProgressObserver != null && bhProgressObserver.getDisposable() != null) {
            bhProgressObserver.getDisposable().dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
