/*
 * Sets up push messaging. preInit configures the ACCS client with the app key and message secret
 * under the "default" tag, then pre-initialises the SDK. init registers the device with PushAgent
 * and logs either the device token or the error code. preInit calls init itself only outside the
 * main process, so main-process callers must call init separately.
 */
package com.veltenia.cropguard.util;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 推送相关的初始化工具类
 */
public class PushHelper {

    private static final String TAG = "devchannel";

    /**
     * 预初始化
     * @param context 上下文
     */
    public static void preInit(Context context) {
        // 注册appKey 和 appsecret
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + Constant.umengAppKey);
            builder.setAppSecret(Constant.Umeng_Message_Secret);
            builder.setTag("default");

            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e){
            e.printStackTrace();
        }
        // 预初始化
        UMConfigure.preInit(context, Constant.umengAppKey, TAG);
        if(!isMainProcess(context)){
            init(context);
        }
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void init(Context context) {
        // Registration is asynchronous; the token arrives only through onSuccess and is only
        // logged here.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failed: " + errCode + " " + errDesc);
            }
        });
    }

}
