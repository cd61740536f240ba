/*
 * Tests the focus screen, where a user adds products to a focused grid and submits it. A product
 * is added by picking a category in type_product and then a product in name_product, and tapping a
 * grid row removes it. The toolbar subtitle submits the list. signIn stores the user through
 * MyUtils before start(), and the user's type sets the quota: 普通农户 gets one, a user with no type
 * gets none, and 种植大户 accepts two here. A successful submit finishes with result code 11 and
 * updates the stored user. canSee then reports which price types that user may view.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FocusActivityTest extends ScreenTest {

    /**
     * One focus entry in the stored JSON form: id 12, 玉米, with an empty time.
     */
    static final String CORN = "[{\"id\":12,\"name\":\"玉米\",\"time\":\"\"}]";

    /** Signs in user id as the server stored them: type, focuses and seeds. */
    static void signIn(int id, String type, String focused, String buyFocus, Integer score) {
        User user = new User();
        user.setId(id);
        user.setType(type);
        user.setFocused(focused);
        user.setBuyFocus(buyFocus);
        user.setScore(score);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    static User storedUser() {
        return MyUtils.getBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", User.class);
    }

    /**
     * Builds a PriceType carrying only the id and asks MyUtils whether the stored user may view
     * it.
     */
    static boolean canSee(int id) {
        PriceType type = new PriceType();
        type.setId(id);
        return MyUtils.canSee(RuntimeEnvironment.getApplication(), type);
    }

    /** The texts of the list's rows' view id, once laid out. */
    static List<String> texts(RecyclerView list, int id) {
        // Lays the list out at a fixed size so its rows exist as children; only laid-out children
        // are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static FocusActivity start() {
        return Robolectric.buildActivity(FocusActivity.class).setup().get();
    }

    private static void pick(FocusActivity activity, String category, String product) {
        clickItem(activity.findViewById(R.id.type_product), category);
        clickItem(activity.findViewById(R.id.name_product), product);
    }

    @Test
    public void showsFocusedAndBoughtProductsWithDaysLeft() {
        // The purchased focus expires 30 days from now, as a yyyy-MM-dd string.
        String deadline = MyUtils.dateToStr(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L), "yyyy-MM-dd");
        signIn(3, "普通农户", CORN, "[{\"id\":2,\"name\":\"番茄\",\"time\":\"" + deadline + "\"}]", 600);
        FocusActivity activity = start();

        assertEquals("关注", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(List.of("玉米"), texts(activity.findViewById(R.id.recyclerView), R.id.name));
        RecyclerView bought = activity.findViewById(R.id.buyRecyclerView);
        assertEquals(List.of("番茄"), texts(bought, R.id.name));
        // 29 or 30 is accepted, since a date-only deadline counted from the current time of day
        // can land on either.
        assertTrue(texts(bought, R.id.time).get(0).matches("还有(29|30)天过期"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buyContainer).getVisibility());

        signIn(3, "普通农户", CORN, null, 600);
        // Without purchased focuses the container is INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, start().findViewById(R.id.buyContainer).getVisibility());
    }

    @Test
    public void addsRemovesAndSubmitsFocusedProducts() {
        signIn(1, "种植大户", null, null, 100);
        FocusActivity activity = start();
        TextView submit = activity.findViewById(R.id.toolbar_subtitle);
        click(submit);
        assertEquals("请选择农作物", toastText());

        pick(activity, "粮油", "小麦");
        // Picking a product already in the grid is refused with a toast instead of adding a
        // duplicate.
        clickItem(activity.findViewById(R.id.name_product), "小麦");
        assertEquals("已经添加", toastText());
        clickItem(activity.findViewById(R.id.name_product), "玉米");
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(List.of("小麦", "玉米"), texts(grid, R.id.name));
        clickItem(grid, "小麦");
        assertEquals(List.of("玉米"), texts(grid, R.id.name));

        click(submit);
        waitFor(activity::isFinishing);
        assertEquals(11, shadowOf(activity).getResultCode());
        // The arrays are compared parsed, so key order and spacing in the stored JSON do not
        // matter.
        assertEquals(JSON.parseArray(CORN), JSON.parseArray(storedUser().getFocused()));
        assertTrue(canSee(12));
        // Id 1 was never submitted, so after the save only 玉米's id 12 is visible.
        assertFalse(canSee(1));
    }

    /** A 普通农户 focuses on one product; a second offers the purchase, which keeps the list sent. */
    @Test
    public void pastTheQuotaOffersToBuyMoreFocuses() {
        signIn(3, "普通农户", null, null, 600);
        FocusActivity activity = start();
        pick(activity, "蔬菜", "番茄");
        // 番茄 filled the one-product quota, so 黄瓜 triggers both the toast and the purchase dialog.
        clickItem(activity.findViewById(R.id.name_product), "黄瓜");
        assertEquals("您最多添加1个关注种类", toastText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您最多添加1个关注种类,如需要关注更多，请使用您的种子购买", shadowOf(dialog).getMessage().toString());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(BuyFocusTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Id 2 is 番茄, as in the bought data above, so the list was saved before the purchase
        // screen opened.
        assertTrue(canSee(2));
        assertFalse(activity.isFinishing());

        // Back without buying: a submit now saves and closes.
        click(activity.findViewById(R.id.toolbar_subtitle));
        waitFor(activity::isFinishing);
        assertEquals(11, shadowOf(activity).getResultCode());
    }

    @Test
    public void userWithoutTypeMayFocusOnNothing() {
        signIn(2, null, null, null, null);
        FocusActivity activity = start();
        pick(activity, "果品", "梨");
        // With no type the quota is zero, so even the first pick is refused and the grid stays
        // empty.
        assertEquals("您最多添加0个关注种类", toastText());
        assertEquals(List.of(), texts(activity.findViewById(R.id.recyclerView), R.id.name));
    }

    @Test
    public void unknownUserIsToldByTheServer() {
        // Id 99 is not a known user, so the submit is answered with the server's error message.
        signIn(99, "种植大户", null, null, null);
        FocusActivity activity = start();
        pick(activity, "粮油", "大豆");
        click(activity.findViewById(R.id.toolbar_subtitle));
        waitFor(() -> "签名错误或用户不存在".equals(toastText()));
        // On a failed submit the screen stays open, so the picks are not lost.
        assertFalse(activity.isFinishing());
    }
}
