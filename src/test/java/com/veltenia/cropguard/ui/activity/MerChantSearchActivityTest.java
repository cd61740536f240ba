/*
 * Robolectric tests of the merchant search screen, opened for a merchant type, together with the
 * result list it starts and a merchant's details screen. Helpers shared with other screen tests
 * sign in a user with a given number of seeds and pick addresses. open returns only once the
 * membership line is filled, so each test starts after the membership check has answered. A member
 * goes straight to the list, while another user gets a payment dialog whose outcome depends on the
 * seeds held and on the server's answer. startNext builds the screen the previous one started,
 * from that screen's own intent.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.FocusActivityTest.signIn;
import static com.veltenia.cropguard.ui.activity.FocusActivityTest.storedUser;
import static com.veltenia.cropguard.ui.activity.NongYaoSearchActivityTest.footer;
import static com.veltenia.cropguard.ui.activity.NongYaoSearchActivityTest.requests;
import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.pickAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The merchant search as NearByMapActivity opens it for a merchant type, the list and a merchant's details. */
public class MerChantSearchActivityTest extends ScreenTest {

    /**
     * Text of the payment offer; %d takes the user's seed count, so the tip and the dialog can be
     * compared for any balance.
     */
    private static final String PRICE = "查看经纪人合作社信息需要支付1000个种子,有效期1年,您目前有%d个种子";

