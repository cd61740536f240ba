/*
 * A question screen: the send button passes the text field and the answer view to the static ask
 * method. ask posts the question to the service's mgc call on a background thread. On the main
 * thread, it then writes either the reply's answer or the failure message into the answer view.
 * ask keeps no state and uses only the views it is given.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * AI问答 in Voice1Activity: the typed question goes to greenai/mgc, and its answer is shown
 * below.
 */
public class DifyFragment1 extends BaseFragment {
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.show)
    TextView show;

    public static DifyFragment1 newInstance() {
        return new DifyFragment1();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dify;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The bound views are passed in, so ask needs nothing from the fragment instance.
        send.setOnClickListener(v -> ask(editText, show));
    }

    @Override
    protected void initData() {
    }

    /** Sends the question typed in edit (a blank one is refused) and shows the answer, or why none came, in show. */
    public static void ask(EditText edit, TextView show) {
        // The text is trimmed first, so a question made only of spaces counts as blank.
        String msg = edit.getText().toString().trim();
        if (StringUtils.isBlank(msg)) {
            AppUtil.showToast(edit.getContext(), "请输入问题");
            return;
        }
        // A Retrofit service is created on each call; the request runs on the io scheduler, and
        // the observer runs on the main thread, which the text view updates need.
        MyRetrofitHelper.getRetrofit().create(ApiService.class).mgc(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<JSONObject>>() {
                    @Override
                    public void onCustomNext(ResponseData<JSONObject> responseData) {
                        // Only the answer entry of the reply's data object is shown.
                        show.setText(responseData.getData().getString("answer"));
                    }

                    @Override
                    public void onFailed(String msg) {
                        // The failure text replaces any earlier answer in the same view.
                        show.setText(msg);
                    }
                });
    }
}
