/*
 * Shows farming standards for one crop type, split by growth period. initData reads an
 * AgriStandard from the "data" intent extra, shows its type as the title and asks
 * StandardPresenter for that type's growth periods. The periods fill the first list. Tapping a
 * period, or the automatic pick of the first one after a delay, highlights it and requests the
 * standards for that type and period. Those standards replace the contents of the second list.
 * Failures are only logged. The file also carries a standalone main that runs the IK Chinese word
 * segmenter on a fixed sentence and prints the words; the activity never calls it.
 */
package com.veltenia.cropguard.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.IStandardContract;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.presenter.StandardPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.wltea.analyzer.core.IKSegmenter;
import org.wltea.analyzer.core.Lexeme;

public class AgriStandardActivity extends BaseActivity implements IStandardContract.IStandardView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerViewPeriod)
    RecyclerView recyclerViewPeriod;
    @BindView(R.id.recyclerViewStandard)
    RecyclerView recyclerViewStandard;

    /**
     * agriStandardList is handed to the standards adapter and periodList to the period adapter.
     * changeItem reads periodList by index, so positions in the period list must match positions
     * in periodList.
     */
    List<AgriStandard> agriStandardList = new ArrayList<>();
    List<AgriStandard> periodList = new ArrayList<>();

    @InjectPresenter
    StandardPresenter standardPresenter;
    MultiAdapter<AgriStandard> multiAdapterStandard;
    MultiAdapter<AgriStandard> multiAdapterPeriod;

    /**
     * type is fixed by the intent in initData, and period tracks the most recently selected growth
     * period. Both are sent with every standards request.
     */
    String type;
    String period;

    @Override
    protected Toolbar getToolBar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agri_standard;
    }

    @Override
    protected void initViews() throws Exception {

    }

    @Override
    protected void initData() {
        // The caller must put an AgriStandard under "data". If the extra is missing, the cast
        // yields null and getType() throws.
        final AgriStandard agriStandard = (AgriStandard) getIntent().getSerializableExtra("data");
        type = agriStandard.getType();
        toolbarTitle.setText(type);
        standardPresenter.getPeriod(type);

        multiAdapterPeriod = new MultiAdapter<AgriStandard>(this, periodList) {
            @Override
            public void convert(MultiViewHolder holder, AgriStandard data, int position) {
                holder.setText(R.id.name, data.getGrowthPeriod());
            }
        };
        recyclerViewPeriod.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPeriod.setAdapter(multiAdapterPeriod);
        multiAdapterPeriod.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                changeItem(position);
            }
        }, true);

        // This adapter is given an item layout, unlike the period adapter, and shows each
        // standard's operation, hours per mu, cycle in days and requirements.
        multiAdapterStandard = new MultiAdapter<AgriStandard>(this, agriStandardList, R.layout.agri_standard_item_view) {
            @Override
            public void convert(MultiViewHolder holder, AgriStandard data, int position) {
                holder.setText(R.id.farming_operation,"农事操作:"+data.getFarmingOperation());
                holder.setText(R.id.operating_hours,"工时(小时/亩):"+data.getOperatingHours());
                holder.setText(R.id.cycle,"周期(天):"+data.getCycle());
                holder.setText(R.id.farming_requirements,data.getFarmingRequirements());
            }
        };
        recyclerViewStandard.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewStandard.setAdapter(multiAdapterStandard);
    }

    @Override
    public void getPeriodSuccess(List<AgriStandard> data) {
        // Periods are appended to the list, while standards are replaced through refreshList.
        multiAdapterPeriod.appendList(data);
        // Two seconds after the periods arrive, the first one, if any, is selected, which loads
        // its standards.
        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (!periodList.isEmpty()) changeItem(0);
            }
        });
    }

    /**
     * position must be a valid index into periodList. The period is stored before the request so
     * the field always names the period last asked for.
     */
    private void changeItem(int position) {
        // Marks the chosen row with the white drawables and colours its name text with
        // colorPrimary.
        multiAdapterPeriod.setPositionAndBackgroundDrawableAndTextColor(position, R.drawable.white, R.drawable.white, R.id.name, R.color.colorPrimary);

        period = periodList.get(position).getGrowthPeriod();
        standardPresenter.getAgriStandardByTypeAndGrowthPeriod(type, period);
    }

    @Override
    public void getPeriodFailed(String message) {
        log("getPeriodFailed="+message);
    }

    @Override
    public void getAgriStandardByTypeAndGrowthPeriodSuccess(List<AgriStandard> data) {
        multiAdapterStandard.refreshList(data);
    }

    @Override
    public void getAgriStandardByTypeAndGrowthPeriodFailed(String message) {
        log("getAgriStandardByTypeAndGrowthPeriodFailed="+message);
    }

    /**
     * Standalone JVM entry point that segments a fixed sentence, so it runs without Android.
     */
    public static void main(String[] args) {
        StringReader reader = new StringReader("每个人都要走一条自己坚定了的路，就算是粉身碎骨。 ");
        //创建分词对象
        IKSegmenter iks = new IKSegmenter(reader,true);
        Lexeme lex = null;
        while (true){
            try {
                // The loop ends when next() returns null at the end of input, or on an
                // IOException, so a read error quietly ends the output early.
                if (!((lex=iks.next())!=null)) break;
            } catch (IOException e) {
                break;
            }
            // Each word is printed followed by a space, all on one line.
            System.out.print(lex.getLexemeText()+" ");
        }
    }
}
