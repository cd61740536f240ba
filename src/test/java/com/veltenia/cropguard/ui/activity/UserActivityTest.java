/*
 * Robolectric tests that open UserActivity the way the nearby map does, with a RecordUser under
 * "data", and check which card fragment the user's type puts in R.id.container. They also check
 * what each card shows from the user's fields, including JSON strings that the card turns into
 * text and list rows. The helpers run in order: user builds a profile with a fixed id, phone and
 * address, and open wraps it and starts the activity. card then finds the fragment, and text and
 * row read its views.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.RecordUser;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.fragment.nearuser.CaiGouUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.ExpertUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.FfzbUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.HzsUserFragment;
import com.veltenia.cropguard.ui.fragment.nearuser.NhzUserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserActivityTest extends ScreenTest {

    /**
     * Every test user has the same id, phone and address, so only the name, the type and the
     * type-specific fields differ between cases.
     */
    private static User user(String name, String type) {
        User user = new User();
        user.setId(7);
        user.setName(name);
        user.setType(type);
        user.setTel("13800007777");
        user.setAddress("山东省-济南市-历下区");
        return user;
    }

    /** Opens the card as the nearby map does: a RecordUser under "data". */
    private static UserActivity open(User user) {
        RecordUser record = new RecordUser();
        // The position is a JSON string with latitude and longitude, as the record carries it; no
        // assertion here reads it back.
        record.setPosition("{\"latitude\":36.6,\"longitude\":117.0}");
        record.setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("data", record);
        // setup() drives the activity through create, start and resume, so the card fragment is
        // attached and its view exists before any lookup.
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /**
     * Casts to TextView, so id must name a TextView inside the card's view; a missing view throws
     * rather than returning an empty string.
     */
    private static String text(Fragment card, int id) {
        return ((TextView) card.getView().findViewById(id)).getText().toString();
    }

    private static String row(Fragment card, int listId, int position) {
        RecyclerView list = card.getView().findViewById(listId);
        // A RecyclerView binds no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition returns null and the next line throws. The
        // 1000 by 1000 bounds leave room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    private static Fragment card(UserActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void showsNearbyGrowersCard() {
        User grower = user("李农", "专业合作社、家庭农场主、农业种植企业");
        grower.setEnterpriseName("绿野合作社");
        grower.setRaiseCrops("[{\"name\":\"小麦\",\"area\":20,\"output\":9000}]");
        UserActivity activity = open(grower);

        Fragment card = card(activity);
        assertEquals(HzsUserFragment.class, card.getClass());
        assertEquals("李农", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("13800007777", text(card, R.id.tel));
        assertEquals("山东省-济南市-历下区", text(card, R.id.address));
        assertEquals("绿野合作社", text(card, R.id.enterprise));
        // The crop JSON's name, area 20 and output 9000 become the first row's text, with the
        // units added after each number.
        assertEquals("种植：小麦 面积：20亩 产量：9000千克", row(card, R.id.pinzhong, 0));
    }

    @Test
    public void eachTypeGetsItsCard() {
        User expert = user("赵专家", "农业技术服务专家");
        expert.setExpertDetail("{\"good\":\"病虫害防治\",\"intro\":\"从事植保二十年\"}");
        Fragment card = card(open(expert));
        assertEquals(ExpertUserFragment.class, card.getClass());
        assertEquals("病虫害防治", text(card, R.id.good));
        assertEquals("从事植保二十年", text(card, R.id.intro));

        // Both service-provider types get the same FfzbUserFragment, and its R.id.a view shows the
        // type string itself, so each iteration checks a different text.
        for (String type : new String[] {"飞防植保服务商", "农机服务商"}) {
            User machinery = user("钱机手", type);
            machinery.setMachineryDetail("{\"machine\":[{\"machineName\":\"无人机\",\"machineNum\":2,\"machinePrice\":15}]}");
            card = card(open(machinery));
            assertEquals(FfzbUserFragment.class, card.getClass());
            assertEquals(type, text(card, R.id.a));
            assertEquals("无人机   2台   每亩收费 15元", row(card, R.id.nongji_infor, 0));
        }

        User dealer = user("孙老板", "农药化肥种子服务商");
        dealer.setNhzIntro("{\"category\":\"农药;化肥;\",\"intro\":\"农资门店\"}");
        card = card(open(dealer));
        assertEquals(NhzUserFragment.class, card.getClass());
        // The stored category "农药;化肥;" is shown without its trailing separator.
        assertEquals("农药;化肥", text(card, R.id.category));
        assertEquals("农资门店", text(card, R.id.intro));

        User buyer = user("周采购", "农产品采购企业");
        buyer.setEnterpriseName("周氏粮贸");
        buyer.setPurchasingCrops("[{\"name\":\"玉米\",\"purchaseVolume\":5000}]");
        card = card(open(buyer));
        assertEquals(CaiGouUserFragment.class, card.getClass());
        assertEquals("周氏粮贸", text(card, R.id.enterprise));
        assertEquals("采购：玉米  采购量：5000千克", row(card, R.id.pinzhong, 0));

        // A type with no card leaves the container empty, so findFragmentById returns null instead
        // of a fragment.
        assertNull(card(open(user("吴同学", "学生、高校老师及农业科教人员"))));
    }

    /** An expert who has not filled in the profile yet: no expertDetail. */
    @Test
    public void anExpertWithoutDetailShowsTheCard() {
        // No expertDetail is set, so the card must still open and show the phone. The expert's
        // strong point is left as an empty string.
        Fragment card = card(open(user("钱专家", "农业技术服务专家")));
        assertEquals(ExpertUserFragment.class, card.getClass());
        assertEquals("13800007777", text(card, R.id.tel));
        assertEquals("", text(card, R.id.good));
    }
}
