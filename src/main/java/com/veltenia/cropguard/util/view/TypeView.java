/*
 * Builds a two-column price-type picker. One request fetches the parent types and all child types,
 * the parent list fills the left RecyclerView, and tapping a parent fills the right one with that
 * parent's children. Both init variants parse the same response into parentTypeList and
 * allChildTypeList; init(Context) also relabels two child names before use. A parent click clears
 * childTypeList, sets the SideBar's visibility from the parent id, then calls
 * loadChildDataByParentId, which reads that visibility to choose between a letter-sorted adapter
 * with sidebar jumping and a plain highlighted list. Child taps go to the listener set through
 * setOnClickListener.
 */
package com.veltenia.cropguard.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.adapter.MultiSortAdapter;
import com.veltenia.cropguard.ui.adapter.MultiViewHolder;
import com.veltenia.cropguard.util.GsonUtil;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

public class TypeView extends LinearLayout {
    /**
     * The left column lists parent types and the right column lists the children of the selected
     * parent; both are looked up once in initView.
     */
    private RecyclerView parentView, childView;
    private MultiAdapter<PriceType> parentAdapter;
    /**
     * Each successful response replaces this list, and the click listeners read the field at tap
     * time, so they always index the latest list.
     */
    private List<PriceType> parentTypeList = new ArrayList<>();
    /**
     * Every child type from the response, unfiltered; loadChildDataByParentId scans it again on
     * each parent click.
     */
    private List<PriceType> allChildTypeList = new ArrayList<>();
    /**
     * The one list instance handed to the child adapters; it is cleared on each parent click and
     * then refilled with the current parent's children.
     */
    private List<PriceType> childTypeList = new ArrayList<>();
    /**
     * Letter index for the right column; its visibility also acts as the switch between the sorted
     * and the plain child adapter.
     */
    private SideBar sideBar;

    public TypeView(Context context) {
        super(context);
        initView(context);
    }

    public TypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the three views are set before init, init(Context) or any
     * click can reach them.
     */
    private void initView(Context context) {
        inflate(context, R.layout.type_view, this);
        parentView = findViewById(R.id.type_product);
        childView = findViewById(R.id.name_product);
        sideBar = findViewById(R.id.sideBar);
    }

