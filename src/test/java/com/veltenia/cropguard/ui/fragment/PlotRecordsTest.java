/*
 * Tests for a plot's three record fragments, each hosted by a plain activity through FarmTest,
 * against the stub server's plots 1, 2 and 3. Every plot comes from plot(), which also signs in
 * user 1, so all plots belong to the same user. The crop tests add crops through
 * AddPlantTypeActivity (request code 3), end crops with a date dialog, and record harvests through
 * HarvestActivity (request code 5), handing each result back with returned. Harvests and farm
 * inputs are checked as lists, and each fragment is also checked after a recreate.
 */
package com.veltenia.cropguard.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.ui.activity.farm.AddPlantTypeActivity;
import com.veltenia.cropguard.ui.activity.farm.HarvestActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** A plot's crops (PlantTypeFragment), harvests (HarvestFragment) and farm inputs (ProductionFragment). */
public class PlotRecordsTest extends FarmTest {

    /**
     * Signs in user 1 as a side effect, and only the plot's id and name are set.
     */
    private static DiKuai plot(int id, String name) {
        signIn(1);
        DiKuai diKuai = new DiKuai();
        diKuai.setId(id);
        diKuai.setName(name);
        return diKuai;
    }

    /** The crop card named name, waiting for it to show. */
    private static View card(AppCompatActivity host, String name) {
        LinearLayout cards = host.findViewById(R.id.container);
        // A one-element array lets the wait's lambda hand back the card it found.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(cards, name)) != null);
        return found[0];
    }

    /**
     * Matches a card on its type_name text. Returns null when no card matches, which card() keeps
     * polling on.
     */
    private static View find(LinearLayout cards, String name) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (name.equals(text(cards.getChildAt(i), R.id.type_name))) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsThePlotsGrowingCropsWithTheirWayOfPlanting() {
        AppCompatActivity host = host(new PlantTypeFragment(plot(1, "东头水稻田")));
        LinearLayout cards = host.findViewById(R.id.container);

        waitFor(() -> cards.getChildCount() == 2);
        View rice = card(host, "水稻");
        assertEquals("南粳9108", text(rice, R.id.type_name_detail));
        assertEquals("2025/05/20", text(rice, R.id.time));
        // A crop planted one way shows this pair of labels, while the pepper, planted the other
        // way, shows a different pair.
        assertEquals("种植结束", text(rice, R.id.plant_end));
        assertEquals("采收", text(rice, R.id.caishou));
        View pepper = card(host, "辣椒");
        assertEquals("育苗结束", text(pepper, R.id.plant_end));
        assertEquals("移栽", text(pepper, R.id.caishou));
    }

    @Test
    public void theCropsStayShownWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> host = hosting(new PlantTypeFragment(plot(1, "东头水稻田")));

