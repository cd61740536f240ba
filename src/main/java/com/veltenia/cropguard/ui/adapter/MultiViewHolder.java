/*
 * A RecyclerView view holder that caches its child views by id and offers setters that return the
 * holder, so calls can be chained. getView looks a child up with findViewById on first use and
 * then serves it from a SparseArray. Each setter casts that child to TextView or ImageView and
 * fills it. The image setters load through Glide using the item view's context. A TextWatcher can
 * be stored on the holder and read back.
 */
package com.veltenia.cropguard.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class MultiViewHolder extends RecyclerView.ViewHolder {
    public MultiViewHolder(@NonNull View itemView) {
        super(itemView);
        mConvertView = itemView;
        mContext = itemView.getContext();
        mViews = new SparseArray<>();
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView adds the row itself rather than it
     * being attached to the parent here.
     */
    public static MultiViewHolder get(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new MultiViewHolder(itemView);
    }

    /**
     * Maps a view id to the child found under mConvertView; an id with no matching child stores
     * null, which reads back as missing, so that id is searched again on every call.
     */
    private SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;
    /**
     * Held only for callers; this class never attaches it to or removes it from any view.
     */
    private TextWatcher textWatcher;

    public View getView(int viewId) {
        View view = mViews.get(viewId);

        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public RecyclerView.ViewHolder setText(int id, String str) {
        // Throws ClassCastException if the id's view is not a TextView, and NullPointerException
        // if no view with that id exists in the row.
        TextView tv = (TextView) getView(id);
        tv.setText(str);
        return this;
    }
    /**
     * 通过图片id设置图片
     * @param id
     *            控件id
     * @param resId
     *            资源图片id
     */
    public RecyclerView.ViewHolder setImageResource(int id, int resId) {
        ImageView imageView = (ImageView) getView(id);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * 设置图片
     * @param id
     *            控件id
     * @param bitmap
     */
    public RecyclerView.ViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView iv = (ImageView) getView(id);
        iv.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置图片
     * @param id
     *            控件id
     * @param imageUrl 网络图片url
     */
    public RecyclerView.ViewHolder setImageUrl(int id, String imageUrl) {
        ImageView iv = (ImageView) getView(id);
        Glide.with(mContext)
                .load(imageUrl)
                .into(iv);
        return this;
    }

    /**
     * 设置圆角图片
     * @param id
     * @param imageUrl
     */
    public RecyclerView.ViewHolder setImageUrlCircle(int id, String imageUrl) {
        // RoundedCorners rounds the corners with a fixed 30-pixel radius as a bitmap transform; it
        // does not crop the image to a circle.
        ImageView iv = (ImageView) getView(id);
        Glide.with(mContext)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(iv);
        return this;
    }

    /**
     * 设置图片
     * @param id
     *            控件id
     * @param filePath
     */
    public RecyclerView.ViewHolder setImageFile(int id, String filePath, boolean isCache) {
        ImageView iv = (ImageView) getView(id);
        // With isCache false, both the memory cache and the disk cache are skipped, so a file
        // rewritten at the same path is decoded again instead of shown from cache.
        if (isCache)
            Glide.with(mContext)
                    .load(new File(filePath))
                    .into(iv);
        else
            Glide.with(mContext)
                    .load(new File(filePath))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(iv);
        return this;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public View getConvertView() {
        return mConvertView;
    }

}
