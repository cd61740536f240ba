/*
 * Robolectric tests of the nearby map screen, one test per category passed in the launch intent's
 * "data" extra. Before each test, system properties give the device a position and user 1 is saved
 * as the signed-in user; after each test the properties are cleared. open() builds the screen and
 * fills the shared controller and activity fields, and tapMarker(), text() and column() then read
 * from those fields. tapMarker() projects a coordinate to screen pixels, taps there, and waits for
 * a new sheet dialog, whose RecyclerView rows the tests read and click.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.Company;
import com.veltenia.cropguard.service.entity.RecordClassify;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.activity.farm.CompanyActivity;
import com.veltenia.cropguard.ui.fragment.Home5Fragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The device stands in 南京 (32.05 N, 118.78 E), user 1 signed in; the seeds are stubs/data/nearby.json. */
public class NearByMapActivityTest extends ScreenTest {

    /**
     * JUnit builds a new instance for each test, so this is fetched fresh each time, and prefs
     * written by one test are read back in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only open() sets this, so only tests that go through open() can pause or resume the screen
     * through it.
     */
    private ActivityController<NearByMapActivity> controller;
    /**
     * tapMarker() reads this field, so it must be assigned (by open() or directly) before any tap,
     * and a second open() in one test redirects every later tap to the new screen.
     */
    private NearByMapActivity activity;

    /** The location stand-in's fix: 32.05 N, 118.78 E, 江苏省南京市玄武区. */
    static void locateInNanjing() {
        // The values are strings; locatesMeStoresThePositionAndCentresTheMap expects them back as
        // stored float and string preferences and as the map centre.
        System.setProperty("location.latitude", "32.05");
        System.setProperty("location.longitude", "118.78");
        System.setProperty("location.province", "江苏省");
        System.setProperty("location.city", "南京市");
        System.setProperty("location.district", "玄武区");
    }

    /** The location stand-in has no fix. */
    static void clearLocation() {
        // Clears exactly the five keys locateInNanjing sets, so a position cannot carry over into
        // the next test in the same JVM.
        for (String name : new String[] {"latitude", "longitude", "province", "city", "district"}) {
            System.clearProperty("location." + name);
        }
    }

    /**
     * The saved user has only id 1 set, which is why the position line in the server log reads
     * "user 1 is at".
     */
    @Before
    public void inNanjing() {
        locateInNanjing();
        User user = new User();
        user.setId(1);
        MyUtils.saveBeanByFastJson(app, "user", "user", user);
    }

    @After
    public void noLocation() {
        clearLocation();
    }

    /** Opens the map of one category as the app would, the location allowed. */
    private BaiduMap open(String type) {
        // The permission is granted before the screen is built, so the location request made
        // during setup finds it allowed; the refusal tests skip this and answer the request
        // themselves.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, NearByMapActivity.class).putExtra("data", type);
        // setup() takes the activity through create, start, resume and visible, so the map exists
        // when this returns.
        controller = Robolectric.buildActivity(NearByMapActivity.class, intent).setup();
        activity = controller.get();
        // Runs everything setup queued on the main looper, so results delivered there are applied
        // before the map status is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mMapView.getMap();
    }

