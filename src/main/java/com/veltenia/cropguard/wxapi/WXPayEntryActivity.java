/*
 * Receives the WeChat payment result that the WeChat SDK delivers through this activity's
 * launching intent and shows it on the pay_result layout. initData builds an IWXAPI and passes it
 * that intent with this activity as the handler, so the SDK calls back onReq or onResp. onResp
 * writes a message into the bound info view chosen by errCode. The back button fetches the current
 * user from the server, caches it on success, and finishes the activity whether the request
 * succeeds or fails.
 */
package com.veltenia.cropguard.wxapi;

import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.IUserService;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.CustomObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.MyUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    @BindView(R.id.button_back)
    Button buttonBack;
    @BindView(R.id.info)
    TextView info;


    @Override
    protected void initViews() {
        // Refresh the cached user (e.g. membership state) before leaving the payment result page
        buttonBack.setOnClickListener(v -> {
            // The request runs on an IO thread and its result is handled on the main thread, so
            // finish and the cache write happen on the UI thread.
            MyRetrofitHelper.getRetrofit()
                    .create(IUserService.class)
                    .getUserById(MyUtils.getUserId(WXPayEntryActivity.this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<ResponseData<User>>() {
                        @Override
                        public void onCustomNext(ResponseData<User> t) {
                            User user = t.getData();
                            MyUtils.saveBeanByFastJson(WXPayEntryActivity.this, "user", "user", user);
                            // Finishing in both callbacks means the page closes once the request
                            // ends either way; on failure the cached user is left as it was.
                            finish();
                        }

                        @Override
                        public void onFailed(String message) {
                            finish();
                        }
                    }) ;
        });
    }

    @Override
    protected void initData() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // handleIntent reads the launching intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("dev",baseReq.getType()+":baseReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errcode = baseResp.errCode;
        // errCode 0 shows the success text and -1 the error text. Every other code, including any
        // other negative value, falls through to the cancelled text.
        if(errcode == 0){
            info.setText("交易成功");
        }else if(errcode==-1){
            info.setText("交易错误");
        }else {
            info.setText("您取消了支付");
        }
    }
}
