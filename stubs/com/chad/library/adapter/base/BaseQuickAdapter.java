/**
 * Stand-in for the quick-adapter library's BaseQuickAdapter (support-library RecyclerView): one row
 * layout bound by convert(holder, item), item click and long-click listeners with the adapter
 * position, an empty view added to a given parent and shown only while the data set is empty, and
 * a short fade-in of each row the first time it is shown once openLoadAnimation was called (one
 * animation for every type). Holders are plain BaseViewHolders.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean loadAnimation;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // This stub copies the given list, so later changes to the caller's list are not seen; the
        // library's adapter keeps the very list it is given. setNewData copies in the same way
        // here.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (loadAnimation && holder.getLayoutPosition() > lastAnimatedPosition) {
            lastAnimatedPosition = holder.getLayoutPosition();
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300);
        }
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted here. The library's adapter also counts headers, footers and
        // the load-more row, and it returns 1 for its in-list empty view when the data is empty.
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : new ArrayList<>(newData);
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
        updateEmptyView();
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        updateEmptyView();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        if (emptyView != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        parent.addView(emptyView);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void openLoadAnimation(int animationType) {
        loadAnimation = true;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }
}
