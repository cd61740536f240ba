/*
 * Shows a flat list of PriceType entries as a grid with two kinds of row. Entries with a null
 * parent id become full-width category headers; all others become clickable type cells.
 * getItemViewType and the span lookup apply the same null-parent test, so view type and width
 * always agree. Taps on a type cell go to an optional listener along with the position and the
 * entry.
 */
package com.veltenia.cropguard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.PriceType;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PriceType> priceTypeList;
    private LayoutInflater layoutInflater;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int CATEGORY = 1, TYPE = 2;

    static class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView categoryTextView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryTextView = itemView.findViewById(R.id.category);
        }
    }
    static class TypeViewHolder extends RecyclerView.ViewHolder{
        TextView typeTextView;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            typeTextView = itemView.findViewById(R.id.type);
        }
    }

    public SearchAdapter(List<PriceType> priceTypeList, Context context) {
        this.priceTypeList = priceTypeList;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Stays null only for a view type other than the two codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case CATEGORY:
                view = layoutInflater.inflate(R.layout.item_search_category,parent,false);
                viewHolder = new CategoryViewHolder(view);
                break;
            case TYPE:
                view = layoutInflater.inflate(R.layout.item_search_type,parent,false);
                viewHolder = new TypeViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PriceType priceType = priceTypeList.get(position);
        // Relies on onCreateViewHolder having matched the holder class to the view type; any
        // holder that is not a CategoryViewHolder is cast to TypeViewHolder.
        if(holder instanceof CategoryViewHolder){
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;
            categoryViewHolder.categoryTextView.setText(priceType.getType());
        }else{
            TypeViewHolder typeViewHolder = (TypeViewHolder)holder;
            // A fresh listener is set on every bind, replacing the one left from the holder's
            // previous item, so a recycled cell reports the entry and position it was last bound
            // to.
            typeViewHolder.typeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener != null) onClickListener.onClick(position,priceType);
                }
            });
            typeViewHolder.typeTextView.setText(priceType.getType());
        }
    }

    @Override
    public int getItemCount() {
        return priceTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(priceTypeList.get(position).getParentId() == null){
            return CATEGORY;
        }else{
            return TYPE;
        }
    }

    /**
     * Optional; while it is null, taps on type cells do nothing.
     */
    public OnClickListener onClickListener;
    public interface OnClickListener{
        void onClick(int position,PriceType priceType);
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Requires the RecyclerView to already use a GridLayoutManager; any other manager fails
        // this cast, and a null manager makes the next call throw NullPointerException.
        GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A category returns 3 spans and a type returns 1, so in a three-column grid a
                // header fills its own row and up to three types share each following row.
                if(priceTypeList.get(position).getParentId() == null){
                    return 3;
                }else{
                    return 1;
                }
            }
        });
    }
}
