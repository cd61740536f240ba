/*
 * Shows one merchant passed in the launching intent under the "data" extra. It fills the contact
 * fields at once, then fetches a credit-rating record by the merchant's name. The response is read
 * on an IO thread and handled on the main thread. There, a positional numeric row is mapped onto
 * certification and penalty labels and turned into a credit coefficient and a letter level. If the
 * body is blank, unreadable, has no rows or fails to parse, the container of rating rows is hidden
 * instead.
 */
package com.veltenia.cropguard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.Merchant;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class MerchantDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set to GONE whenever the rating response cannot be used; the merchant fields filled before
     * the request are not affected.
     */
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.type)
    TextView typeTextView;
    @BindView(R.id.name)
    TextView nameTextView;
    @BindView(R.id.mobile)
    TextView mobileTextView;
    @BindView(R.id.address)
    TextView addressTextView;
    @BindView(R.id.content)
    TextView contentTextView;

    /**
     * Rating rows filled from the fetched row by position: these eight show indexes 13 to 20 in
     * order. dishonesty, taxIllegal, penalty and focus show 22 to 25. level and xishu show values
     * derived from index 21.
     */
    @BindView(R.id.national)
    TextView nationalTextView;
    @BindView(R.id.provincial)
    TextView provincialTextView;
    @BindView(R.id.faith)
    TextView faithTextView;
    @BindView(R.id.permission)
    TextView permissionTextView;
    @BindView(R.id.landMark)
    TextView landMarkTextView;
    @BindView(R.id.organic)
    TextView organicTextView;
    @BindView(R.id.greenFood)
    TextView greenFoodTextView;
    @BindView(R.id.nuisanceless)
    TextView nuisancelessTextView;
    @BindView(R.id.dishonesty)
    TextView dishonestyTextView;
    @BindView(R.id.taxIllegal)
    TextView taxIllegalTextView;
    @BindView(R.id.penalty)
    TextView penaltyTextView;
    @BindView(R.id.focus)
    TextView focusTextView;
    @BindView(R.id.level)
    TextView levelTextView;
    @BindView(R.id.xishu)
    TextView xishuTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to views found by id; the text views set in initData are only
        // usable once this has run.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_detail;
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        // Nothing is shown or fetched when the extra is missing; an extra of another type fails
        // the cast with ClassCastException.
        Merchant merchant = (Merchant) getIntent().getSerializableExtra("data");
        if (merchant != null) {
            toolbarTitle.setText(merchant.getName());
            typeTextView.setText("类型:" + merchant.getType());
            nameTextView.setText("联系人:" + merchant.getContactor());
            mobileTextView.setText("电话:" + merchant.getMobile());
            // Joins province, city, area and street with hyphens; a null part appears as the text
            // null, because string concatenation converts it that way.
            addressTextView.setText("地址:" + merchant.getProvince() + "-" + merchant.getCity() + "-" + merchant.getArea() + "-" + merchant.getAddress());
            contentTextView.setText("详情:" + merchant.getContent());
            // The merchant name is appended as it stands as the only query parameter, so the
            // rating lookup is keyed by name rather than by an id.
            String url = "https://jskxaip.agri114.cn/visual_api/getCoopCreditRating?coopName=" + merchant.getName();
            // The request runs on the IO scheduler and results arrive on the Android main thread,
            // which onNext needs because it writes to views.
            MyRetrofitHelper.getRetrofit()
                    .create(ApiService.class)
                    .merchantDetail(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Stays null if reading the body throws IOException, which then takes
                            // the blank branch below and hides the container.
                            String json = null;
                            try {
                                json  = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (StringUtils.isNotBlank(json)) {
                                log(json);
                                try {
                                // Expects an object whose data key holds an array of arrays, of
                                // which only the first inner array is used. A missing key yields
                                // null rows and a NullPointerException, and text that is not a
                                // JSON object throws a parse exception. Both are RuntimeExceptions
                                // caught below, which hide the container.
                                JSONArray rows = JSON.parseObject(json).getJSONArray("data");
                                if (rows.size() > 0) {
                                    JSONArray jsonArray = rows.getJSONArray(0);
                                    // Every value starts at 0.00, so an index past the end of a
                                    // shorter row shows 0.0. For s this gives level AA and
                                    // coefficient 1.0.
                                    float s = 0.00f;
                                    float s1 = 0.00f;
                                    float s2 = 0.00f;
                                    float s3 = 0.00f;
                                    float s4 = 0.00f;
                                    float s5 = 0.00f;
                                    float s6 = 0.00f;
                                    float s7 = 0.00f;
                                    float s8 = 0.00f;
                                    float s9 = 0.00f;
                                    float s10 = 0.00f;
                                    float s11 = 0.00f;
                                    float s12 = 0.00f;
                                    float s13 = 0.00f;
                                    // The loop visits only indexes that exist, so each position
                                    // from 13 up is read only when the row is long enough, and
                                    // indexes 0 to 12 are skipped. For a 22-element row, indexes
                                    // 13 to 21 are read and s9 to s12 keep 0.00.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        switch(i) {
                                            case 13:
                                                s1 = jsonArray.getFloat(13);
                                                break;
                                            case 14:
                                                s2 = jsonArray.getFloat(14);
                                                break;
                                            case 15:
                                                s3 = jsonArray.getFloat(15);
                                                break;
                                            case 16:
                                                s4 = jsonArray.getFloat(16);
                                                break;
                                            case 17:
                                                s5 = jsonArray.getFloat(17);
                                                break;
                                            case 18:
                                                s6 = jsonArray.getFloat(18);
                                                break;
                                            case 19:
                                                s7 = jsonArray.getFloat(19);
                                                break;
                                            case 20:
                                                s8 = jsonArray.getFloat(20);
                                                break;
                                            // Index 21 is the credit score and goes into s,
                                            // outside the numbered sequence; the numbering resumes
                                            // with s9 at index 22.
                                            case 21:
                                                s = jsonArray.getFloat(21);
                                                break;
                                            case 22:
                                                s9 = jsonArray.getFloat(22);
                                                break;
                                            case 23:
                                                s10 = jsonArray.getFloat(23);
                                                break;
                                            case 24:
                                                s11 = jsonArray.getFloat(24);
                                                break;
                                            case 25:
                                                s12 = jsonArray.getFloat(25);
                                                break;
                                            case 26:
                                                s13 = jsonArray.getFloat(26);
                                                break;
                                            default:
                                                break;
                                        }
                                    }

                                    // 信用系数 = 1 + 信用评分/100；等级按信用评分划分
                                    String level;
                                    // Multiplying by 10000 and dividing back gives 1 + s/100. For
                                    // s = 30: 30/100 = 0.3, times 10000 = 3000, plus 10000 =
                                    // 13000, divided by 10000 = 1.3.
                                    float temp = (s / 100 * 10000 + 10000) / 10000;
                                    float t = temp;
                                    log("计算信用系数=" + t);
                                    // Bands are half-open, so s = 25 gives AAA and 74.9 gives
                                    // AAAA. A negative score, anything from 75 up, or NaN (whose
                                    // comparisons are all false) falls to the else branch and
                                    // becomes AAAAA.
                                    if (s >= 0 && s < 25) {
                                        level = "AA";
                                    } else if (s >= 25 && s < 50) {
                                        level = "AAA";
                                    } else if (s >= 50 && s < 75) {
                                        level = "AAAA";
                                    } else {
                                        level = "AAAAA";
                                    }
                                    log("等级=" + level);

                                    levelTextView.setText("信用等级:" + level);
                                    // The float uses Java's default string form, so 1.3 prints as
                                    // 1.3 and a score of 0 prints as 1.0.
                                    xishuTextView.setText("信用系数:" + t);

                                    nationalTextView.setText("国家级示范社:" + s1);
                                    provincialTextView.setText("省级示范社:" + s2);
                                    faithTextView.setText("守信激励:" + s3);
                                    permissionTextView.setText("特许经营:" + s4);
                                    landMarkTextView.setText("地标产品:" + s5);
                                    organicTextView.setText("有机产品:" + s6);
                                    greenFoodTextView.setText("绿色食物:" + s7);
                                    nuisancelessTextView.setText("无公害产品:" + s8);

                                    dishonestyTextView.setText("失信惩戒:" + s9);
                                    taxIllegalTextView.setText("税收违法:" + s10);
                                    penaltyTextView.setText("行政处罚:" + s11);
                                    focusTextView.setText("经营异常:" + s12);
                                } else {
                                    // An empty data array hides the rating rows while the merchant
                                    // fields set earlier stay in place.
                                    container.setVisibility(View.GONE);
                                }
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    container.setVisibility(View.GONE);
                                }
                            } else {
                                container.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or HTTP failure only prints the trace; the container is
                            // not hidden, so the rating rows keep whatever text they had.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
