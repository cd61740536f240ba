/*
 * Shows the farm inputs used on one plot as rows with a cost for each use, plus the total cost and
 * the number of uses. initData builds the adapter and asks the presenter for the plot's records.
 * findProductionByDikuaiIdSuccess walks the returned maps and splits each comma-separated list of
 * production ids and amounts into ProductionRecord rows. It looks up each id's name and unit in
 * the same list and sums the costs into the two labels. A failure shows an empty-state message.
 */
package com.veltenia.cropguard.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseFragment;
import com.veltenia.cropguard.service.contract.ProductionContract;
import com.veltenia.cropguard.service.entity.DiKuai;
import com.veltenia.cropguard.service.entity.Production;
import com.veltenia.cropguard.service.entity.ProductionRecord;
import com.veltenia.cropguard.service.entity.ResponseData;
import com.veltenia.cropguard.service.presenter.ProductionPresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.MyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ProductionFragment extends BaseFragment implements ProductionContract.IProductionView {

    LinearLayoutManager linearLayoutManager;
    @InjectPresenter
    ProductionPresenter productionPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiAdapter<ProductionRecord> multiAdapter;
    List<ProductionRecord> productionRecords=new ArrayList<>();
    private DiKuai diKuai;

    public ProductionFragment(DiKuai diKuai) {
        this.diKuai = diKuai;
        Bundle args = new Bundle();
        args.putSerializable("diKuai", diKuai);
        setArguments(args);
    }

    public ProductionFragment() {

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
    protected void initViews(Bundle savedInstanceState) {
        linearLayoutManager=new LinearLayoutManager(getContext());
    }

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.count)
    TextView countText;

    @Override
    protected void initData() {
        // productionRecords is both the adapter's list and the list that the success callback adds
        // to before calling notifyDataSetChanged.
        multiAdapter = new MultiAdapter<ProductionRecord>(getContext(),productionRecords, R.layout.item_production_record, R.drawable.round_white) {
            @Override
            public void convert(MultiViewHolder holder, ProductionRecord item, int position) {
                holder.setText(R.id.name, item.getProductionName()+":"+item.getAmount()+item.getUnit());
                holder.setText(R.id.time, "时间:"+ MyUtils.dateToStr(item.getTime(),"yyyy-MM-dd"));
                holder.setText(R.id.price, "￥"+item.getPrice());
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiAdapter);
        // Without a plot, the adapter is attached but no request is sent, so the list stays empty
        // and no message is shown.
        if (diKuai == null) {
            return;
        }
        productionPresenter.findProductionByDikuaiId(diKuai.getId());
    }

    @Override
    public void findProductionByDikuaiIdSuccess(List<Map> list) {
        BigDecimal totalPrice = new BigDecimal("0");
        int count=0;
        for(Map map:list) {
            String productionId= (String) map.get("production_id");
            String amount= (String) map.get("production_amount");
            if(StringUtils.isNotBlank(productionId)) {
                // One use is counted per comma-separated id, so "3,7,9" adds 3.
                count+=productionId.split(",").length;
            }
            if (StringUtils.isNotBlank(amount)) {
                // Each value is turned to text before parsing, so a missing key becomes "null" and
                // makes the BigDecimal constructor throw NumberFormatException.
                BigDecimal area = new BigDecimal(map.get("area") + "");
                BigDecimal area1 = new BigDecimal(map.get("amount") + "");
                BigDecimal price = new BigDecimal(map.get("price") + "");
                log("area="+area+"---amount="+area1+"---price="+price);
                String[] amounts = amount.split(",");
                for (int i = 0; i < amounts.length; i++) {
                    BigDecimal priceU = new BigDecimal(amounts[i]);
                    log("amountUse="+priceU);
                    // The cost is the used amount times area times price, divided by amount, kept
                    // to one decimal and rounded away from zero. Example: 2 × 10 × 5 / 4 = 25.0,
                    // and 1 × 3 × 1 / 7 = 0.43, which rounds up to 0.5. An amount of zero throws
                    // ArithmeticException.
                    BigDecimal result = priceU.multiply(area).multiply(price).divide(area1, 1, BigDecimal.ROUND_UP);
                    log("priceSingle="+result);
                    totalPrice = totalPrice.add(result);
                    ProductionRecord productionRecord=new ProductionRecord();
                    // Ids and amounts are paired by position, so the id list must be non-blank and
                    // have at least as many entries as the amount list.
                    Integer productionId1=Integer.valueOf(productionId.split(",")[i]);
                    productionRecord.setProductionId(productionId1);
                    for (Map map1 : list) {
                        // Every map in the list must have a non-null Double "id", because the cast
                        // and intValue run until a match is found. The Integer is unboxed for the
                        // comparison, so values are compared, and the first matching map supplies
                        // the name and unit.
                        Double id = (Double) map1.get("id");
                        if (productionId1 == id.intValue()) {
                            String name = (String) map1.get("name");
                            String unit = (String) map1.get("unit");
                            productionRecord.setProductionName(name);
                            productionRecord.setUnit(unit);
                            break;
                        }
                    }
                    // The row amount is the amount per unit of area times the area, for example 2
                    // × 10 = 20.0.
                    productionRecord.setAmount(priceU.multiply(area).doubleValue());
                    productionRecord.setTime(MyUtils.stringToDate(map.get("begin_time") + ""));
                    productionRecord.setPrice(result.doubleValue());
                    productionRecords.add(productionRecord);
                }
            }
            // These labels are rewritten for every map, so they end with the final totals. An
            // empty list leaves them as they were.
            price.setText("￥" + totalPrice.doubleValue());
            countText.setText(count+"");
            log("count=" + count);
            log("totalPrice=" + totalPrice);
        }
        // The adapter is notified once, after all rows have been added.
        multiAdapter.notifyDataSetChanged();
    }

    @Override
    public void failed(String msg) {
        log(msg);
        // A failure after the request shows the message "还没有使用过农资".
        multiAdapter.setNoData("还没有使用过农资");
    }

    @Override
    public void findProductionByIdsSuccess(List<Production> productions) {

    }

    @Override
    public void findProductionByPageSuccess(ResponseData<List<Production>> listResponseData) {

    }

    @Override
    public void saveOrUpdateSuccess(Production production) {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragmeng_production;
    }
}
