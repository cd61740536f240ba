/*
 * Lets the user pick a price type from a list downloaded as JSON, sorted by pinyin with a side
 * letter bar for jumping and a search box for filtering. onCreate binds the views, registers the
 * search and side-bar listeners, creates the parser and comparator, then calls initData.
 * initData's callback parses the response, gives each type a sort letter, sorts the list and shows
 * it. onRefreshAutoComplete swaps between the full list and a filtered list built from the same
 * data. Picking an item in either list returns it under "data" with result code 2 and closes the
 * screen.
 */
package com.veltenia.cropguard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.PriceType;
import com.veltenia.cropguard.ui.adapter.SortAdapter;
import com.veltenia.cropguard.util.MyRetrofitHelper;
import com.veltenia.cropguard.util.view.CharacterParser;
import com.veltenia.cropguard.util.view.PinyinComparator;
import com.veltenia.cropguard.util.view.SearchView;
import com.veltenia.cropguard.util.view.SideBar;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class ZhongziTypeActivity extends AppCompatActivity implements SearchView.SearchViewListener {
    @BindView(R.id.content)
    ConstraintLayout content;
    @BindView(R.id.search_list)
    ListView searchList;
    @BindView(R.id.type_list1)
    ListView lvContent;
    @BindView(R.id.tv_mid_letter)
    TextView tvMidLetter;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.all_first)
    RelativeLayout allFirst;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Replaced by the parsed list once the download finishes; until then it is empty, so searches
     * find nothing.
     */
    private List<PriceType> sourceDataList = new ArrayList<>();
    private TextView dialog;
    private SortAdapter contentAdapter;
    /**
     * Reused across searches and cleared before each new filter so results do not pile up.
     */
    private List<PriceType> filterDataList = new ArrayList<>();
    private SortAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongzi_search);
        ButterKnife.bind(this);

        mSearchView.setSearchViewListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter exists only after the download succeeds, so touches on the side bar
                // before that do nothing.
                if (contentAdapter == null) {
                    return;
                }
                // The first character of the touched letter is looked up; -1 means no entry under
                // that letter, and the list position is left as it is.
                int position = contentAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvContent.setSelection(position);
                }
            }
        });


        // Created before initData because both the response callback and the search filter use
        // them.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator<PriceType>();

        initData();


    }

    private void initData() {
        ApiService apiService = MyRetrofitHelper.getRetrofit().create(ApiService.class);
        apiService.zhongziType("http://seeds.example/file/cropguard/zhongzi_type.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        String s = responseBody.string();
                        // Any parse failure is thrown inside accept, so no adapter is set for that
                        // response.
                        sourceDataList = JSON.parseArray(s, PriceType.class);
                        // Group each type by the first pinyin letter of its name, "#" for the rest
                        for (PriceType priceType : sourceDataList) {
                            // The search filter matches on getName, so the name is filled from the
                            // type label here.
                            priceType.setName(priceType.getType());
                            String selling = characterParser.getSelling(priceType.getType());
                            // Only the first character of the parsed spelling is used, e.g.
                            // "mianhua" gives "M"; anything outside A to Z, such as a digit, is
                            // grouped under "#".
                            String substring = selling.substring(0, 1);
                            String upperCase = substring.toUpperCase();
                            if (upperCase.matches("[A-Z]")) {
                                priceType.setSortLetters(upperCase);
                            } else {
                                priceType.setSortLetters("#");
                            }
                        }
                        // Sorting happens before the adapter is built, so rows appear in
                        // comparator order.
                        Collections.sort(sourceDataList, pinyinComparator);

                        contentAdapter = new SortAdapter<>(ZhongziTypeActivity.this, sourceDataList);
                        lvContent.setAdapter(contentAdapter);

                        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent();
                                // The click index is used on sourceDataList, the same list the
                                // adapter was built from.
                                intent.putExtra("data", (Serializable) sourceDataList.get(i));
                                // Result code 2 is the value ZhongZiSearchActivity checks before
                                // reading the extra.
                                setResult(2, intent);
                                finish();
                            }
                        });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; the list stays empty and the side bar stays
                        // inactive.
                        AppUtil.log(String.valueOf(throwable));
                    }
                });

    }

    @Override
    public void onRefreshAutoComplete(String newText) {
        // Non-blank text hides the full list and shows the search results instead.
        if (StringUtils.isNotBlank(newText)) {
            filterDataList.clear();
            content.setVisibility(View.GONE);
            allFirst.setVisibility(View.VISIBLE);
            Iterator<PriceType> iterator = sourceDataList.iterator();
            while (iterator.hasNext()) {
                PriceType priceType = iterator.next();
                String name = priceType.getName();
                // Matching ignores case: an item is kept if its name contains the text or its
                // spelling starts with it, e.g. "mi" matches an item spelled "mianhua".
                if (name.toUpperCase().contains(newText.toUpperCase()) ||
                        characterParser.getSelling(name).toUpperCase().startsWith(newText.toUpperCase())) {
                    filterDataList.add(priceType);
                }
            }
                Collections.sort(filterDataList, pinyinComparator);
                // A new adapter is built on every change of the text.
                searchAdapter = new SortAdapter<>(this, filterDataList);
                searchList.setAdapter(searchAdapter);
                searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        // The click index is used on filterDataList, the list the search adapter
                        // was built from.
                        intent.putExtra("data", (Serializable) filterDataList.get(i));
                        setResult(2, intent);
                        finish();
                    }
                });

        } else {
            // Clearing the text shows the full list again without rebuilding it.
            content.setVisibility(View.VISIBLE);
            allFirst.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearch(String keywords) {
        // Only logs the keywords; filtering is done as the text changes in onRefreshAutoComplete.
        AppUtil.log(keywords);
    }

}
