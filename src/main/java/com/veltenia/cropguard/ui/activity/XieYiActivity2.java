/*
 * First-run consent screen: it shows a background image, marks the first open, and presents a
 * dialog whose text links to the two legal documents in XieYiActivity. Accepting initialises
 * UMConfigure and, on a new thread, PushHelper, then records "agree"="yes" in the "um" preferences
 * that WelcomeActivity checks, and moves to MainActivity. Declining records "no" and opens a
 * second dialog, where the user can close it and choose again or end the process.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.PushHelper;
import com.veltenia.cropguard.util.view.MyDialog;
import com.veltenia.utillibrary.Utils.AppUtil;
import com.umeng.commonsdk.UMConfigure;

public class XieYiActivity2 extends BaseActivity {

    /**
     * Holds the consent dialog so the accept handler can dismiss it; it is assigned only after
     * both listeners are set, which works because the listeners read the field when clicked, not
     * when created.
     */
    Dialog dialog = null;


    @BindView(R.id.background)
    ImageView imageView;

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected void initData() {
        Glide.with(this).load("http://content.example/file/cropguard/img/welcome1.jpg").into(imageView);
        //首次进入应用标记

        AppUtil.saveIntPreferencesInfo(XieYiActivity2.this, "firstOpen", 1);

        // Declared final so the button lambdas can capture it; the same "um" file and "agree" key
        // are what WelcomeActivity reads at launch.
        final SharedPreferences sp = getSharedPreferences("um", Context.MODE_PRIVATE);
        View inflate = LayoutInflater.from(XieYiActivity2.this).inflate(R.layout.dialog_xie_yi1, null);
        TextView tv = inflate.findViewById(R.id.tip);
        SpannableStringBuilder ssb = new SpannableStringBuilder("感谢您下载并使用庄稼卫士APP，为更好地保护您的信息安全，为您提供优质的服务，我们依据最新的政策要求更新了庄稼卫士的《用户服务协议》和《隐私政策》，特向您说明如下：" +
                "1.为了向您提供拍照上传头像，以及图像识别病虫害功能，需要使用您的拍照权限，" +
                "2.为了提供语音识别病虫害功能，需要使用您的麦克风功能，" +
                "3.为了给您绘制地块信息，需要您的定位权限，" +
                "4.为了用户注册，需要使用您的手机号码，本手机号只用于用户注册，不会用于除此之外的任何方面，" +
                "5：为了确定您身份的唯一性我们将获取您的AndroidID");
        // Starts XieYiActivity with name=1 without finishing, so this screen and its open dialog
        // remain underneath.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XieYiActivity2.this, XieYiActivity.class);
                intent.putExtra("name", 1);
                startActivity(intent);
            }
        };

        // Same as the first link but with name=2, which XieYiActivity maps to the privacy policy.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XieYiActivity2.this, XieYiActivity.class);
                intent.putExtra("name", 2);
                startActivity(intent);
            }
        };

        // Two separate colour spans are needed because attaching one span object a second time
        // moves it instead of copying it.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0094FF"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#0094FF"));
        // Offsets are hard-coded character indices into the text above, so editing earlier text
        // moves both links. The first covers [58, 66), the second [67, 73), and the one character
        // between them is skipped.
        ssb.setSpan(foregroundColorSpan, 58, 58 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan2, 58 + 9, 58 + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan1, 58, 58 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, 58 + 9, 58 + 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
        // The transparent highlight hides the press highlight on the links.
        tv.setHighlightColor(ContextCompat.getColor(tv.getContext(), android.R.color.transparent));
        // Without this movement method the ClickableSpans receive no clicks.
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        inflate.findViewById(R.id.no).setOnClickListener(v -> {

            // commit writes synchronously; with "no" stored, WelcomeActivity sends the user here
            // again on the next launch, and the consent dialog stays open underneath.
            sp.edit().putString("agree", "no").commit();
            showAgainDialog();

        });

        inflate.findViewById(R.id.yes).setOnClickListener(v -> {
            /**
             * 初始化common库
             * 参数1:上下文，必须的参数，不能为空
             * 参数2:【友盟+】 AppKey
             * 参数3:【友盟+】 Channel 渠道名称
             * 参数4:设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机
             * 参数5:Push推送业务的secret
             */
            UMConfigure.init(getApplicationContext(), Constant.umengAppKey, null, UMConfigure.DEVICE_TYPE_PHONE, Constant.Umeng_Message_Secret);

            // UMConfigure.init has already run on the main thread; PushHelper.init is started on a
            // new thread so the click handler does not wait for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();

            dialog.dismiss();

            // Committed synchronously before navigating, so the flag is stored before this screen
            // finishes.
            sp.edit().putString("agree", "yes").commit();

            // Inside a lambda "this" still refers to the activity, so it serves as the Intent's
            // context.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        dialog = MyDialog.showDialog(XieYiActivity2.this, inflate, false, 0.7f, 0);
        dialog.show();
    }

    /**
     * Uses a local Dialog, separate from the consent dialog field, so dismissing it with yes
     * leaves the consent dialog on screen for a new choice.
     */
    private void showAgainDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_xie_yi_permit, null);

        Dialog dialog = MyDialog.showDialog(this, v, true, 0.7f, 0);

        TextView yesBtn = v.findViewById(R.id.yes);
        TextView noBtn = v.findViewById(R.id.no);

        yesBtn.setOnClickListener(v2 -> {
            dialog.dismiss();
        });

        noBtn.setOnClickListener(v2 -> {
            // Ends the app outright with "agree" left at "no", so the next launch shows this
            // screen again.
            Process.killProcess(Process.myPid());
            System.exit(1);
        });

        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xie_yi2;
    }
}
