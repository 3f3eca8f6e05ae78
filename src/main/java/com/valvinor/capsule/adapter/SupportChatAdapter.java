/*
 * Shows SupportChatItem messages as item_support_chat rows with nickname, add time and content.
 * There is no click listener, so rows only display text. The list given to the constructor is read
 * on every bind and count.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.model.SupportChatItem;

import java.util.List;

public class SupportChatAdapter extends RecyclerView.Adapter<SupportChatAdapter.ViewHolder> {
    private List<SupportChatItem> mData;

    // 构造 SupportChatAdapter
    public SupportChatAdapter(List<SupportChatItem> data) {
        mData = data;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_chat, parent, false);
        return new ViewHolder(view);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets all three fields, so no text from a recycled row remains.
        SupportChatItem item = mData.get(position);
        holder.nickName.setText(item.getNickName());
        holder.addTime.setText(item.getAddTime());
        holder.content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 维护视图
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickName, addTime, content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.item_support_chat_nickname);
            addTime = itemView.findViewById(R.id.item_support_chat_addtime);
            content = itemView.findViewById(R.id.item_support_chat_content);
        }
    }
}
