/*
 * Looks up a sentence passed as the "voice" argument and shows the first answer. initViews reads
 * the argument and calls searchBH, which posts the sentence to the knowledge service's sentence
 * search. On success, the answer's name becomes the title and its pathogenic_factors HTML is shown
 * in the WebView; on any failure the title reads "no result found".
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ISelfDiagnosisService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class VoiceFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "voice";

    @BindView(R.id.no)
    TextView no;


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.content)
    ConstraintLayout content;

    private String voice;


    public VoiceFragment() {
        // Required empty public constructor
    }

    /**
     * The sentence is stored under the "voice" key, which initViews reads back.
     */
    public static VoiceFragment newInstance(String voice) {
        VoiceFragment fragment = new VoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, voice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_voice;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without arguments nothing is requested and the layout stays as inflated; a blank
        // sentence shows the no-result view instead.
        if (getArguments() != null) {
            voice = getArguments().getString(ARG_PARAM1);
            if (StringUtils.isNotBlank(voice)) {
                searchBH(voice);
            } else {
                content.setVisibility(View.GONE);
                no.setVisibility(View.VISIBLE);
            }
        }
    }

    private void searchBH(String sentence) {
        // Sent as a map of request fields: the sentence itself and num fixed at "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("sentence", sentence);
        map.put("num", "1");

        MyRetrofitHelper.getRetrofit().create(ISelfDiagnosisService.class).searchBHNew("http://kg.example:8080/zstp/zstp_page1/searchBySentence", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // If the body cannot be read, the error is printed and the view is left
                        // unchanged.
                        String str = null;
                        try {
                            str = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(str);
                        String code = object.getString("code");
                        // Only the literal code "successed" counts as success. A null or empty
                        // answerData array and any other code all lead to the same no-result
                        // title.
                        if (code.equals("successed")) {
                            JSONArray array = object.getJSONArray("answerData");
                            if (array != null) {
                                if (array.size() > 0) {
                                    com.alibaba.fastjson.JSONObject itemObject = array.getJSONObject(0);
                                    String name = itemObject.getString("name");
                                    // The name may contain markup, so Html.fromHtml turns it into
                                    // styled text.
                                    title.setText(Html.fromHtml(name));
                                    String pathogenicFactors = itemObject.getString("pathogenic_factors");
                                    // pathogenic_factors is rendered as an HTML document with no
                                    // base URL, so relative links or images in it have nothing to
                                    // resolve against.
                                    webview.loadDataWithBaseURL(null, pathogenicFactors, "text/html", "utf-8", null);
                                } else {
                                    title.setText("未查询到结果");
                                }
                            } else {
                                title.setText("未查询到结果");
                            }
                        } else {
                            title.setText("未查询到结果");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only written through the inherited log method; the
                        // title keeps its previous text.
                        log(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initData() {

    }

}
