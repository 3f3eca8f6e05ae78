/*
 * Shows FavoriteItem objects as item_favorite rows with title, status and date text, and passes
 * the item of a tapped row to an optional listener. The adapter keeps the list it is given and
 * reads it on each bind and count, so changes to it appear only after a notify call.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.model.FavoriteItem;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    private List<FavoriteItem> mData; // 定义 RecyclerView 中的数据集
    private OnItemClickListener listener; // 点击事件的监听器

    // 构造 FavoriteAdapter
    public FavoriteAdapter(List<FavoriteItem> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
        return new ViewHolder(view);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FavoriteItem item = mData.get(position);
        holder.title.setText(item.getTitle());
        holder.status.setText(item.getStatus());
        holder.date.setText(item.getDate());
        // Set again on every bind so a recycled holder reports its current item; with a null
        // listener taps are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 维护视图
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, status, date;

        /**
         * Finds the three text views once per holder, so onBindViewHolder only has to set text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_favorite_title);
            status = itemView.findViewById(R.id.item_favorite_status);
            date = itemView.findViewById(R.id.item_favorite_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FavoriteItem item);
    }
}
