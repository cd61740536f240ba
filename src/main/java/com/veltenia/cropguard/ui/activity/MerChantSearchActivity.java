/*
 * Collects a province, city, area and name for a merchant search of the type named by the
 * launching intent, then opens MerChantActivity with them. The address buttons enforce the order
 * province, then city, then area, and each choice clears the levels below it. Access is gated:
 * initData asks ApiService for the user's merchant VIP record and sets vipStatus. Submit opens the
 * results directly only when vipStatus is 1. Otherwise it offers payment when the user's score is
 * at least 1000, or a screen for buying more score.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.MerchantVip;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.AddressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class MerChantSearchActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.province)
    Button provinceButton;
    @BindView(R.id.city)
    Button cityButton;
    @BindView(R.id.area)
    Button areaButton;
    @BindView(R.id.submit)
    Button submitButton;
    @BindView(R.id.name)
    EditText nameEditText;
    @BindView(R.id.tip)
    TextView tip;
    String province;
    String city;
    String area;
    private String type;
    /**
     * Submit treats 0 and 2 alike, and both lead to the payment dialogs. Status 0 covers a reply
     * not yet received and a reply with no record.
     */
    private int vipStatus = 0;//0未加载 1有权限 2没有权限

    /**
     * The service is created with the activity instance, before any lifecycle method runs.
     */
    ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);

    @Override
    protected void initViews() throws Exception {
        Intent intent = getIntent();
        // The type arrives under the extra "data" and is forwarded to the results screen as
        // "type".
        type = intent.getStringExtra("data");
        toolbarTitle.setText(type + "搜索");
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(new Request.Builder().url("https://api.map.baidu.com/geocoder?address=%E7%99%BE%E5%BA%A6%E5%A4%A7%E5%8E%A6&output=json&key=YOUR_BAIDU_MAP_KEY").get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                log(new String(result.getBytes(StandardCharsets.UTF_8), "UTF-8"));
            }
        });

        provinceButton.setOnClickListener(view -> {
            AddressDialog addressDialog = new AddressDialog();
            addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                @Override
                public void onSelect(String value) {
                    log(value);
                    provinceButton.setText(value);
                    province = value;
                    // Clearing city and area means a city from an earlier province is never sent.
                    // It also keeps the area button blocked until a new city is picked.
                    city = "";
                    area = "";
                    cityButton.setText("市");
                    areaButton.setText("区");
                }
            });
            addressDialog.showDialogProvince(this);
        });
        cityButton.setOnClickListener(view -> {
            // isBlank also covers null, which is the value before any province is chosen.
            if (StringUtils.isBlank(province)) {
                toast("请选择省份");
                return;
            }
            AddressDialog addressDialog = new AddressDialog();
            addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                @Override
                public void onSelect(String value) {
                    log(value);
                    cityButton.setText(value);
                    city = value;
                    area = "";
                    areaButton.setText("区");
                }
            });
            addressDialog.showDialogCity(this, province);

        });
        areaButton.setOnClickListener(view -> {
            // The area list needs both parent levels, since showDialogDistinct takes the province
            // and the city.
            if (StringUtils.isBlank(province) || StringUtils.isBlank(city)) {
                toast("请选择省份或城市");
                return;
            }
            AddressDialog addressDialog = new AddressDialog();
            addressDialog.setOnSelectListener(new AddressDialog.OnSelectListener() {
                @Override
                public void onSelect(String value) {
                    log(value);
                    areaButton.setText(value);
                    area = value;
                }
            });
            addressDialog.showDialogDistinct(this, province, city);
        });
        submitButton.setOnClickListener(view -> {
            if (vipStatus == 1) {
                jump();
            } else {
                int score = MyUtils.getScore(this);
                // The threshold is inclusive: a score of 1000 offers payment, and 999 offers the
                // buy-score screen.
                if (score >= 1000) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("查看经纪人合作社信息需要支付1000个种子,有效期1年,您目前有" + score + "个种子")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("支付",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // On success, the returned user is saved through MyUtils under
                                    // "user" and the results open. On failure, only a toast shows,
                                    // and another submit brings the dialog back.
                                    apiService.buyMerchantVip(MyUtils.getUserId(MerChantSearchActivity.this))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new CustomObserver<ResponseData<User>>() {
                                                @Override
                                                public void onCustomNext(ResponseData<User> responseData) {
                                                    MyUtils.saveBeanByFastJson(MerChantSearchActivity.this, "user", "user", responseData.getData());
                                                    toast("支付成功");
                                                    jump();
                                                }

                                                @Override
                                                public void onFailed(String msg) {
                                                    toast(msg);
                                                }
                                            });

                                }
                            }).show();

                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("查看经纪人合作社信息需要支付1000个种子,有效期1年,您目前有" + score + "个种子")
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("去购买",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(MerChantSearchActivity.this, BuyScoreActivity.class));
                                }
                            }).show();
                }

            }
        });
    }

    /**
     * Unchosen fields pass as null or "", and the name is passed as typed. MerChantActivity drops
     * blank values, so an empty search sends only the type and page.
     */
    private void jump() {
        Intent intent = new Intent(this, MerChantActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("area", area);
        intent.putExtra("name", nameEditText.getText().toString());
        startActivity(intent);
    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        apiService.getMerchantVip(MyUtils.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<MerchantVip>>() {
                    @Override
                    public void onCustomNext(ResponseData<MerchantVip> responseData) {
                        MerchantVip merchantVip = responseData.getData();
                        // A null record leaves vipStatus at 0 and the tip unchanged.
                        if (merchantVip != null) {
                            String endTime = MyUtils.dateToStr(merchantVip.getEndTime(), "yyyy-MM-dd");
                            tip.setText("有效期到:" + endTime);
                            vipStatus = 1;
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure, the tip shows the user's current score as read from MyUtils.
                        Integer score = MyUtils.getScore(MerChantSearchActivity.this);
                        tip.setText("查看经纪人合作社信息需要支付1000个种子,有效期1年,您目前有" + score + "个种子");
                        vipStatus = 2;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mer_chant_search;
    }
}
