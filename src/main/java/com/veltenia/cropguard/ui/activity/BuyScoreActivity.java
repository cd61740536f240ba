/*
 * Sells seed packs through WeChat Pay. initViews shows the stored user's phone and avatar, or
 * opens LoginActivity when no user is stored. initData registers the WeChat API. Each of the four
 * pack tiles sets total_fee and body, highlights itself and clears the other three. The pay button
 * sends body, total_fee and userId to ApiService.pay, copies the prepay fields from the response's
 * result object into a PayReq and hands it to the WeChat app.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class BuyScoreActivity extends BaseActivity {

    @BindView(R.id.one)
    ConstraintLayout one;
    @BindView(R.id.two)
    ConstraintLayout two;
    @BindView(R.id.three)
    ConstraintLayout three;
    @BindView(R.id.four)
    ConstraintLayout four;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tel)
    TextView tel;
    /**
     * Filled from getUserID only when a user is stored, and stays 0 otherwise.
     */
    private int userId;
    @BindView(R.id.logo)
    ImageView headImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("购买种子");
        User user = getUser_2();
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String telAll = user.getTel();
            userId = getUserID();
            String head = user.getHead();
            if (StringUtils.isNotBlank(head)) {
                // The stored head is a path appended to Constant.HOST_IMAGE; a blank or null value
                // skips loading and leaves the layout's image as it is.
                Glide.with(this).load(Constant.HOST_IMAGE + head).into(headImage);
            }
            tel.setText(telAll);
        }
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        registerWX();
    }

    @BindView(R.id.pay_button)
    Button payButton;

    /**
     * Sent to the pay endpoint; 0 means no pack is chosen yet and blocks payment. The tiles set
     * 1000, 2000, 5000 and 10000 for 100, 200, 500 and 1000 seeds, which is ten fee units per
     * seed.
     */
    private int total_fee; // 支付金额

    /**
     * Order description sent along with the fee; each tile sets it together with total_fee.
     */
    private String body;

    /**
     * Created by registerWX during initData, and the pay response is sent through it, so a pay tap
     * depends on initData having run.
     */
    IWXAPI iwxapi; //微信api
    private String appId = "YOUR_WECHAT_APP_ID"; //APPID

    /**
     * 注册微信,获取iwxapi
     */
    public void registerWX() {
        // The false argument turns off WeChat's signature check for this app.
        iwxapi = WXAPIFactory.createWXAPI(this, appId, false);
        // The app id must be registered with WeChat before sendReq can start a payment.
        iwxapi.registerApp(appId);
    }

    @OnClick({R.id.one, R.id.two, R.id.three, R.id.four, R.id.pay_button})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tile case puts round_line on its own tile and round_line_uncheck on the other
            // three, so only one tile looks selected at a time.
            case R.id.one:
                total_fee = 1000;
                body = "庄稼卫士" + 100 + "个种子";
                one.setBackground(getResources().getDrawable(R.drawable.round_line, null));
                two.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                three.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                four.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                break;
            case R.id.two:
                total_fee = 2000;
                body = "庄稼卫士" + 200 + "个种子";
                one.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                two.setBackground(getResources().getDrawable(R.drawable.round_line, null));
                three.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                four.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                break;
            case R.id.three:
                total_fee = 5000;
                body = "庄稼卫士" + 500 + "个种子";
                one.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                two.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                three.setBackground(getResources().getDrawable(R.drawable.round_line, null));
                four.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                break;
            case R.id.four:
                total_fee = 10000;
                body = "庄稼卫士" + 1000 + "个种子";
                one.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                two.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                three.setBackground(getResources().getDrawable(R.drawable.round_line_uncheck, null));
                four.setBackground(getResources().getDrawable(R.drawable.round_line, null));
                break;
            case R.id.pay_button:
                // Stops payment before a tile is picked, since total_fee starts at 0.
                if (total_fee == 0) {
                    toast("请选择购买种子数量");
                } else {
                    // 请求服务器获取预支付信息
                    MyRetrofitHelper.getRetrofit().create(ApiService.class).pay(body, total_fee, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MyObserver<ResponseBody>(getContext(), true) {
                                @Override
                                public void onFail(String msg) {
                                    log(msg);
                                }

                                @Override
                                public void onNext(ResponseBody body) {
                                    try {
                                        // body.string() reads the whole response and can throw
                                        // IOException, which is caught below and only printed.
                                        JSONObject jsonObject = JSON.parseObject(body.string());
                                        PayReq request = new PayReq();
                                        try {
                                            // If the response has no result object, result is null
                                            // and the next getString throws; the catch below then
                                            // shows a notice instead. Missing single fields just
                                            // come back null and are still sent.
                                            JSONObject result = jsonObject.getJSONObject("result");
                                            request.appId = result.getString("appid");
                                            request.partnerId = result.getString("partnerid");
                                            request.prepayId = result.getString("prepayid");
                                            request.nonceStr = result.getString("noncestr");
                                            request.timeStamp = result.getString("timestamp");
                                            request.packageValue = result.getString("package");
                                            request.sign = result.getString("sign");
                                            // Hands the filled request to the WeChat app; this
                                            // class does not receive the payment outcome.
                                            iwxapi.sendReq(request);
                                        } catch (Exception e) {
                                            toast("支付功能暂时停用，请耐心等待");
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                break;
        }
    }
}
