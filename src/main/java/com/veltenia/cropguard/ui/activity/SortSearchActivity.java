/*
 * Lets the user pick one SortEntity from a list passed in the intent's "data" extra and returns it
 * as the result. initData gives each named entry an uppercase initial (or "#"), sorts the list
 * with the pinyin comparator and shows it with a side letter bar for jumping. Typing in the search
 * view hides the full list and shows entries whose name contains the text or whose pinyin starts
 * with it; clearing the text shows the full list again. A tap on either list puts the chosen
 * entity in the result with code 2 and finishes the activity.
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

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.SortEntity;
import com.veltenia.cropguard.ui.adapter.SortAdapter;
import com.veltenia.cropguard.util.view.CharacterParser;
import com.veltenia.cropguard.util.view.PinyinComparator;
import com.veltenia.cropguard.util.view.SearchView;
import com.veltenia.cropguard.util.view.SideBar;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 品种、种子搜索界面
 */
public class SortSearchActivity extends AppCompatActivity implements SearchView.SearchViewListener {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.type_list1)
    ListView typeList1;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.content)
    ConstraintLayout content;
    @BindView(R.id.search_list)
    ListView searchList;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    private SortAdapter contentAdapter;//listview内容适配器
    private SortAdapter searchAdapter;
    /**
     * Read from the launching intent; it is null when no "data" extra was passed.
     */
    private List<SortEntity> sourceDataList;//listview内容
    /**
     * Reused for every query: it is cleared, refilled and re-sorted each time the search text
     * changes.
     */
    private List<SortEntity> filterDataList = new ArrayList<>();
    private TextView dialog;
    @BindView(R.id.tv_mid_letter)
    TextView tvMidLetter;
    @BindView(R.id.all_first)
    RelativeLayout allFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongzi_search);
        ButterKnife.bind(this);
        searchView.setSearchViewListener(this);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (contentAdapter == null) {
                    return;
                }
                // The lookup gives -1 when no entry has that initial, and the list then stays
                // where it is.
                int position = contentAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    typeList1.setSelection(position);
                }

            }
        });

        characterParser = CharacterParser.getInstance();//汉字转换成拼音的类
        pinyinComparator = new PinyinComparator<>();//根据拼音排序器

        initData();
    }


    /**
     * Sets each entity's sort letter from the first character of its name's pinyin, uppercased. A
     * pinyin starting with "a" gives "A"; one starting with a digit or symbol gives "#". Entities
     * with blank names get no sort letter.
     */
    private void initData() {
        Intent intent = getIntent();
        sourceDataList = (List<SortEntity>) intent.getSerializableExtra("data");//获取传过来值
        if (AppUtil.checkNotNull(sourceDataList)) {
            for (SortEntity entity : sourceDataList) {
                String string = entity.getName();
                if (StringUtils.isNotBlank(string)) {
                    String pinyin = characterParser.getSelling(string);
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        entity.setSortLetters(sortString);
                    } else {
                        entity.setSortLetters("#");
                    }
                } else {
                    AppUtil.log("dsads");
                }

            }
            // 根据a-z进行排序源数据
            Collections.sort(sourceDataList, pinyinComparator);

            contentAdapter = new SortAdapter<SortEntity>(this, sourceDataList);
            typeList1.setAdapter(contentAdapter);

            typeList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) sourceDataList.get(position));
                    // The caller receives result code 2, not RESULT_OK, so it must check for 2.
                    setResult(2, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        // A blank query (empty or only spaces) takes the else branch and shows the full list
        // again.
        if (StringUtils.isNotBlank(text)) {
            filterDataList.clear();//清除之前的数据
            content.setVisibility(View.GONE);
            allFirst.setVisibility(View.VISIBLE);

            for (SortEntity sortEntity : sourceDataList) {
                String name = sortEntity.getName();
                // An entry matches on a case-insensitive substring of its name, or when its pinyin
                // starts with the query. For example, the query "b" matches the name "Abc" through
                // the substring test.
                if (name.toUpperCase().contains(text.toUpperCase()) ||
                        characterParser.getSelling(name).toUpperCase().startsWith(text.toUpperCase())) {
                    filterDataList.add(sortEntity);
                }
            }

            // 根据a-z进行排序
            Collections.sort(filterDataList, pinyinComparator);

            // A new adapter and click listener are created on every text change instead of
            // refreshing the existing ones.
            searchAdapter = new SortAdapter<SortEntity>(this, filterDataList);
            searchList.setAdapter(searchAdapter);

            searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // Reads filterDataList at click time; the list is only refilled on the next
                    // text change, so the tapped position still matches what is shown.
                    intent.putExtra("data", (Serializable) filterDataList.get(position));
                    setResult(2, intent);
                    finish();
                }
            });
        } else {
            content.setVisibility(View.VISIBLE);
            allFirst.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearch(String string) {
        AppUtil.log(string);
    }
}
