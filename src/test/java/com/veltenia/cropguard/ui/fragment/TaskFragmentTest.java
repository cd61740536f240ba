/*
 * Drives TaskFragment for one plot in a Robolectric host and checks its two tabs: the first lists
 * open tasks, the second done ones. Each test signs in user 1, builds a DiKuai with an id and a
 * name, hosts the fragment, then finds the visible child fragment and reads its RecyclerView rows
 * through R.id views. Adding, editing and completing a task go through the activities the fragment
 * starts. The inherited opened and returned helpers play those screens and hand their results
 * back, after which the list must refresh. Lists load asynchronously, so reads of a list wait
 * through waitFor first.
 */
package com.veltenia.cropguard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.ui.activity.farm.TaskAddActivity;
import com.veltenia.cropguard.ui.activity.farm.TaskShowActivity;
import com.veltenia.cropguard.ui.activity.farm.TaskSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TaskFragmentTest extends FarmTest {

    /**
     * Set by open, or directly by a test, and read by shown and selectTab, so they must be
     * assigned before those helpers run.
     */
    private TaskFragment taskFragment;
    private AppCompatActivity host;

    /** The task list of plot id (name) for user 1, its open tasks shown. */
    private RecyclerView open(int id, String name) {
        // Signing in comes before the fragment is built, so user 1 is already stored when the
        // fragment is created.
        signIn(1);
        DiKuai diKuai = new DiKuai();
        diKuai.setId(id);
        diKuai.setName(name);
        taskFragment = new TaskFragment(diKuai);
        // The host activity is kept so that selectTab can find the tab bar in it and the tests can
        // read the intents it starts.
        host = host(taskFragment);
        return shownList();
    }

    /** The list of the tab shown. */
    private RecyclerView shownList() {
        // The tab's child fragment is attached after the fragment starts, so shown() can be null
        // at first; waiting avoids reading the view of nothing.
        waitFor(() -> shown() != null);
        return (RecyclerView) shown().getView();
    }

    private Fragment shown() {
        // Once both tabs have been shown, several children can be attached, so visibility rather
        // than list position tells which one is on screen.
        for (Fragment child : taskFragment.getChildFragmentManager().getFragments()) {
            if (child.isVisible()) {
                return child;
            }
        }
        // Null means no tab content is showing yet, which shownList and selectTab treat as not
        // ready.
        return null;
    }

    private void selectTab(int position) {
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        tabs.getTabAt(position).select();
        // Waits until the manager holds at least position + 1 children and the visible child has
        // the class for that tab: TaskUnDoneFragment for position 0 and TaskDoneFragment for any
        // other. Selecting tab 1 therefore returns only after the done list, not the still-visible
        // open list, is showing.
        waitFor(() -> taskFragment.getChildFragmentManager().getFragments().size() > position && shown() != null
                && shown().getClass() == (position == 0 ? TaskUnDoneFragment.class : TaskDoneFragment.class));
    }

    /** The row of the task named title, waiting for it to be listed. */
    private static View task(RecyclerView list, String title) {
        // A one-element array lets the lambda store the row it found, because a lambda may only
        // read effectively final locals.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(list, title)) != null);
        return found[0];
    }

    private static View find(RecyclerView list, String title) {
        // Walks adapter positions through row(list, i) rather than laid-out children and returns
        // the first row whose R.id.name text equals title, or null when there is none; tests use
        // the null to assert that a task is gone.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (title.equals(text(row, R.id.name))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void listsThePlotsOpenTasksAndOnTheOtherTabItsDoneOnes() {
        RecyclerView list = open(1, "东头水稻田");

        // Waits for the plot's two open tasks, then compares each row's name, plot name and start
        // time in month, day and hour form.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("除草", text(row(list, 0), R.id.name));
        assertEquals("东头水稻田", text(row(list, 0), R.id.dikuai));
        assertEquals("06月12日07时", text(row(list, 0), R.id.time));
        assertEquals("施肥", text(row(list, 1), R.id.name));

        // Done rows show the start and end times joined by a dash instead of a single start time.
        selectTab(1);
        RecyclerView done = shownList();
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        assertEquals("插秧", text(row(done, 0), R.id.name));
        assertEquals("05月20日07时-05月20日17时", text(row(done, 0), R.id.time));
    }

    @Test
    public void aRecreatedScreenListsThePlotsOpenTasksOnce() {
        // Builds the screen by hand instead of through open, because the test needs the
        // ActivityController in order to recreate it.
        signIn(1);
        DiKuai diKuai = new DiKuai();
        diKuai.setId(1);
        diKuai.setName("东头水稻田");
        ActivityController<AppCompatActivity> screen = hosting(new TaskFragment(diKuai));

        // Recreation makes a new TaskFragment instance, so it is fetched again from the host's
        // manager before shownList reads its children.
        host = screen.recreate().get();
        taskFragment = (TaskFragment) host.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = shownList();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("除草", text(row(list, 0), R.id.name));
        assertEquals("东头水稻田", text(row(list, 0), R.id.dikuai));
        // Exactly one child after recreation means the restored tab fragment was not joined by a
        // second, freshly created one.
        assertEquals(1, taskFragment.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void tappingADoneTaskShowsIt() {
        open(1, "东头水稻田");
        selectTab(1);
        RecyclerView done = shownList();

        // Tapping a done row starts TaskShowActivity; its intent is taken from the host and used
        // to build that screen, whose fields show the full date and time with 开始 and 完成 prefixes.
        click(task(done, "插秧"));

        Intent intent = shadowOf(host).getNextStartedActivity();
        TaskShowActivity show = Robolectric.buildActivity(TaskShowActivity.class, intent).setup().get();
        View screen = show.findViewById(android.R.id.content);
        assertEquals("插秧", text(screen, R.id.title));
        assertEquals("东头水稻田", text(screen, R.id.dikuai));
        assertEquals("开始：2025-05-20 07:00", text(screen, R.id.beginTime));
        assertEquals("完成：2025-05-20 17:00", text(screen, R.id.endTime));
    }

    @Test
    public void addsATaskToThePlotOnTheDayPicked() {
        open(3, "南坡果园");

        click(host.findViewById(R.id.add));
        TaskAddActivity add = opened(host, TaskAddActivity.class, 3);
        assertEquals("南坡果园", text(add.findViewById(android.R.id.content), R.id.dikuai));
        // Saving before a name is entered must show the 请输入任务名称 toast; the name is then typed and
        // a start date is picked.
        click(add.findViewById(R.id.save));
        assertEquals("请输入任务名称", toastText());
        type(add, R.id.title, "修剪");
        // Tomorrow comes from the current clock, and the same Calendar later builds the expected
        // row text; Calendar.MONTH is zero-based, hence the + 1 passed to pickDate.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(add.findViewById(R.id.beginTime));
        pickDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        click(add.findViewById(R.id.save));
        // The add screen's result is handed back to the host, and the list is then looked up again
        // and polled until the new row appears.
        returned(host, add);

        RecyclerView refreshed = shownList();
        View row = task(refreshed, "修剪");
        assertEquals("南坡果园", text(row, R.id.dikuai));
        // Only a date was picked, so the row shows the month and day followed by 00时.
        assertEquals(new SimpleDateFormat("MM月dd日").format(tomorrow.getTime()) + "00时", text(row, R.id.time));
    }

    @Test
    public void editsATasksName() {
        RecyclerView list = open(2, "西岗菜地");

        // Tapping an open row opens TaskAddActivity, the same screen used for adding, prefilled
        // with the task's name.
        click(task(list, "浇水"));
        TaskAddActivity edit = opened(host, TaskAddActivity.class, 2);
        assertEquals("浇水", text(edit.findViewById(android.R.id.content), R.id.title));
        type(edit, R.id.title, "浇透水");
        click(edit.findViewById(R.id.save));
        returned(host, edit);

        // The renamed row keeps its start time and no row with the old name remains, so the task
        // was changed in place rather than added again.
        assertEquals("06月11日06时", text(task(list, "浇透水"), R.id.time));
        assertNull(find(list, "浇水"));
    }

    /** The done tab, seen before, is renewed when a task is completed. */
    @Test
    public void completingATaskMovesItToTheDoneTab() {
        RecyclerView list = open(2, "西岗菜地");
        // Visiting the done tab before the task is completed builds that tab once, so the later
        // check covers a tab that had already loaded its list.
        task(list, "搭架");
        selectTab(1);
        selectTab(0);

        // The row's R.id.done button opens TaskSubmitActivity showing the task's start time;
        // submitting there completes the task.
        click(task(list, "搭架").findViewById(R.id.done));
        TaskSubmitActivity submit = opened(host, TaskSubmitActivity.class, 1);
        assertEquals("06月13日08时", text(submit.findViewById(android.R.id.content), R.id.beginTime));
        click(submit.findViewById(R.id.submit));
        returned(host, submit);
        // The itemCount > 0 check keeps the wait from passing while the list is empty during a
        // reload, when find would also return null.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && find(list, "搭架") == null);

        selectTab(1);
        View row = task(shownList(), "搭架");
        // The first 16 characters are the 9-character start time, a dash and today's 6-character
        // month and day; the end hour is cut off because it depends on when the test runs.
        assertEquals("06月13日08时-" + new SimpleDateFormat("MM月dd日").format(new Date()), text(row, R.id.time).substring(0, 16));
    }

    @Test
    public void deletesATaskOnlyWhenConfirmed() {
        RecyclerView list = open(2, "西岗菜地");

        // The first delete is cancelled with the negative button and the row must still be listed;
        // only the second delete, confirmed with the positive button, removes it.
        click(task(list, "打药").findViewById(R.id.delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        task(list, "打药");
        click(task(list, "打药").findViewById(R.id.delete));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        waitFor(() -> find(list, "打药") == null);
        // Opening the plot again loads its list anew, so the row's absence shows the deletion was
        // stored and not only dropped from the adapter.
        RecyclerView reloaded = open(2, "西岗菜地");
        waitFor(() -> reloaded.getAdapter().getItemCount() > 0);
        assertNull(find(reloaded, "打药"));
    }
}
