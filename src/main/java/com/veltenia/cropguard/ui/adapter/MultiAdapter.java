/*
 * Provides a reusable RecyclerView adapter over a List<T>, where subclasses fill each data row in
 * convert and may add one header view at the top and one footer view at the bottom. getItemCount
 * and getItemViewType both derive the row layout from the hasHeader and hasFooter flags, and
 * getRealPosition maps an adapter position back to a list index. Binding a data row installs a
 * click handler that reports the adapter position, records the holder in mHolderMap, and paints a
 * background. When a selected position has been set, it also sets the text color of one TextView.
 * Selection settings are read only while binding, so they take effect on the next bind.
 */
package com.veltenia.cropguard.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiAdapter<T> extends RecyclerView.Adapter<MultiViewHolder> {

    private Context mContext;
    protected LayoutInflater mInflater;
    private int mItemLayoutId;
    private View headerView;
    private View footerView;
    private List<T> list;
    private final static int TYPE_NORMAL_VIEW = 0;
    private final static int TYPE_FOOTER_VIEW = 1;
    private final static int TYPE_HEADER_VIEW = 2;
    /**
     * Keyed by adapter position; each bind overwrites the entry with the holder bound there most
     * recently.
     */
    Map<Integer, MultiViewHolder> mHolderMap;
    /**
     * Null until setOnClickListener runs. It is read only when onClickListener is non-null, and
     * both are set in that same call.
     */
    private Boolean needNotify;
    /**
     * The selected adapter position, or -1 for no selection.
     */
    private int position = -1;
    /**
     * -1 means unset. For the unselected drawable, -1 is replaced by R.drawable.white at bind
     * time.
     */
    private int backgroundDrawable = -1;
    private int unSelectBackgroundDrawable = -1;
    private int textViewId = -1;
    /**
     * Text color for the selected row only; unselected rows get black.
     */
    private int textColor = R.color.white;
    private boolean hasHeader = false;
    private boolean hasFooter = false;

    public interface OnClickListener {
        void onClick(int position);
    }

    OnClickListener onClickListener;

    /**
     * Uses R.layout.item_text and leaves the unselected background unset.
     */
    public MultiAdapter(Context context, List<T> list) {
        this(context, list, R.layout.item_text, -1);
    }

    public MultiAdapter(Context context, List<T> list, int itemLayoutId) {
        this(context, list, itemLayoutId, -1);
    }


    /**
     * The list is held by reference, so refreshList and appendList change the caller's list as
     * well.
     */
    public MultiAdapter(Context context, List<T> list, int itemLayoutId, int unSelectBackgroundDrawable) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItemLayoutId = itemLayoutId;
        this.list = list;
        this.unSelectBackgroundDrawable = unSelectBackgroundDrawable;
        mHolderMap = new HashMap<>();
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultiViewHolder holder = null;
        // Header and footer holders wrap the single views passed in. The flag is checked with the
        // type so a plain adapter never treats type 1 or 2 as special.
        if (hasHeader && viewType == TYPE_HEADER_VIEW) {
            holder = new MultiViewHolder(headerView);
        } else if (hasFooter && viewType == TYPE_FOOTER_VIEW) {
            holder = new MultiViewHolder(footerView);
        } else {
            holder = MultiViewHolder.get(mContext, parent, mItemLayoutId);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MultiViewHolder holder, final int position) {
        // Header and footer rows need no binding or click handling.
        if (getItemViewType(position) != TYPE_NORMAL_VIEW) {
            return;
        }

        // The handler captures the position from bind time. With needNotify true, every tap is
        // followed by a full redraw so the selection painting can change.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(position);
                    if (needNotify) {
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // convert gets the list item at the real index but the adapter position. With a header,
        // the first data row is list index 0 and position 1.
        convert(holder, list.get(getRealPosition(position)), position);
        mHolderMap.put(position, holder);
        // With a selection, the selected row gets backgroundDrawable and textColor, and every
        // other row gets the unselected drawable and black. textViewId must name a TextView in the
        // item layout.
        if (getPosition() != -1) {
            if (position == getPosition()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later the getDrawable and getColor overloads that take a theme
                    // are used, with a null theme; older versions use the single-argument forms.
                    holder.getConvertView().setBackground(mContext.getResources().getDrawable(backgroundDrawable, null));
                    ((TextView) holder.getConvertView().findViewById(textViewId)).
                            setTextColor(mContext.getResources().getColor(textColor, null));
                } else {
                    holder.getConvertView().setBackground(mContext.getResources().getDrawable(backgroundDrawable));
                    ((TextView) holder.getConvertView().findViewById(textViewId)).
                            setTextColor(mContext.getResources().getColor(textColor));
                }
            } else {
                // The fallback is written back into the field, so it also applies to later binds.
                if (unSelectBackgroundDrawable == -1) {
                    unSelectBackgroundDrawable = R.drawable.white;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.getConvertView().setBackground(mContext.getResources().getDrawable(unSelectBackgroundDrawable, null));
                    ((TextView) holder.getConvertView().findViewById(textViewId)).
                            setTextColor(mContext.getResources().getColor(R.color.black, null));
                } else {
                    holder.getConvertView().setBackground(mContext.getResources().getDrawable(unSelectBackgroundDrawable));
                    ((TextView) holder.getConvertView().findViewById(textViewId)).
                            setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        } else {
            // With no selection only the background is reset; the text color is left as convert
            // set it.
            if (unSelectBackgroundDrawable == -1) {
                unSelectBackgroundDrawable = R.drawable.white;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.getConvertView().setBackground(mContext.getResources().getDrawable(unSelectBackgroundDrawable, null));
            } else {
                holder.getConvertView().setBackground(mContext.getResources().getDrawable(unSelectBackgroundDrawable));
            }
        }
    }

    private int getRealPosition(int position) {
        // Keys off headerView itself, which setHeaderView sets together with hasHeader. For
        // example, position 3 maps to list index 2 when a header is present.
        return headerView != null ? position - 1 : position;
    }

    public abstract void convert(MultiViewHolder holder, T t, int position);

    @Override
    public int getItemCount() {
        // The header and footer each add one row. For example, 3 items with both give 5 rows.
        if (hasFooter && hasHeader) {
            return list.size() + 2;
        } else if (hasHeader || hasFooter) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items plus header and footer, the count is 5: position 0 is the header, position
        // 4 is the footer because 4 + 1 equals 5, and positions 1 to 3 fall through to the base
        // type 0, TYPE_NORMAL_VIEW.
        int dataItemCount = getItemCount();
        int previousPosition = position + 1;
        boolean isHeaderPosition = (position == 0 && hasHeader);
        boolean isFooterPosition = (previousPosition == dataItemCount && hasFooter);
        if (isHeaderPosition) {
            return TYPE_HEADER_VIEW;
        } else if (isFooterPosition) {
            return TYPE_FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    public void setNoData(String message) {
        // Only acts when a footer exists, and that footer must contain R.id.title. A null message
        // is replaced by a built-in default text.
        if (hasFooter) {
            TextView textView = footerView.findViewById(R.id.title);
            if (message == null) {
                message = "到底啦";
            }
            textView.setText(message);
        }
    }

    public void setItemLayoutId(int itemLayoutId) {
        mItemLayoutId = itemLayoutId;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the contents in place rather than swapping the list reference, then redraws every
     * row.
     */
    public void refreshList(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public Map<Integer, MultiViewHolder> getmHolderMap() {
        return mHolderMap;
    }

    public void setmHolderMap(Map<Integer, MultiViewHolder> mHolderMap) {
        this.mHolderMap = mHolderMap;
    }

    public void appendList(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The flag is set with the view. Row count and types change at once, so callers need to notify
     * if the adapter is already in use.
     */
    public void setHeaderView(View header) {
        hasHeader = true;
        this.headerView = header;
    }

    public void setFooterView(View footerView) {
        hasFooter = true;
        this.footerView = footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * The listener and needNotify are set together; with needNotify false, taps leave the rows as
     * they are.
     */
    public void setOnClickListener(OnClickListener listener, boolean needNotify) {
        onClickListener = listener;
        this.needNotify = needNotify;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Sets the selection and drawables but not textColor, so the selected text keeps the current
     * color, white by default.
     */
    public void setPositionAndBackgroundDrawable(int position, int backgroundDrawable, int unSelectBackgroundDrawable, int textViewId) {
        this.position = position;
        this.backgroundDrawable = backgroundDrawable;
        this.unSelectBackgroundDrawable = unSelectBackgroundDrawable;
        this.textViewId = textViewId;
    }

    /**
     * Same as above and also sets the selected row's text color resource.
     */
    public void setPositionAndBackgroundDrawableAndTextColor(int position,
                                                             int backgroundDrawable, int unSelectBackgroundDrawable, int textViewId, int textColor) {
        this.position = position;
        this.backgroundDrawable = backgroundDrawable;
        this.unSelectBackgroundDrawable = unSelectBackgroundDrawable;
        this.textViewId = textViewId;
        this.textColor = textColor;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is only installed if a GridLayoutManager is already set on the
        // RecyclerView when this adapter attaches.
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header and footer span the full width; data rows take one column.
                    return (getItemViewType(position) != TYPE_NORMAL_VIEW) ? spanCount : 1;
                }
            });
        }
    }
}
