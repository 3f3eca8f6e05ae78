/*
 * Shows GiftItem objects as item_gift rows with a title and a picture that Glide loads from the
 * item's URL. Only the add button reacts to taps, passing the row's item to an optional listener;
 * a tap elsewhere on the row is not handled here.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.R;
import com.valvinor.capsule.model.GiftItem;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
    private List<GiftItem> mData; // 定义 RecyclerView 中的数据集
    private OnItemClickListener listener; // 添加按钮的监听器

    // 构造 GiftAdapter
    public GiftAdapter(List<GiftItem> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
        return new ViewHolder(rootView);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GiftItem item = mData.get(position);
        // Unlike FutureMailAdapter, no error drawable is given, so a failed load has no fallback
        // image set here.
        Glide.with(holder.itemView.getContext()).load(item.getPicUrl()).into(holder.picImage);
        holder.titleText.setText(item.getTitle());
        // Bound to the button rather than itemView, and set again on each bind so the lambda holds
        // this row's item.
        holder.addnewButton.setOnClickListener(view -> {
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
        ImageView picImage;
        TextView titleText;
        Button addnewButton;

        /**
         * Looks up the picture, title and button once per holder.
         */
        public ViewHolder(@NonNull View rootView) {
            super(rootView);
            picImage = rootView.findViewById(R.id.item_gift_pic);
            titleText = rootView.findViewById(R.id.item_gift_title);
            addnewButton = rootView.findViewById(R.id.item_gift_addnew_button);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GiftItem item);
    }
}
