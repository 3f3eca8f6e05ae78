/*
 * Shows SupportItem objects as item_support_popular rows with only the title, and sends the item
 * of a tapped row to an optional listener. It uses the same item type as SupportAdapter but
 * ignores the status and add time.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.model.SupportItem;

import java.util.List;

public class SupportPopularAdapter extends RecyclerView.Adapter<SupportPopularAdapter.ViewHolder> {
    private List<SupportItem> mData; // 定义 RecyclerView 中的数据集
    private OnItemClickListener listener; // 点击事件的监听器

    // 构造 SupportPopularAdapter
    public SupportPopularAdapter(List<SupportItem> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_popular, parent, false);
        return new ViewHolder(view);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SupportItem item = mData.get(position);
        holder.title.setText(item.getTitle());
        // Set again on each bind so the lambda holds this row's item; with a null listener taps
        // are ignored.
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
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_support_popular_title);
        }
    }

    /**
     * This interface is separate from SupportAdapter.OnItemClickListener, although both take a
     * SupportItem, so one listener object must implement each interface it is used with.
     */
    public interface OnItemClickListener {
        void onItemClick(SupportItem item);
    }
}