    /**
     * Fetches the types on an IO thread and builds the parent adapter on the main thread; a second
     * call sends a fresh request and replaces both lists and the adapter.
     */
    public void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        Retrofit retrofit = MyRetrofitHelper.getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.mrhqType()
                .subscribeOn(Schedulers.io())// 在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 在主线程中执行
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // 解析服务器返回值
                        String info = responseBody.string();
                        JsonParser jsonParser = new JsonParser();
                        // The body must be a JSON object; any other top-level value makes the cast
                        // throw, which ends in the error consumer with the parent column left
                        // unset.
                        JsonObject jsonObject = (JsonObject) jsonParser.parse(info);
                        // Two keys are read: the parent types and the full child list, whose
                        // entries point to their parent through getParentId.
                        JsonElement parentTypes = jsonObject.get("priceParentTypes");
                        JsonElement priceTypes = jsonObject.get("priceTypes");
                        parentTypeList = GsonUtil.fromJson(parentTypes, new TypeToken<List<PriceType>>() {
                        }.getType());
                        allChildTypeList = GsonUtil.fromJson(priceTypes, new TypeToken<List<PriceType>>() {
                        }.getType());
                        // Each row shows only getType(); the layout and drawable arguments set the
                        // row look before any selection.
                        parentAdapter = new MultiAdapter<PriceType>(getContext(), parentTypeList, R.layout.item_text, R.drawable.white) {

                            @Override
                            public void convert(MultiViewHolder holder, PriceType objectBean, int position) {
                                holder.setText(R.id.name, objectBean.getType());
                            }
                        };
                        parentAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Cleared first because loadChildDataByParentId only appends;
                                // without this, children of earlier parents would pile up in the
                                // right column.
                                childTypeList.clear();
                                int typeId = parentTypeList.get(position).getId();
                                // Only the parent with id 282 gets the letter sidebar; this must
                                // run before loadChildDataByParentId, which branches on the
                                // sidebar's visibility.
                                if (typeId == 282) {
                                    sideBar.setVisibility(VISIBLE);
                                } else {
                                    sideBar.setVisibility(GONE);
                                }
                                parentAdapter.setPositionAndBackgroundDrawable(position, R.drawable.primary, R.drawable.white, R.id.name);
                                loadChildDataByParentId(typeId);
                            }
                        }, true);
                        // The layout manager made at the top of init is attached only once data
                        // has arrived, so a failed request leaves the left column with neither
                        // manager nor adapter.
                        parentView.setLayoutManager(linearLayoutManager);
                        parentView.setAdapter(parentAdapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The parent column stays empty when the request or parsing fails.
                    }
                });
    }

    /**
     * Same flow as init(), except the layout manager uses the given context and two child type
     * names are rewritten before any adapter sees them.
     */
    public void init(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        Retrofit retrofit = MyRetrofitHelper.getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.mrhqType()
                .subscribeOn(Schedulers.io())// 在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 在主线程中执行
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // 解析服务器返回值
                        String info = responseBody.string();
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) jsonParser.parse(info);
                        JsonElement parentTypes = jsonObject.get("priceParentTypes");
                        JsonElement priceTypes = jsonObject.get("priceTypes");
                        parentTypeList = GsonUtil.fromJson(parentTypes, new TypeToken<List<PriceType>>() {
                        }.getType());
                        allChildTypeList = GsonUtil.fromJson(priceTypes, new TypeToken<List<PriceType>>() {
                        }.getType());
                        // 粳米 和 籼米 显示为水稻下的品类
                        for (PriceType priceType : allChildTypeList) {
                            String type = priceType.getType();
                            if (type.equals("粳米")) {
                                priceType.setType("水稻(粳米)");
                            } else if (type.equals("籼米")) {
                                priceType.setType("水稻(籼米)");
                            }
                        }
                        parentAdapter = new MultiAdapter<PriceType>(getContext(), parentTypeList, R.layout.item_text, R.drawable.white) {

                            @Override
                            public void convert(MultiViewHolder holder, PriceType objectBean, int position) {
                                holder.setText(R.id.name, objectBean.getType());
                            }
                        };
                        parentAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                childTypeList.clear();
                                int typeId = parentTypeList.get(position).getId();
                                if (typeId == 282) {
                                    sideBar.setVisibility(VISIBLE);
                                } else {
                                    sideBar.setVisibility(GONE);
                                }
                                parentAdapter.setPositionAndBackgroundDrawable(position, R.drawable.primary, R.drawable.white, R.id.name);
                                loadChildDataByParentId(typeId);
                            }
                        }, true);
                        parentView.setLayoutManager(linearLayoutManager);
                        parentView.setAdapter(parentAdapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The parent column stays empty when the request or parsing fails.
                    }
                });
    }

    /**
     * Appends matches in their order in allChildTypeList: with child parentIds [3, 5, 3] and
     * parentId 3, childTypeList gets entries 0 and 2. Callers clear the list first.
     */
    private void loadChildDataByParentId(int parentId) {
        // 按父类型id筛选子类型
        for (PriceType priceType : allChildTypeList) {
            if (priceType.getParentId() == parentId) {
                childTypeList.add(priceType);
            }
        }

        // A fresh manager on each call; the sidebar listener below captures this one, so letter
        // jumps scroll the manager that is attached now.
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(getContext());
        childView.setLayoutManager(childLayoutManager);
        childView.setVisibility(VISIBLE);

        // Relies on the caller having set the sidebar's visibility from the parent id just before
        // this call.
        if (sideBar.getVisibility() == VISIBLE) {
            CharacterParser characterParser = CharacterParser.getInstance();
            for (PriceType priceType : childTypeList) {
                // The sort key is the first character of getSelling's result, upper-cased: a
                // result starting with "d" gives "D", and one starting with a digit or symbol
                // gives "#".
                String sortString = characterParser.getSelling(priceType.getType()).substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    priceType.setSortLetters(sortString.toUpperCase());
                } else {
                    priceType.setSortLetters("#");
                }
            }
            PinyinComparator pinyinComparator = new PinyinComparator();
            // Sorting reorders childTypeList itself, so the positions the adapter reports index
            // into the sorted order, the same order that is shown.
            Collections.sort(childTypeList, pinyinComparator);

            MultiSortAdapter multiSortAdapter = new MultiSortAdapter(getContext(), childTypeList);
            multiSortAdapter.setOnClickListener(new MultiSortAdapter.OnClickListener() {
                @Override
                public void onCLick(int position) {
                    // The outer listener is optional; with none set, child taps do nothing here.
                    if (onClickListener != null)
                        onClickListener.childClick(childTypeList.get(position));
                }
            });
            childView.setAdapter(multiSortAdapter);

            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // Only the first character of the touched letter is looked up, and a -1 result
                    // leaves the list where it is.
                    int position = multiSortAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        moveToPosition(childLayoutManager, position);
                    }
                }
            });
        } else {
            // Without the sidebar the children keep the order they had in allChildTypeList, with
            // no sort letters assigned.
            MultiAdapter childAdapter = new MultiAdapter<PriceType>(getContext(), childTypeList, R.layout.item_text, R.drawable.white) {
                @Override
                public void convert(MultiViewHolder holder, PriceType objectBean, int position) {
                    holder.setText(R.id.name, objectBean.getType());
                }
            };
            childView.setAdapter(childAdapter);
            childAdapter.setOnClickListener(new MultiAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    if (onClickListener != null) onClickListener.childClick(childTypeList.get(position));
                    childAdapter.setPositionAndBackgroundDrawable(position, R.drawable.primary, R.drawable.white, R.id.name);
                }
            }, true);
        }

    }

    /**
     * Receiver for child taps; it may stay null, and both child adapters check for that.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void childClick(PriceType type);
    }

    /**
     * 滚动到指定位置
     */
    private void moveToPosition(LinearLayoutManager manager, int n) {
        // Places item n at offset 0 from the top, then turns on stack-from-end for this manager;
        // since each parent click makes a new manager, the flag does not carry over to the next
        // child list.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }
}
