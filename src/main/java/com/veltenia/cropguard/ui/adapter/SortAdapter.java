/*
 * Shows the letter-grouped list in a ListView for any SortEntity subtype: each row has the
 * entity's name, and the first row of each letter group also has a letter header, found by
 * scanning the list from the top. Unlike the RecyclerView version, it allows a null sort letter
 * and has no click callback.
 */
package com.veltenia.cropguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.SortEntity;

import java.util.List;

/**
 * 按首字母分组的名称列表（ListView），每组第一行显示字母。
 */
public class SortAdapter<T extends SortEntity> extends BaseAdapter {

    private Context mContext;
    private List<T> list;

    public SortAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_multi_sort, parent, false);
        }
        // Both views are looked up on every call, since no holder caches them.
        TextView catalog = convertView.findViewById(R.id.catalog);
        TextView name = convertView.findViewById(R.id.name);
        T entity = list.get(position);
        String letter = entity.getSortLetters();
        // 该组的第一行显示字母
        if (letter != null && position == getPositionForSection(letter.charAt(0))) {
            // A null letter skips the scan entirely, and that row gets no header.
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letter);
        } else {
            // Hidden explicitly because a recycled row may still show a header from its previous
            // item.
            catalog.setVisibility(View.GONE);
        }
        name.setText(entity.getName());
        return convertView;
    }

    /**
     * 字母第一次出现的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getSortLetters();
            // Each row's letter is upper-cased before the comparison, while section is compared as
            // given.
            if (letter != null && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
