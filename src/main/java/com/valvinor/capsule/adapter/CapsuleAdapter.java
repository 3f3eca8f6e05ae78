/*
 * Binds CapsuleItem objects to item_capsule rows in a RecyclerView. Each bind splits the item's
 * target date into six single characters for zip0 to zip5, and fills in both names and the from
 * date. It also shows or hides the postmark by the item's ratify flag and sends a row tap to the
 * optional listener. ViewHolder finds every view once, so a bind only sets values.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.model.CapsuleItem;

import java.util.List;

public class CapsuleAdapter extends RecyclerView.Adapter<CapsuleAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept and read on every bind and count, so changes to it appear
     * only after a notify call.
     */
    private List<CapsuleItem> mData; // 定义 RecyclerView 中的数据集
    private OnItemClickListener listener; // 点击事件的监听器

    // 构造 CapsuleAdapter
    public CapsuleAdapter(List<CapsuleItem> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_capsule, parent, false);
        return new ViewHolder(view);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CapsuleItem item = mData.get(position);
        // 得到 240308 这样的字符串
        String toDate = item.getToDate().replace("-", "").substring(2);
        // 转换成组
        char[] toDateChars = toDate.toCharArray();
        String[] toDateStrings = new String[toDateChars.length];
        for (int i = 0; i < toDateChars.length; i++) {
            toDateStrings[i] = String.valueOf(toDateChars[i]);
        }
        holder.zip0.setText(toDateStrings[0]);
        holder.zip1.setText(toDateStrings[1]);
        holder.zip2.setText(toDateStrings[2]);
        holder.zip3.setText(toDateStrings[3]);
        holder.zip4.setText(toDateStrings[4]);
        holder.zip5.setText(toDateStrings[5]);
        holder.toName.setText(item.getToName());
        holder.fromName.setText(item.getFromName());
        holder.fromDate.setText(item.getFromDate());
        // Both branches set visibility because a recycled holder keeps whatever the last bound
        // item left.
        if (item.getRatify()) {
            holder.postMark.setVisibility(View.VISIBLE);
        } else {
            holder.postMark.setVisibility(View.GONE);
        }
        // Set again on each bind so the lambda holds this position's item rather than a recycled
        // one; with a null listener a tap does nothing.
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
        TextView zip0, zip1, zip2, zip3, zip4, zip5, toName, fromName, fromDate;
        ImageView postMark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            zip0 = itemView.findViewById(R.id.item_capsule_zip_0);
            zip1 = itemView.findViewById(R.id.item_capsule_zip_1);
            zip2 = itemView.findViewById(R.id.item_capsule_zip_2);
            zip3 = itemView.findViewById(R.id.item_capsule_zip_3);
            zip4 = itemView.findViewById(R.id.item_capsule_zip_4);
            zip5 = itemView.findViewById(R.id.item_capsule_zip_5);
            postMark = itemView.findViewById(R.id.item_capsule_postmark);
            toName = itemView.findViewById(R.id.item_capsule_to_name);
            fromName = itemView.findViewById(R.id.item_capsule_from_name);
            fromDate = itemView.findViewById(R.id.item_capsule_from_date);
        }
    }

    /**
     * Receives the CapsuleItem of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(CapsuleItem item);
    }
}
