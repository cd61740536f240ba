/*
 * Builds a three-column grid of farm-calendar task types followed by agricultural standard
 * categories, and each tap opens a matching detail screen. initData sets up the adapter over
 * objectList and asks the presenter for task types. loadTypeSuccess appends them and only then
 * requests the standard categories, so tasks always come first and categories follow. The list
 * mixes both kinds of item: rendering and clicks branch on instanceof AgriTask and treat every
 * other item as AgriStandard. Presenter failures are shown as toasts, while a failed category
 * request is only logged.
 */
package com.veltenia.cropguard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.api.AgriStandardService;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.IFarmCalendar;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.service.entity.AgriTime;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.FarmCalendarPresenter;
import com.veltenia.cropguard.ui.activity.AgriStandardActivity;
import com.veltenia.cropguard.ui.activity.TimeListActivity;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyObserver;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FC1Fragment extends BaseFragment implements IFarmCalendar.IFarmCalendarView {
    /**
     * Holds AgriTask and AgriStandard items in display order; onClick reads items from it by
     * position.
     */
    List<Object> objectList = new ArrayList<>();
    MultiAdapter<Object> multiAdapter;
    /**
     * Must be set before initData runs, since initData calls loadType on it.
     */
    @InjectPresenter
    FarmCalendarPresenter farmCalendarPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The service is created when the fragment is constructed and reused for the category request.
     */
    AgriStandardService agriStandardService = MyRetrofitHelper.getRetrofit().create(AgriStandardService.class);

    @Override
    protected int setLayout() {
        return R.layout.fragment_f_c1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Sets up the grid and its click handling before starting any load, so results always have an
     * adapter to land in.
     */
    @Override
    protected void initData() throws IOException {
        multiAdapter = new MultiAdapter<Object>(getContext(), objectList, R.layout.item_image_text) {
            @Override
            public void convert(MultiViewHolder holder, Object object, int position) {
                if (object instanceof AgriTask) {
                    AgriTask item = (AgriTask) object;
                    holder.setText(R.id.name, item.getName());
                    String img = item.getImg();
                    // Items without an image fall back to the app logo, so no cell is left blank.
                    if (AppUtil.checkNotNull(img)) {
                        log(img);
                        holder.setImageUrlCircle(R.id.image, item.getImg());
                    } else {
                        holder.setImageResource(R.id.image, R.drawable.logo);
                    }
                } else {
                    // Any item that is not an AgriTask is cast as AgriStandard; adding a third
                    // item type would need its own branch here and in onClick.
                    AgriStandard item = (AgriStandard) object;
                    holder.setText(R.id.name, item.getType());
                    String img = item.getImage();
                    if (AppUtil.checkNotNull(img)) {
                        log(img);
                        holder.setImageUrlCircle(R.id.image, item.getImage());
                    } else {
                        holder.setImageResource(R.id.image, R.drawable.logo);
                    }
                }
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(multiAdapter);
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int pos) {
                // The click branches the same way convert does: tasks open the time list and
                // standards open the standard detail, each passed as the "data" extra.
                Object object = objectList.get(pos);
                if (object instanceof AgriTask) {
                    Intent intent = new Intent(getActivity(), TimeListActivity.class);
                    intent.putExtra("data", (AgriTask) object);
                    startActivity(intent);
                } else {
                    AgriStandard agriStandard = (AgriStandard) object;
                    Intent intent = new Intent(getActivity(), AgriStandardActivity.class);
                    intent.putExtra("data", agriStandard);
                    startActivity(intent);
                }

            }
        }, false);
        // Starts the chain: the type result triggers the category request in loadTypeSuccess.
        farmCalendarPresenter.loadType();
    }

    /**
     * The province and time callbacks of the shared view interface are not used by this screen and
     * stay empty.
     */
    @Override
    public void loadProvinceByTypeAndTimeSuccess(List<AgriTime> AgriTimeList) {

    }

    @Override
    public void loadTimeByTypeFail(String msg) {
        toast(msg);
    }

    @Override
    public void loadProvinceByTypeAndTimeFail(String msg) {
        toast(msg);
    }

    @Override
    public void loadTimeByTypeSuccess(List<AgriTime> AgriTimeList) {

    }

    @Override
    public void loadTypeSuccess(List agriTaskList) {
        // Task types are appended first; the category request starts only after this, which fixes
        // their order in the grid.
        multiAdapter.appendList(agriTaskList);
        // 追加标准分类
        agriStandardService.getAllAgriStandardCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<ResponseData<List<AgriStandard>>>(getContext(), false) {
                    @Override
                    public void onFail(String msg) {
                        // A failed category request is only logged, and the grid keeps showing the
                        // task types already added.
                        log(msg);
                    }

                    @Override
                    public void onNext(ResponseData<List<AgriStandard>> listResponseData) {
                        // Categories are appended only on a successful response; otherwise the
                        // grid stays unchanged.
                        if (listResponseData.isSuccess()) {
                            List agriStandardList = listResponseData.getData();
                            multiAdapter.appendList(agriStandardList);
                        }
                    }

                });
    }

    @Override
    public void loadTypeFail(String msg) {
        toast(msg);
    }

    /**
     * The farm-calendar and voice callbacks are empty here, and their failures are not reported to
     * the user.
     */
    @Override
    public void farmCalendarSuccess(AgriTask agriTask) {

    }

    @Override
    public void farmCalendarFail(String msg) {

    }

    @Override
    public void farmCalendarVoiceSuccess(AgriTask agriTask) {

    }

    @Override
    public void farmCalendarVoiceFail(String msg) {

    }

}