    /** Taps just above the point where a marker stands, until its sheet shows; the sheet's rows. */
    private RecyclerView tapMarker(double latitude, double longitude) {
        // The latest dialog before tapping is recorded so that a sheet left from an earlier tap is
        // not taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // The screen point is recomputed on every attempt because it follows the current map
            // status, which may still be changing between attempts.
            Point p = activity.mMapView.getMap().getProjection().toScreenLocation(new LatLng(latitude, longitude));
            long now = SystemClock.uptimeMillis();
            // The tap lands 10 px above the projected point, e.g. a marker projected to (540, 960)
            // is pressed at (540, 950); down and up share one timestamp, so it is a zero-length
            // tap.
            activity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
            activity.mMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
            // Lets the click handler run and the dialog show before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet != before && sheet.isShowing();
        });
        // measure(0, 0) uses an UNSPECIFIED spec and the layout gives a 1000x2000 box; only rows
        // laid out inside it get view holders that text() can reach.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that was not laid out, so reading such
     * a position throws NullPointerException.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Reads one view id from each adapter item in adapter order, which is how the tests check the
     * sheet's order.
     */
    private static List<String> column(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            texts.add(text(rows, i, id));
        }
        return texts;
    }

    @Test
    public void locatesMeStoresThePositionAndCentresTheMap() {
        // The mark is taken before open(), so only log lines written by this screen's start are
        // searched.
        int mark = serverLogMark();
        BaiduMap map = open("农业技术服务专家");

        // A delta of 0 asks for exact equality with the stored floats, e.g. 32.05 read as the
        // float 32.05f.
        assertEquals(32.05f, AppUtil.getFloatPreferencesInfo(app, Constant.SP_latitude), 0);
        assertEquals(118.78f, AppUtil.getFloatPreferencesInfo(app, Constant.SP_longitude), 0);
        assertEquals("江苏省", AppUtil.getStringPreferencesInfo(app, Constant.SP_PROVINCE));
        assertEquals("南京市", AppUtil.getStringPreferencesInfo(app, Constant.SP_CITY));
        assertEquals("玄武区", AppUtil.getStringPreferencesInfo(app, Constant.SP_DISTRICT));
        assertEquals("32.05,118.78", serverLogAfter(mark, "user 1 is at"));
        assertEquals(32.05, map.getMapStatus().target.latitude, 1e-5);
        assertEquals(118.78, map.getMapStatus().target.longitude, 1e-5);
        assertEquals(8f, map.getMapStatus().zoom, 0);
        assertEquals("农业技术服务专家", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // In the other categories this view carries a label and opens a search, so being gone is
        // specific to this category.
        assertEquals(View.GONE, activity.findViewById(R.id.more).getVisibility());
    }

    /** A refused location stores Beijing, centres the map there and still shows the category's entries. */
    @Test
    public void aRefusedLocationStoresBeijingAndLoadsTheEntriesThere() {
        // No permission is granted here, so setup leaves a pending request in a fragment tagged
        // "PermissionManager" on the platform android.app FragmentManager.
        Intent intent = new Intent(app, NearByMapActivity.class).putExtra("data", "专业合作社、家庭农场主、农业种植企业");
        activity = Robolectric.buildActivity(NearByMapActivity.class, intent).setup().get();
        android.app.Fragment request = activity.getFragmentManager().findFragmentByTag("PermissionManager");
        // The refusal is delivered straight to that fragment with request code 1 and
        // PERMISSION_DENIED.
        request.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(39.918106f, AppUtil.getFloatPreferencesInfo(app, Constant.SP_latitude), 0);
        assertEquals(116.39369f, AppUtil.getFloatPreferencesInfo(app, Constant.SP_longitude), 0);
        BaiduMap map = activity.mMapView.getMap();
        assertEquals(39.918106, map.getMapStatus().target.latitude, 1e-5);
        assertEquals(116.39369, map.getMapStatus().target.longitude, 1e-5);
        // The entries still load around the fallback position: a tap at 39.95, 116.30 finds one
        // entry.
        assertEquals(List.of("海淀农场"), column(tapMarker(39.95, 116.30), R.id.enterprise));
    }

    @Test
    public void anAnswerAfterARotationReachesTheNewScreen() {
        Intent intent = new Intent(app, NearByMapActivity.class).putExtra("data", "附近农场秀");
        controller = Robolectric.buildActivity(NearByMapActivity.class, intent).setup();
        // recreate() destroys the screen and builds a new one, so the request may belong to the
        // old instance.
        activity = controller.recreate().get();
        // Iterates a copy, so a callback that adds or removes fragments cannot disturb the loop;
        // every fragment gets the refusal, whichever instance made the request.
        for (android.app.Fragment request : new ArrayList<>(activity.getFragmentManager().getFragments())) {
            request.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[] {PackageManager.PERMISSION_DENIED});
        }

        assertEquals(39.918106f, AppUtil.getFloatPreferencesInfo(app, Constant.SP_latitude), 0);
    }

    @Test
    public void purchasersShowTheirCardAndSearchBrokers() {
        open("农产品采购企业");
        assertEquals("经纪人", ((TextView) activity.findViewById(R.id.more)).getText().toString());

        // The rows read below are the first entry of the sheet under the marker at 32.10, 118.80.
        RecyclerView rows = tapMarker(32.10, 118.80);
        assertEquals("苏果农产品采购有限公司", text(rows, 0, R.id.enterprise));
        assertEquals("经营：西红柿,黄瓜", text(rows, 0, R.id.type));
        assertEquals("孙经理:13900001101", text(rows, 0, R.id.tel));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent card = nextStarted();
        assertEquals(UserActivity.class.getName(), card.getComponent().getClassName());
        // The card gets a RecordUser parcelable whose user id is 101.
        assertEquals(Integer.valueOf(101), ((RecordUser) card.getParcelableExtra("data")).getUser().getId());

        Dialog sheet = ShadowDialog.getLatestDialog();
        // Pausing and resuming the screen has to close a sheet left open, as when the user comes
        // back from the card.
        controller.pause().resume();
        assertFalse(sheet.isShowing());

        // The "more" button opens the search with its own label passed on as the "data" extra.
        click(activity.findViewById(R.id.more));
        Intent search = nextStarted();
        assertEquals(MerChantSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("经纪人", search.getStringExtra("data"));
    }

    /** 绿野合作社 and 江宁家庭农场 lie 3 km apart, one marker at zoom 8; 六合种植公司 stands alone; 海淀农场 is off the map. */
    @Test
    public void growersClusterNearestFirstAndOpenTheirCards() {
        BaiduMap map = open("专业合作社、家庭农场主、农业种植企业");
        assertEquals("专业合作社,涉农企业", ((TextView) activity.findViewById(R.id.more)).getText().toString());

        // Both nearby growers sit under one marker at zoom 8, so one tap gives a two-row sheet.
        RecyclerView cluster = tapMarker(32.02, 118.72);
        assertEquals(List.of("江宁家庭农场", "绿野合作社"), column(cluster, R.id.enterprise));
        assertEquals("经营：水稻,小麦", text(cluster, 1, R.id.type));
        // Row 1, not row 0, is clicked, so the id 111 shows that rows keep their sheet order when
        // opening cards.
        click(cluster.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Integer.valueOf(111), ((RecordUser) nextStarted().getParcelableExtra("data")).getUser().getId());
        // The dismissed sheet becomes the next tap's earlier dialog, so the next tapMarker() still
        // waits for a fresh one.
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(List.of("六合种植公司"), column(tapMarker(32.40, 118.90), R.id.enterprise));
        ShadowDialog.getLatestDialog().dismiss();

        // Moving the centre brings the far marker on screen; tapMarker() re-projects against the
        // new status.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(39.95, 116.30)));
        assertEquals(List.of("海淀农场"), column(tapMarker(39.95, 116.30), R.id.enterprise));
    }

    @Test
    public void zoomingInSplitsACluster() {
        BaiduMap map = open("专业合作社、家庭农场主、农业种植企业");
        // The first tap at zoom 8 confirms the cluster exists before zooming.
        tapMarker(32.02, 118.72);
        ShadowDialog.getLatestDialog().dismiss();

        // At zoom 12 centred on 32.01, 118.71 the two entries no longer share a marker, so a tap
        // at 32.00, 118.70 gives one row.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(32.01, 118.71)).zoom(12).build()));
        assertEquals(List.of("绿野合作社"), column(tapMarker(32.00, 118.70), R.id.enterprise));
    }

    @Test
    public void expertsShowTheirField() {
        // Expert rows use the title and userName views, not enterprise and type.
        open("农业技术服务专家");
        RecyclerView rows = tapMarker(32.06, 118.79);
        assertEquals("赵专家", text(rows, 0, R.id.title));
        assertEquals("擅长领域:水稻病虫害", text(rows, 0, R.id.userName));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Integer.valueOf(121), ((RecordUser) nextStarted().getParcelableExtra("data")).getUser().getId());
    }

    @Test
    public void machineryAndSprayingServicesShowTheirMachines() {
        open("农机服务商");
        RecyclerView rows = tapMarker(31.95, 118.60);
        assertEquals("江宁农机服务队", text(rows, 0, R.id.enterprise));
        assertEquals("收割机,插秧机", text(rows, 0, R.id.type));

        // A second open() in one test replaces controller and activity, and the taps that follow
        // land on the new screen.
        open("飞防植保服务商");
        rows = tapMarker(32.20, 118.95);
        assertEquals("天翼飞防", text(rows, 0, R.id.enterprise));
        assertEquals("植保无人机", text(rows, 0, R.id.type));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dealersShowWhatTheySell() {
        open("农药化肥种子服务商");
        RecyclerView rows = tapMarker(32.15, 118.65);
        assertEquals("浦口农资店", text(rows, 0, R.id.enterprise));
        assertEquals("农药,化肥", text(rows, 0, R.id.type));
        // The address joins province, city and district with hyphens.
        assertEquals("江苏省-南京市-浦口区", text(rows, 0, R.id.address));
    }

    /** The nearer report first; one with a photo links to its disease. */
    @Test
    public void diseaseReportsOpenTheirDisease() {
        open("附近病虫害");
        // Tapping at the device's own position opens the reports around it.
        RecyclerView rows = tapMarker(32.05, 118.78);
        assertEquals(List.of("稻飞虱", "番茄晚疫病"), column(rows, R.id.title));
        assertEquals("2024-05-06", text(rows, 1, R.id.time));
        assertEquals("王建国", text(rows, 1, R.id.userName));
        // Row 0 hides its tip, so only the report in row 1 links to a disease.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tip).getVisibility());

        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tip));
        Intent disease = nextStarted();
        assertEquals(DiseaseNewActivity.class.getName(), disease.getComponent().getClassName());
        Bundle data = disease.getBundleExtra("data");
        // The bundle needs the app's class loader before getParcelable can rebuild a
        // RecordClassify.
        data.setClassLoader(RecordClassify.class.getClassLoader());
        assertEquals(1, ((RecordClassify) data.getParcelable("data")).getDiseaseId());
    }

    @Test
    public void farmShowcasesOpenTheirFarm() {
        open("附近农场秀");
        RecyclerView rows = tapMarker(32.07, 118.85);
        assertEquals("紫金山果园", text(rows, 0, R.id.title));
        assertEquals("赵专家", text(rows, 0, R.id.userName));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent farm = nextStarted();
        assertEquals(CompanyActivity.class.getName(), farm.getComponent().getClassName());
        // The farm screen gets a Company parcelable whose name matches the row's title.
        assertEquals("紫金山果园", ((Company) farm.getParcelableExtra("data")).getName());
    }

    /** Home5Fragment, which nothing hosts yet, in a plain activity. */
    @Test
    public void home5FragmentCentresOnTheStoredPosition() {
        // 31.75 differs from the 32.05 latitude in the system properties, so the centre shows the
        // fragment reads the stored preferences.
        AppUtil.saveFloatPreferencesInfo(app, Constant.SP_latitude, 31.75f);
        AppUtil.saveFloatPreferencesInfo(app, Constant.SP_longitude, 118.78f);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow() adds the fragment at once, so its MapView can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Home5Fragment()).commitNow();

        BaiduMap map = ((MapView) host.findViewById(R.id.map)).getMap();
        assertEquals(31.75, map.getMapStatus().target.latitude, 1e-5);
        assertEquals(118.78, map.getMapStatus().target.longitude, 1e-5);
        assertEquals(8f, map.getMapStatus().zoom, 0);
    }
}
