/*
 * RecyclerView adapter that shows one row per Merchant, inflating adapter_merchant for each row
 * and writing the merchant's name into its name TextView.
 */
package com.veltenia.cropguard.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.Merchant;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, so changes to it show only after the caller notifies the
     * adapter; getItemCount reads its size on each call.
     */
    private List<Merchant> data;

    public RecyclerviewAdapter(Context context, List<Merchant> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_merchant, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Merchant merchant = data.get(position);
        holder.name.setText(merchant.getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView){
            super(itemView);
            // Looked up once per holder, so onBindViewHolder can reuse it when rows are recycled.
            name = itemView.findViewById(R.id.name);
        }
    }
}
