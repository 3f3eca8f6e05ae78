/*
 * Shows SupportItem objects as item_support rows with the title, a status label and the add time,
 * and sends the item of a tapped row to an optional listener. The bind step maps the status code
 * to its text.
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

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.ViewHolder> {
    private List<SupportItem> mData; // 定义 RecyclerView 中的数据集
    private OnItemClickListener listener; // 点击事件的监听器

    // 构造 SupportAdapter
    public SupportAdapter(List<SupportItem> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support, parent, false);
        return new ViewHolder(view);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SupportItem item = mData.get(position);
        // Stays empty for any code other than 0, 1 or 2, since the switch has no default; for
        // example, status 3 shows no text.
        String status = "";
        // The cases are listed as 1, 2, 0; their order does not matter because each case ends with
        // a break.
        switch (item.getStatus()) {
            case 1:
                status = "已提交";
                break;
            case 2:
                status = "待回复";
                break;
            case 0:
                status = "已完结";
                break;
        }
        holder.title.setText(item.getTitle());
        holder.status.setText(status);
        holder.addTime.setText(item.getAddTime());
        // Set again on each bind so a recycled holder reports its current item; with a null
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
        TextView title, status, addTime;

        /**
         * Looks up the title, status and time views once per holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_support_title);
            status = itemView.findViewById(R.id.item_support_status);
            addTime = itemView.findViewById(R.id.item_support_addtime);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SupportItem item);
    }
}
