/*
 * Lets the user pick a focus type from a popup list and pay for it with seeds. Tapping the type
 * button shows a TypeView in a dialog, and its child click stores the chosen PriceType in
 * mPriceType and shows its name on the button. Tapping pay needs that selection first. It builds a
 * JSON focus record with an expiry one year from today, signs userId and that JSON with Md5U, and
 * posts them through IUserService on an IO thread. On success the returned User is cached and the
 * app moves to MainActivity; on a seed-shortfall message it offers to open BuyScoreActivity.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IUserService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.cropguard.util.view.TypeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SortedMap;
import java.util.TreeMap;

public class BuyFocusTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.type)
    Button type;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.pay)
    Button pay;

    /**
     * Set only by the TypeView dialog callback and null until then, which makes pay show a prompt
     * instead of sending a request.
     */
    private PriceType mPriceType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_focus_type;
    }

    @Override
    protected void initViews() throws Exception {
        toolbarTitle.setText("增加关注");
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Shows the stored user's seed balance once at screen start; a successful purchase leaves
        // this screen, so the text is not refreshed here.
        tip.setText("你还剩余" + getUser_2().getScore() + "颗种子");
    }

    @OnClick({R.id.pay, R.id.type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                if (mPriceType != null) {
                    // The focus record carries the type id, its display name and an expiry date.
                    JSONObject json = new JSONObject();
                    json.put("id", mPriceType.getId());
                    json.put("name", mPriceType.getType());
                    // Expiry is today plus one calendar year, formatted yyyy-MM-dd; Calendar.add
                    // moves a leap-day start to the last day of February.
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.YEAR, 1);
                    String format = new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
                    json.put("time", format);
                    // TreeMap orders keys alphabetically, so Md5U always receives focus before
                    // userId, whatever order they are put in.
                    SortedMap<String, Object> params = new TreeMap<>();
                    params.put("userId", getUserID());
                    // The JSON is serialized again for the request; both calls read the same
                    // unchanged object, so the signed text matches the sent text.
                    params.put("focus", json.toJSONString());
                    String sign = Md5U.MD5Encode(params, this);
                    MyRetrofitHelper.getRetrofit().create(IUserService.class)
                            .buyFocusType(getUserID(), json.toJSONString(), sign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<ResponseData<User>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseData<User> responseData) {
                                    // On success the server's updated User replaces the cached
                                    // "user" entry, so later screens read the new balance; then
                                    // MainActivity opens and this screen closes.
                                    if (responseData.isSuccess()) {
                                        MyUtils.saveBeanByFastJson(getContext(), "user", "user", responseData.getData());
                                        toast("增加成功");
                                        startActivity(new Intent(BuyFocusTypeActivity.this, MainActivity.class));
                                        finish();
                                    } else {
                                        String msg = responseData.getMsg();
                                        // Only this exact server message opens the buy-seeds
                                        // dialog; any other failure text is shown as a toast.
                                        if ("种子余额不够".equals(msg)) {
                                            new AlertDialog.Builder(getContext())
                                                    .setTitle("提醒")
                                                    .setMessage("您的种子不足500颗")
                                                    .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(BuyFocusTypeActivity.this, BuyScoreActivity.class);
                                                            // Opened with request code 1; this class does not
                                                            // override onActivityResult, so the returned result
                                                            // is not read here.
                                                            startActivityForResult(intent, 1);
                                                        }
                                                    })
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                        } else {
                                            toast(msg);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // Network or parse failures are only printed, and the user
                                    // sees no message.
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    // Runs as soon as subscribe returns, before any response arrives, because the
                    // request runs asynchronously on the IO scheduler.
                    log(mPriceType.toString());
                } else {
                    toast("请选择种类");
                }

                break;
            case R.id.type:
                // A fresh TypeView and dialog are built on every tap; init must run before the
                // view is shown.
                final TypeView typeView = new TypeView(this);
                typeView.init();
                final Dialog dialog = MyDialog.showDialog(this, typeView, true, 0.7f, 0.6f);
                dialog.show();
                typeView.setOnClickListener(new TypeView.OnClickListener() {
                    @Override
                    public void childClick(PriceType priceType) {
                        log(priceType.toString());
                        // The selection is kept only in memory and replaces any earlier choice.
                        mPriceType = priceType;
                        dialog.dismiss();
                        type.setText(priceType.getType());
                    }
                });
                break;
        }
    }
}
