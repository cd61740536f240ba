/*
 * Feeds a drop-down list view: it inflates one text row per item and reuses the rows handed back
 * for recycling.
 */
package com.veltenia.cropguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.PesticideField;

import java.util.List;

/**
 * The items of one drop-down menu list, one text row each: a String as it is, a PesticideField by its name.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The wildcard element type lets one list mix PesticideField items with any other objects.
     */
    private final List<?> list;

    public ListDropDownAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused, and its text is
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        }
        Object item = list.get(position);
        TextView name = convertView.findViewById(R.id.name);
        // String.valueOf(Object) turns a null item into the text "null", while a PesticideField
        // shows getName().
        name.setText(item instanceof PesticideField ? ((PesticideField) item).getName() : String.valueOf(item));
        return convertView;
    }
}
