/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served here), with only what
 * this app calls: header views first, then the data rows or, without data, the empty view.
 * Listeners get data positions.
 */
package com.chad.library.adapter.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int ITEM_VIEW = 0;
    private static final int EMPTY_VIEW = 0x555;
    private static final int HEADER_VIEW = 0x111;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return data; }

    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Each header becomes a row of its own here, while the library places all headers in one
     * header layout that takes a single row.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public OnItemChildClickListener getOnItemChildClickListener() { return onItemChildClickListener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }

    private boolean showsEmptyView() { return emptyView != null && data.isEmpty(); }

    /**
     * Headers are still counted while the empty view shows, while the library by default counts
     * only the empty view unless header-and-empty is enabled.
     */
    @Override
    public int getItemCount() { return headers.size() + (showsEmptyView() ? 1 : data.size()); }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER_VIEW + position;
        return showsEmptyView() ? EMPTY_VIEW : ITEM_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == EMPTY_VIEW) view = emptyView;
        else if (viewType >= HEADER_VIEW) view = headers.get(viewType - HEADER_VIEW);
        else view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        if (view.getLayoutParams() == null) view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return (K) new BaseViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (getItemViewType(position) != ITEM_VIEW) return;
        convert(holder, data.get(position - headers.size()));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, dataPosition(holder));
        });
    }

    int dataPosition(BaseViewHolder holder) { return holder.getAdapterPosition() - headers.size(); }
}