        // Recreated before any wait, so the new activity has to load the crops by itself.
        AppCompatActivity recreated = host.recreate().get();
        LinearLayout cards = recreated.findViewById(R.id.container);
        waitFor(() -> cards.getChildCount() == 2);
        assertEquals("南粳9108", text(card(recreated, "水稻"), R.id.type_name_detail));
    }

    @Test
    public void addsACropToThePlot() {
        AppCompatActivity host = host(new PlantTypeFragment(plot(2, "西岗菜地")));
        // Waits for the cards so that the add screen opens over a loaded list.
        card(host, "黄瓜");

        click(host.findViewById(R.id.addType));
        AddPlantTypeActivity add = opened(host, AddPlantTypeActivity.class, 3);
        assertEquals("西岗菜地", text(add.findViewById(android.R.id.content), R.id.dikuai));
        click(add.findViewById(R.id.save));
        // Validation runs in order: crop name first, then the way of planting. The date is picked
        // last.
        assertEquals("请输入作物名称", toastText());
        type(add, R.id.plantName, "茄子");
        type(add, R.id.plantNameDetail, "苏崎4号");
        click(add.findViewById(R.id.save));
        assertEquals("请选择种植方式", toastText());
        ((RadioButton) add.findViewById(R.id.yizai)).setChecked(true);
        click(add.findViewById(R.id.plantDate));
        // pickDate takes a 1-based month, and FarmTest subtracts one for the DatePicker, so month
        // 4 shows as 04 on the card.
        pickDate(2025, 4, 15);
        click(add.findViewById(R.id.save));
        returned(host, add);

        View eggplant = card(host, "茄子");
        assertEquals("苏崎4号", text(eggplant, R.id.type_name_detail));
        assertEquals("2025/04/15", text(eggplant, R.id.time));
        assertEquals("种植结束", text(eggplant, R.id.plant_end));
    }

    @Test
    public void endingACropOnADayTakesItOffThePlot() {
        AppCompatActivity host = host(new PlantTypeFragment(plot(2, "西岗菜地")));

        // Ending a crop asks for a date, and picking one removes the card.
        click(card(host, "番茄").findViewById(R.id.plant_end));
        pickDate(2025, 7, 20);

        LinearLayout cards = host.findViewById(R.id.container);
        // Also requires the other crop to remain, so a list that empties or fails to load does not
        // pass.
        waitFor(() -> find(cards, "番茄") == null && find(cards, "黄瓜") != null);
    }

    /** A harvest recorded from a crop's card is listed among the plot's harvests. */
    @Test
    public void recordsAHarvestOfACrop() {
        AppCompatActivity host = host(new PlantTypeFragment(plot(2, "西岗菜地")));

        click(card(host, "黄瓜").findViewById(R.id.caishou));
        HarvestActivity harvest = opened(host, HarvestActivity.class, 5);
        assertEquals("黄瓜", text(harvest.findViewById(android.R.id.content), R.id.name));
        click(harvest.findViewById(R.id.save));
        assertEquals("请输入采收重量", toastText());
        type(harvest, R.id.weight, "85.5");
        click(harvest.findViewById(R.id.date));
        pickDate(2025, 6, 18);
        click(harvest.findViewById(R.id.save));
        returned(host, harvest);

        // A second host with HarvestFragment for the same plot reads the saved harvest back. The
        // new record comes first, ahead of the plot's one earlier harvest.
        RecyclerView list = host(new HarvestFragment(plot(2, "西岗菜地"))).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("黄瓜", text(row, R.id.type_name));
        // The variety is shown in parentheses, and harvest dates use dashes where crop cards use
        // slashes.
        assertEquals("(津优35)", text(row, R.id.type_name_detail));
        assertEquals("2025-06-18", text(row, R.id.time));
        assertEquals("85.5", text(row, R.id.weight));
    }

    @Test
    public void listsThePlotsHarvestsNewestFirstToTheEnd() {
        RecyclerView list = host(new HarvestFragment(plot(1, "东头水稻田"))).findViewById(R.id.recyclerView);

        // Two harvests plus a final end-of-list row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2025-05-28", text(row(list, 0), R.id.time));
        assertEquals("120.0", text(row(list, 0), R.id.weight));
        assertEquals("2025-05-25", text(row(list, 1), R.id.time));
        assertEquals("到底了!", text(row(list, 2), R.id.title));

        RecyclerView none = host(new HarvestFragment(plot(3, "南坡果园"))).findViewById(R.id.recyclerView);
        // A plot with no harvests shows a single row carrying the no-records title.
        waitFor(() -> "没有采收记录".equals(text(row(none, 0), R.id.title)));
    }

    @Test
    public void theHarvestsStayListedWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> host = hosting(new HarvestFragment(plot(1, "东头水稻田")));

        RecyclerView list = host.recreate().get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("2025-05-28", text(row(list, 0), R.id.time));
        assertEquals("120.0", text(row(list, 0), R.id.weight));
    }

    @Test
    public void theFarmInputsStayListedWhenTheScreenIsRecreated() {
        ActivityController<AppCompatActivity> host = hosting(new ProductionFragment(plot(1, "东头水稻田")));

        AppCompatActivity recreated = host.recreate().get();
        RecyclerView list = recreated.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("尿素:10.0公斤", text(row(list, 0), R.id.name));
        // The total stays in the fragment's header after the recreate.
        assertEquals("￥80.3", text(recreated.findViewById(android.R.id.content), R.id.price));
    }

    /** Each input's cost is its amount a mu × the area × its price ÷ the amount that price buys. */
    @Test
    public void showsThePlotsFarmInputsAndTheirTotalCost() {
        AppCompatActivity host = host(new ProductionFragment(plot(1, "东头水稻田")));
        RecyclerView list = host.findViewById(R.id.recyclerView);

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("尿素:10.0公斤", text(row(list, 0), R.id.name));
        assertEquals("时间:2025-06-01", text(row(list, 0), R.id.time));
        assertEquals("￥24.0", text(row(list, 0), R.id.price));
        assertEquals("复合肥:15.0公斤", text(row(list, 1), R.id.name));
        assertEquals("￥56.3", text(row(list, 1), R.id.price));
        // The total is the sum of the row costs, 24.0 + 56.3 = 80.3, and count is the number of
        // inputs.
        assertEquals("￥80.3", text(host.findViewById(android.R.id.content), R.id.price));
        assertEquals("2", text(host.findViewById(android.R.id.content), R.id.count));
    }
}
