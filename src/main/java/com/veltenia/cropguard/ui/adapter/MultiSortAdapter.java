/*
 * Binds a RecyclerView of price types. Each row shows the type name, and the first row of each
 * letter group also shows a catalog header with the sort letter. Whether a row is first in its
 * group is found by scanning the list from the top on each bind. Taps on the name are reported by
 * adapter position through one optional listener.
 */
package com.veltenia.cropguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.PriceType;

import java.util.List;

/**
 * 按首字母分组的品种列表，每组第一行显示字母。
 */
public class MultiSortAdapter extends RecyclerView.Adapter<MultiSortAdapter.ViewHolder> {

    private Context mContext;
    private List<PriceType> list;
    /**
     * Optional; while it is null, tapping a name does nothing.
     */
    private OnClickListener onClickListener;

    public MultiSortAdapter(Context context, List<PriceType> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_multi_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PriceType priceType = list.get(position);
        String letter = priceType.getSortLetters();
        // 该组的第一行显示字母
        if (position == getPositionForSection(letter.charAt(0))) {
            // Example: letters A, A, B give headers on rows 0 and 2 only, since row 1 is not where
            // A first occurs.
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(letter);
        } else {
            // The header must be hidden explicitly because holders are recycled, and one that
            // showed a header would otherwise keep it.
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(priceType.getType());
        holder.name.setOnClickListener(v -> {
            if (onClickListener != null) {
                // getAdapterPosition is read at tap time rather than captured at bind, so later
                // inserts or moves are reflected; it is -1 once the row has left the adapter.
                onClickListener.onCLick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 字母第一次出现的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each bind costs time in proportion to the list size; rows
        // with a null letter are skipped.
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getSortLetters();
            if (letter != null && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onCLick(int position);
    }

    /**
     * Holds the two views found once at creation, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            catalog = itemView.findViewById(R.id.catalog);
            name = itemView.findViewById(R.id.name);
        }
    }
}
