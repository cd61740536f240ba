package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProductActivityTest extends ScreenTest {

    /** Signs in user id with the address the app stores ("省-市-区", or none), then opens the product as SearchActivity does. */
    static ProductActivity open(int id, String address, int typeId, String type) {
        User user = new User();
        user.setId(id);
        user.setAddress(address);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        return open(typeId, type);
    }

    /** Opens the product as SearchActivity does, for the stored user. */
    static ProductActivity open(int typeId, String type) {
        PriceType priceType = new PriceType();
        priceType.setId(typeId);
        priceType.setType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("data", priceType);
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        // The day's prices always come back, so the price section shows once the answer is in.
        waitFor(() -> activity.findViewById(R.id.today_price).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The list's rows, laid out width wide and high enough for all. */
    static List<View> rows(RecyclerView list, int width) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list, 4000)) {
            names.add(text(row, R.id.name));
        }
        return names;
    }

    /** A new user (no address, so 江苏省) sees today's prices, the weeks, both warnings and the protection entries. */
    @Test
    public void showsTheCropsDashboardForTheProvince() {
        ProductActivity activity = open(2, null, 2, "番茄");
        View screen = activity.getWindow().getDecorView();

        assertEquals("番茄", text(screen, R.id.toolbar_title));
        assertEquals("今日江苏省报价(单位:元/公斤)", text(screen, R.id.text));
        assertEquals(List.of("4.20", "5.00", "4.60"), List.of(text(screen, R.id.low_price), text(screen, R.id.high_price), text(screen, R.id.avg_price)));
        assertEquals(true, shown(screen, R.id.week_price));
        assertEquals(List.of("4.00", "4.60", "+15.00%"),
                List.of(text(screen, R.id.last_week_price), text(screen, R.id.this_week_price), text(screen, R.id.week_zdf_price)));

        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals("江苏省番茄在" + month + "月可能会发生以下病虫害", text(screen, R.id.warning));
        assertEquals(List.of("番茄灰霉病", month >= 6 && month <= 8 ? "番茄病毒病" : "番茄晚疫病"), names(activity.findViewById(R.id.b)));
        // Tomorrow's 小雨 brings on the two diseases that rain does, not the one of sunny days.
        assertEquals(true, shown(screen, R.id.c1));
        assertEquals(List.of("番茄灰霉病", "番茄晚疫病"), names(activity.findViewById(R.id.warningWeatherRecyclerView)));

        List<String> entries = names(activity.findViewById(R.id.g));
        assertEquals(14, entries.size());
        assertEquals("番茄晚疫病", entries.get(0));
        assertEquals("番茄根结", entries.get(10));
        // No farm calendar record of 番茄 in 江苏省.
        assertEquals(false, shown(screen, R.id.h));
    }

    /** A seeded user logged in with the password: the address that the server keeps gives the province. */
    @Test
    public void seededUserSeesTheProvinceOfTheirAddress() {
        waitFor(PasswordLoginActivityTest.fill("13912345678", "nongfu123", true)::isFinishing);
        View screen = open(2, "番茄").getWindow().getDecorView();

        assertEquals("今日江苏省报价(单位:元/公斤)", text(screen, R.id.text));
        assertEquals("4.60", text(screen, R.id.avg_price));
        assertEquals(true, shown(screen, R.id.c1));
    }

    @Test
    public void warningsAndEntriesOpenTheirScreens() {
        ProductActivity activity = open(2, null, 2, "番茄");

        click(rows(activity.findViewById(R.id.b), 4000).get(0));
        Intent warn = nextStarted();
        assertEquals(DiseaseWarnActivity.class.getName(), warn.getComponent().getClassName());
        assertEquals("番茄灰霉病", JSON.parseObject(warn.getStringExtra("data")).getString("name"));

        click(rows(activity.findViewById(R.id.warningWeatherRecyclerView), 4000).get(1));
        warn = nextStarted();
        assertEquals(DiseaseWarnActivity.class.getName(), warn.getComponent().getClassName());
        assertEquals("致病疫霉", JSON.parseObject(warn.getStringExtra("data")).getString("pathogen_name"));

        click(rows(activity.findViewById(R.id.g), 4000).get(2));
        Intent entry = nextStarted();
        assertEquals(PlantProtectionDetailActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("番茄灰霉病", entry.<PlantDisease>getParcelableExtra("data").getTitle());
    }

    /** The province is the stored address's part before "-"; a day without prices and sections without records. */
    @Test
    public void addressGivesTheProvinceAndTheFarmCalendarInForce() {
        ProductActivity activity = open(1, "河南省-新乡市-辉县市", 1, "小麦");
        View screen = activity.getWindow().getDecorView();

        assertEquals("今日河南省报价(单位:元/公斤)", text(screen, R.id.text));
        assertEquals("暂无数据", text(screen, R.id.avg_price));
        // A price this week but none the week before: no weekly section.
        assertEquals(false, shown(screen, R.id.week_price));
        assertEquals(false, shown(screen, R.id.c0));
        assertEquals(List.of("小麦赤霉病", "小麦条锈病", "小麦蚜虫"), names(activity.findViewById(R.id.g)));
        // The sowing record of 10月 is the only one of 河南省's 小麦, so it is in force all year.
        assertEquals(true, shown(screen, R.id.h));
        assertEquals("河南省-" + new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(screen, R.id.summary));
        assertEquals("播种期", text(screen, R.id.birth_period_content));
    }
}