    /** The search for type, once the membership check has answered. */
    private static MerChantSearchActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerChantSearchActivity.class).putExtra("data", type);
        MerChantSearchActivity activity = Robolectric.buildActivity(MerChantSearchActivity.class, intent).setup().get();
        // The tip is filled only once the check answers, so an empty tip means the screen is not
        // ready yet.
        waitFor(() -> text(activity, R.id.tip).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Reads through the window's decor view, so the same view lookup serves activities and
        // list rows.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return DiseaseSearchActivityTest.text(view, id);
    }

    private static <T> T startNext(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Checks that the intent names the expected screen before building it, so a wrong hand-off
        // fails on this assertion rather than on the cast.
        return screen.cast(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get());
    }

    /** The submit tap's payment dialog, checked for the seeds it tells. */
    private static AlertDialog paymentDialog(MerChantSearchActivity activity, int seeds) {
        click(activity.findViewById(R.id.submit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Same wording as the tip shown to non-members, with the seed count filled in.
        assertEquals(String.format(PRICE, seeds), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void aMemberSearchesBrokersOfAProvincePageByPageAndOpensOne() {
        signIn(1, "种植大户", null, null, 100);
        MerChantSearchActivity activity = open("经纪人");
        assertEquals("经纪人搜索", text(activity, R.id.toolbar_title));
        // User 1 is already a member, so the tip shows an expiry date instead of a price.
        assertEquals("有效期到:2030-06-30", text(activity, R.id.tip));
        pickAddress(activity.findViewById(R.id.province), "山东省");

        // Marks the server log, so only the search requests made after this point are counted.
        int mark = serverLogMark();
        click(activity.findViewById(R.id.submit));
        MerChantActivity list = startNext(MerChantActivity.class);
        assertEquals("经纪人", text(list, R.id.toolbar_title));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Ten merchant rows plus one footer item make up the first page.
        waitFor(() -> rows.getAdapter().getItemCount() == 10 + 1);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("王志刚(蔬菜经纪人)", text(rows.getChildAt(0), R.id.name));
        assertEquals("山东省-济南市-历城区-历城区农产品批发市场", text(rows.getChildAt(0), R.id.address));
        // Scrolling far past the end loads the next page, which adds one merchant: eleven rows
        // plus the footer.
        rows.scrollBy(0, 40000);
        waitFor(() -> rows.getAdapter().getItemCount() == 11 + 1);
        rows.scrollBy(0, -40000);
        // Scrolling up and down again brings the footer into view with its end-of-list text; only
        // two search requests were made in all, so reaching the end stops further loading.
        rows.scrollBy(0, 40000);
        assertEquals("到底啦", footer(rows));
        assertEquals(2, requests(mark, "/searchMerchantWithSign?").size());
        rows.scrollBy(0, -40000);

        tapRow(rows, 0);
        MerchantDetailActivity detail = startNext(MerchantDetailActivity.class);
        assertEquals("电话:13863601000", text(detail, R.id.mobile));
        waitFor(() -> detail.findViewById(R.id.container).getVisibility() == View.GONE);
    }

    @Test
    public void aCoopsDetailsShowItsCreditRating() {
        signIn(1, "种植大户", null, null, 100);
        // Two types joined by a comma are passed as a single extra.
        MerChantSearchActivity activity = open("专业合作社,涉农企业");
        ((EditText) activity.findViewById(R.id.name)).setText("绿源");
        click(activity.findViewById(R.id.submit));
        RecyclerView rows = startNext(MerChantActivity.class).findViewById(R.id.recyclerView);
        tapRow(rows, 0);

        View detail = startNext(MerchantDetailActivity.class).getWindow().getDecorView();
        assertEquals("寿光市绿源蔬菜专业合作社", text(detail, R.id.toolbar_title));
        assertEquals("联系人:赵永和", text(detail, R.id.name));
        // The credit rating is filled after the rest of the details, so the test waits for it.
        waitFor(() -> text(detail, R.id.level).length() > 0);
        assertEquals("信用等级:AAA", text(detail, R.id.level));
        assertEquals("信用系数:1.33", text(detail, R.id.xishu));
        assertEquals("省级示范社:10.0", text(detail, R.id.provincial));
        assertEquals("行政处罚:2.0", text(detail, R.id.penalty));
    }

    @Test
    public void buysAYearWithSeedsThenSearches() {
        signIn(4, "种植大户", null, null, 1500);
        MerChantSearchActivity activity = open("经纪人");
        assertEquals(String.format(PRICE, 1500), text(activity, R.id.tip));
        // 1500 seeds cover the 1000-seed price, so confirming pays and opens the list at once.
        click(paymentDialog(activity, 1500).getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(MerChantActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("支付成功", toastText());
        // 1500 minus the 1000-seed price leaves 500 seeds in the stored user.
        assertEquals(500, (int) storedUser().getScore());
        Calendar year = Calendar.getInstance();
        year.add(Calendar.YEAR, 1);
        // A fresh search screen now shows an expiry one year from today, formatted as yyyy-MM-dd.
        assertEquals("有效期到:" + MyUtils.dateToStr(year.getTime(), "yyyy-MM-dd"), text(open("经纪人"), R.id.tip));
    }

    @Test
    public void theServerRefusesAPaymentOverTheSeedsItKnows() {
        // The 1200 stored seeds are enough on this side, so the payment is sent; the server
        // refuses it and no list is opened.
        signIn(3, "普通农户", null, null, 1200);
        MerChantSearchActivity activity = open("经纪人");
        click(paymentDialog(activity, 1200).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "种子余额不够".equals(toastText()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tooFewSeedsLeadToBuyingSeeds() {
        signIn(2, null, null, null, 300);
        MerChantSearchActivity activity = open("经纪人");
        // With 300 seeds, below the 1000-seed price, the positive button leads to buying seeds.
        AlertDialog dialog = paymentDialog(activity, 300);
        assertEquals("去购买", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(BuyScoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCityNeedsAProvinceAndANewProvinceClearsTheCity() {
        signIn(1, "种植大户", null, null, 100);
        MerChantSearchActivity activity = open("经纪人");
        // Picking a city before any province only shows a toast.
        click(activity.findViewById(R.id.city));
        assertEquals("请选择省份", toastText());
        pickAddress(activity.findViewById(R.id.province), "山东省");
        click(activity.findViewById(R.id.area));
        assertEquals("请选择省份或城市", toastText());
        pickAddress(activity.findViewById(R.id.city), "潍坊市");
        pickAddress(activity.findViewById(R.id.area), "寿光市");
        // A new province resets city and area to their placeholder labels.
        pickAddress(activity.findViewById(R.id.province), "河南省");
        assertEquals("市", text(activity, R.id.city));
        assertEquals("区", text(activity, R.id.area));

        click(activity.findViewById(R.id.submit));
        Intent list = nextStarted();
        assertEquals("河南省", list.getStringExtra("province"));
        // The reset city is sent as an empty string, not as the placeholder text.
        assertEquals("", list.getStringExtra("city"));
    }
}
