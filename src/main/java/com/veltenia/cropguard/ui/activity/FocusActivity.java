/*
 * Lets the user pick crop types to follow, lists purchased follow types with their remaining days,
 * and uploads the picks. initViews sets the follow limit from the user's type and builds the
 * chosen-types grid, the purchased list and the type picker. initData then fills both lists from
 * JSON strings stored on the user. A pick is added while the list is under the limit; at the
 * limit, a dialog offers to upload and then go to the purchase screen, and needBuyType carries
 * that choice into onUploadFocusSuccess. Both the submit label and that dialog go through upload,
 * which signs userId and the JSON list before passing them to the presenter.
 */
package com.veltenia.cropguard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.InjectPresenter;
import com.veltenia.cropguard.service.base.BaseActivity;
import com.veltenia.cropguard.service.contract.FocusManageContract;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.service.presenter.FocusManagePresenter;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.Md5U;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.cropguard.util.view.TypeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 说明：关注
 */
public class FocusActivity extends BaseActivity implements FocusManageContract.IFocusManageView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Grid adapter over list, the pending set of followed types. Tapping an item removes it.
     */
    private MultiAdapter<PriceType> multiAdapter;
    private List<PriceType> list = new ArrayList<>();

    @BindView(R.id.buyRecyclerView)
    RecyclerView buyRecyclerView;
    /**
     * Adapter over buyList, the purchased follow types with their expiry dates. Taps are not
     * handled.
     */
    private MultiAdapter<PriceType> buyMultiAdapter;
    private List<PriceType> buyList = new ArrayList<>();

    @InjectPresenter
    private FocusManagePresenter focusManagePresenter;

    /**
     * Set only by the confirm button of the limit dialog and cleared in onUploadFocusSuccess. A
     * successful upload after that dialog opens the purchase screen instead of finishing.
     */
    private boolean needBuyType = false;//需要去购买

    @BindView(R.id.typeView)
    TypeView typeView;

    @BindView(R.id.buyContainer)
    LinearLayout buyContainer;

    //认证后,可关注的最大产品个数
    private int maxSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus;
    }

    @Override
    protected void initViews() {
        toolbarTitle.setText("关注");
        toolbarSubtitle.setText("提交");

        String type = getUser_2().getType();

        // Types in the first group allow 3 followed types, and types in the second group allow 1.
        // A blank type, or one in neither group, leaves maxSize at 0, so every pick goes straight
        // to the limit dialog.
        if (StringUtils.isNotBlank(type)) {
            switch (type) {
                case "种植大户":
                case "专业合作社、家庭农场主、农业种植企业":
                case "农业技术服务专家":
                    maxSize = 3;
                    break;


                case "普通农户":
                case "学生、高校老师及农业科教人员":
                case "飞防植保服务商":
                case "农药化肥种子服务商":
                case "农产品采购企业":
                case "农机服务商":
                case "农产品经纪人":
                    maxSize = 1;
                    break;
            }
        }

        toolbarSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is rejected with a toast before any upload; otherwise the
                // whole current list is sent.
                if (list.size() == 0) {
                    toast("请选择农作物");
                } else {
                    upload(list);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        multiAdapter = new MultiAdapter<PriceType>(this, list, R.layout.item_focus) {
            @Override
            public void convert(MultiViewHolder holder, PriceType item, int position) {
                holder.setText(R.id.name, item.getType());
            }
        };
        // A tapped chosen type is removed from list right away and the grid redrawn.
        multiAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //删除
                list.remove(position);
                multiAdapter.notifyDataSetChanged();
            }
        }, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(multiAdapter);

        //初始化购买
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        buyMultiAdapter = new MultiAdapter<PriceType>(this, buyList, R.layout.item_focus_buy) {
            @Override
            public void convert(MultiViewHolder holder, PriceType item, int position) {
                holder.setText(R.id.name, item.getType());
                //到期时间
                String time = item.getTime();
                try {
                    // The expiry date is parsed as yyyy-MM-dd and compared with the current time
                    // through MyUtils.calculateTimeDifference. Only a positive day count writes
                    // the remaining-days text; with zero or fewer days, R.id.time keeps what the
                    // layout shows. A ParseException is printed and the row shows just the name.
                    Date deadline = new SimpleDateFormat("yyyy-MM-dd").parse(time);
                    Date now = new Date();
                    long days = MyUtils.calculateTimeDifference(now, deadline);
                    if (days > 0) {
                        holder.setText(R.id.time, "还有" + days + "天过期");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        buyRecyclerView.setLayoutManager(linearLayoutManager);
        buyRecyclerView.setAdapter(buyMultiAdapter);

        //初始化品种
        typeView.init();
        typeView.setOnClickListener(new TypeView.OnClickListener() {
            @Override
            public void childClick(PriceType priceType) {
                //具体品种
                if (list.size() < maxSize) {
                    // Duplicates are found by comparing type names, not ids.
                    String type = priceType.getType();
                    boolean contains = false;
                    for (int i = 0; i < list.size(); i++) {
                        String type1 = list.get(i).getType();
                        if (type1.equals(type)) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        list.add(priceType);
                        multiAdapter.notifyDataSetChanged();
                    } else {
                        toast("已经添加");
                    }
                } else {
                    // At the limit, both a toast and a dialog appear. Confirming uploads the
                    // current list without the new pick, with needBuyType set.
                    toast("您最多添加" + maxSize + "个关注种类");

                    new AlertDialog.Builder(getContext())
                            .setTitle("提醒")
                            .setMessage("您最多添加" + maxSize + "个关注种类,如需要关注更多，请使用您的种子购买")
                            .setPositiveButton("去添加", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    needBuyType = true;
                                    upload(list);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Needs initViews to have run first, since multiAdapter and buyMultiAdapter are created
        // there. focused is a JSON array of objects with id and name; each one becomes a PriceType
        // appended to the chosen grid.
        List<PriceType> focusList = new ArrayList<>();
        String focused = getUser_2().getFocused();//关注的
        String buyFocus = getUser_2().getBuyFocus();//购买的

        if (StringUtils.isNotBlank(focused)) {
            com.alibaba.fastjson.JSONArray data = com.alibaba.fastjson.JSON.parseArray(focused);
            PriceType priceType;
            for (int i = 0; i < data.size(); i++) {
                JSONObject object = data.getJSONObject(i);
                Integer id = object.getInteger("id");
                String name = object.getString("name");
                priceType = new PriceType();
                priceType.setId(id);
                priceType.setType(name);
                focusList.add(priceType);
            }
            multiAdapter.appendList(focusList);
        }

        // buyFocus entries also carry time, the expiry date that the buy adapter parses later.
        // They are added directly to buyList, so the notifyDataSetChanged call is what makes them
        // appear. With no entries, the purchased section is set to INVISIBLE, so it still takes up
        // its space.
        if (StringUtils.isNotBlank(buyFocus)) {
            //解析
            com.alibaba.fastjson.JSONArray data = com.alibaba.fastjson.JSON.parseArray(buyFocus);
            PriceType priceType;
            for (int i = 0; i < data.size(); i++) {
                JSONObject object = data.getJSONObject(i);
                Integer id = object.getInteger("id");
                String name = object.getString("name");
                String deadline = object.getString("time");
                priceType = new PriceType();
                priceType.setId(id);
                priceType.setType(name);
                priceType.setTime(deadline);
                buyList.add(priceType);
            }
            buyMultiAdapter.notifyDataSetChanged();
        } else {
            buyContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Toolbar getToolBar() {
        return this.toolbar;
    }


    /**
     * 上传关注
     *
     * @param list 要关注的
     */
    private void upload(List<PriceType> list) {
        // Each type is sent as its id, its name and an empty time.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        PriceType priceType;
        for (int i = 0; i < list.size(); i++) {
            priceType = list.get(i);
            jsonObject = new JSONObject();
            jsonObject.put("id", priceType.getId());
            jsonObject.put("name", priceType.getType());
            jsonObject.put("time", "");//关注的时间没有
            jsonArray.add(jsonObject);
        }
        // TreeMap keeps the keys sorted for the signature. The signature covers only userId and
        // the focusIds string, and upload passes the same serialization of the unchanged jsonArray
        // to uploadFocus.
        SortedMap<String, Object> map = new TreeMap<>();
        map.put("userId", getUserID());
        map.put("focusIds", jsonArray.toJSONString());
        String sign = Md5U.MD5Encode(map, getContext());
        focusManagePresenter.uploadFocus(jsonArray.toJSONString(), getUserID(), sign);
    }

    @Override
    public void onUploadFocusSuccess(User user) {
        // The returned user is stored on both paths. The purchase path opens the purchase screen
        // once and stays; the normal path returns result code 11.
        MyUtils.saveBeanByFastJson(this, "user", "user", user);
        if (needBuyType) {
            needBuyType = false;
            startActivity(new Intent(this, BuyFocusTypeActivity.class));
        } else {
            setResult(11);
            finish();
        }
    }

    @Override
    public void onLoadFocusSuccess(List<PriceType> list) {
        // Types delivered by the presenter are appended to the chosen grid, after any loaded in
        // initData.
        multiAdapter.appendList(list);
    }

    @Override
    public void onFailed(String msg) {
        // Any presenter failure only shows its message as a toast.
        toast(msg);
    }
}
