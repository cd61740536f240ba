/*
 * Hosts two child lists of one plot's farm tasks under two tabs: open tasks in TaskUnDoneFragment
 * and finished ones in TaskDoneFragment. An add button opens TaskAddActivity for the plot.
 * showFragment adds each child to the container once and afterwards only hides and shows it, so
 * switching tabs keeps each list's state. refresh removes all children and starts again with a new
 * open-task list that reports back through CallBack. initViews must run before refresh, because it
 * sets the fragment manager, and diKuai comes from the constructor or, after recreation, from the
 * arguments in onCreate.
 */
package com.veltenia.cropguard.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.ui.activity.farm.TaskAddActivity;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment implements TaskUnDoneFragment.CallBack{

    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * The child manager keeps the task lists inside this fragment, so they are saved and restored
     * with it.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Holds the open-task list; it is created on first selection of the first tab or by refresh.
     */
    private TaskUnDoneFragment taskFragment;
    /**
     * Holds the finished-task list; it is created on the first selection of the second tab and
     * dropped by refresh.
     */
    private TaskDoneFragment taskUndoFragment;
    /**
     * Children already added to the container; showFragment hides each of them before showing or
     * adding its target.
     */
    private List<BaseFragment> baseFragmentList = new ArrayList<>();
    private DiKuai diKuai;

    public TaskFragment(DiKuai diKuai) {
        this.diKuai = diKuai;
        Bundle args = new Bundle();
        args.putSerializable("diKuai", diKuai);
        setArguments(args);
    }

    public TaskFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor, the fragment takes its values from its arguments.
        if (getArguments() != null) {
            diKuai = (DiKuai) getArguments().getSerializable("diKuai");
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {



        fragmentManager = getChildFragmentManager();

        tabLayout.addTab(tabLayout.newTab().setText("未完成"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = fragmentManager.beginTransaction();
                // The tab's text picks the list: only the first label shows the open tasks, and
                // any other tab shows the finished ones. Each list is created on first selection
                // and then reused.
                if ("未完成".equals(tab.getText().toString())) {
                    if (taskFragment == null) {
                        taskFragment = new TaskUnDoneFragment();
                    }
                    showFragment(taskFragment, fragmentTransaction);
                } else {
                    if (taskUndoFragment == null) {
                        // The finished list is built for this plot's id, so diKuai must be set by
                        // this point.
                        taskUndoFragment = new TaskDoneFragment(diKuai.getId());
                    }
                    showFragment(taskUndoFragment, fragmentTransaction);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Request code 3 ties the add screen's result to onActivityResult, which refreshes on
        // success.
        add.setOnClickListener(view -> {
            startActivityForResult(new Intent(getActivity(), TaskAddActivity.class)
                    .putExtra("dikuaiId", diKuai.getId()).putExtra("dikuaiName", diKuai.getName()), 3);
        });


    }

    /**
     * Commits a transaction the caller began. For example, with the open list shown, choosing the
     * second tab hides it and adds the finished list, and going back hides the finished list and
     * shows the open one again. commitAllowingStateLoss lets the commit run even after the state
     * was saved.
     */
    private void showFragment(BaseFragment toFragment, FragmentTransaction fragmentTransaction) {
        for (BaseFragment baseFragment : baseFragmentList) {
            fragmentTransaction.hide(baseFragment);
        }
        if (baseFragmentList.contains(toFragment)) {
            fragmentTransaction.show(toFragment);
        } else {
            baseFragmentList.add(toFragment);
            fragmentTransaction.add(R.id.container, toFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();

    }


    @Override
    protected void initData() {
        // The first load rebuilds the children through refresh.
        refresh();
    }

    @Override
    public void notifyActivity() {
        // Replaces an existing finished list with a new instance for the plot but does not add it.
        // The next selection of the second tab finds it absent from baseFragmentList and adds it,
        // while the old one stays hidden, so the finished tasks load again.
        if (taskUndoFragment != null) {
            taskUndoFragment = new TaskDoneFragment(diKuai.getId());
        }
    }

    /**
     * A task added on the add screen (request code 3) shows in a new list of open tasks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Needs fragmentManager from initViews. Removes every list added so far, those restored with a
     * recreated screen included, and clears both references, then, in the same transaction, shows
     * a new TaskUnDoneFragment with parent_type "fragment", so it reports to this fragment through
     * CallBack.
     */
    public void refresh() {
        // Removal of the old children and addition of the new open list share this transaction and
        // are committed together in showFragment.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (AppUtil.checkNotNull(fragmentManager.getFragments())) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                fragmentTransaction.remove(fragment);
            }
        }
        // With the list emptied, showFragment adds the new child instead of trying to show it.
        baseFragmentList.clear();
        taskFragment = null;
        taskUndoFragment = null;
        taskFragment = new TaskUnDoneFragment(diKuai.getId(), "fragment");
        showFragment(taskFragment, fragmentTransaction);
    }


}
