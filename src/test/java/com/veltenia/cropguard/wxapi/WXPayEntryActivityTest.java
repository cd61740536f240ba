/*
 * Opens WXPayEntryActivity the way the WeChat SDK delivers a payment result. The test sends a
 * PayResp through the SDK's message channel, catches the intent that starts, and builds the screen
 * from it. The tests check the text shown for each error code. They also check what pressing back
 * leaves in the cached user: storeUser writes that cache first, and it is read back after the
 * screen is finishing.
 */
package com.veltenia.cropguard.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WXPayEntryActivityTest extends ScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The result screen as WeChat opens it after a payment: a PayResp sent through the SDK's message channel. */
    private WXPayEntryActivity openWithResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx15103000a1b2c3d4e5f6";
        Bundle bundle = new Bundle();
        // The PayResp travels as bundle fields, so the screen must rebuild it from the intent
        // extras.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
        // The channel starts an activity rather than calling the screen directly. Checking the
        // intent's target first means the screen under test is built from what the SDK actually
        // sent.
        Intent intent = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private static String info(WXPayEntryActivity activity) {
        return ((TextView) activity.findViewById(R.id.info)).getText().toString();
    }

    /**
     * Seeds the cached user with only an id and a score, under the same name and key read back
     * after back is pressed. Each test therefore starts from a known user.
     */
    private void storeUser(int id, int score) {
        User user = new User();
        user.setId(id);
        user.setScore(score);
        MyUtils.saveBeanByFastJson(context, "user", "user", user);
    }

    @Test
    public void showsSuccessfulPayment() {
        // errCode 0 shows success; the next test covers -1, an error, and -2, a cancellation.
        assertEquals("交易成功", info(openWithResult(0)));
    }

    @Test
    public void showsErrorAndCancelledPayments() {
        assertEquals("交易错误", info(openWithResult(-1)));
        assertEquals("您取消了支付", info(openWithResult(-2)));
    }

    @Test
    public void backStoresTheServersUserAndCloses() {
        storeUser(1, 0);
        WXPayEntryActivity activity = openWithResult(0);

        click(activity.findViewById(R.id.button_back));

        // The store is read only once the screen is finishing, by which point back has done its
        // work.
        waitFor(activity::isFinishing);
        User user = MyUtils.getBeanByFastJson(context, "user", "user", User.class);
        // Score 100 and the name come from the server's record of user 1, replacing the stored
        // score of 0.
        assertEquals(100, (int) user.getScore());
        assertEquals("王建国", user.getName());
    }

    @Test
    public void backClosesAndKeepsStoredUserWhenServerKnowsNoSuchUser() {
        storeUser(99, 7);
        WXPayEntryActivity activity = openWithResult(-2);

        click(activity.findViewById(R.id.button_back));

        waitFor(activity::isFinishing);
        User user = MyUtils.getBeanByFastJson(context, "user", "user", User.class);
        // The server knows no user 99, so the cached id 99 and score 7 survive unchanged, and the
        // screen still closes after a cancelled payment.
        assertEquals(99, (int) user.getId());
        assertEquals(7, (int) user.getScore());
    }
}
