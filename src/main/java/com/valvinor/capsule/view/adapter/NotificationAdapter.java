/*
 * Displays notifications in a RecyclerView. ListAdapter diffs each submitted list through
 * DIFF_CALLBACK, which matches rows by notification id and compares whole items with equals. bind
 * maps the notification type to a label, shows an unread dot, and fills in subject, description
 * and a full timestamp. onBindViewHolder attaches a row click and a more-button click. Each one
 * resolves the item from the holder's position at tap time and skips a null callback.
 */
package com.valvinor.capsule.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.databinding.AdapterNotificationBinding;
import com.valvinor.capsule.model.NotificationListItem;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class NotificationAdapter extends ListAdapter<NotificationListItem, NotificationAdapter.ViewHolder> {
    private final OnItemClickListener listener;
    private final OnMoreButtonClickListener moreButtonListener;
    public NotificationAdapter(OnItemClickListener listener, OnMoreButtonClickListener moreButtonListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.moreButtonListener = moreButtonListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterNotificationBinding binding = AdapterNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is fetched again at tap time from the holder's current position, so a row moved
        // by a diff reports what it now shows. NO_POSITION taps are dropped.
        holder.bind(getItem(position), v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(position1));
            }
        });
        // Set again on every bind, replacing the listener a recycled row kept from its previous
        // item.
        holder.binding.more.setOnClickListener(v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && moreButtonListener != null) {
                moreButtonListener.onMoreButtonClick(getItem(position1));
            }
        });
    }

    /**
     * 通知列表项点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(NotificationListItem item);
    }

    public interface OnMoreButtonClickListener {
        void onMoreButtonClick(NotificationListItem item);
    }

    /**
     * ViewHolder类，用于绑定数据和視圖
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterNotificationBinding binding;
        public ViewHolder(@NonNull AdapterNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        void bind(NotificationListItem item, View.OnClickListener listener) {
            String notifType = item.getNotificationType();

            // A switch on a string dereferences it, so getNotificationType must not be null.
            // Matching is exact and case-sensitive: "like" in lower case, or any unknown type,
            // falls through to the system-notification label.
            switch (notifType) {
                case "Like":
                    binding.type.setText("点赞通知");
                    break;
                case "Comment":
                    binding.type.setText("评论通知");
                    break;
                case "Collect":
                    binding.type.setText("收藏通知");
                    break;
                default:
                    binding.type.setText("系统通知");
                    break;
            }

            // Unread items show the dot. Both branches set visibility because a recycled row keeps
            // the dot state of its previous item.
            if(item.isRead()){
                binding.dot.setVisibility(View.GONE);
            }else {
                binding.dot.setVisibility(View.VISIBLE);
            }
            binding.subject.setText(item.getSubject());
            binding.description.setText(item.getDescription());
            // Shows the full date and the time to the second on a 24-hour clock, so hour 14
            // appears as 14. getCreatedAt must not be null.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String formattedDateTime = item.getCreatedAt().format(formatter);
            binding.date.setText(formattedDateTime);

            // The root receives the listener built in onBindViewHolder, so a row tap finds its
            // item by position at tap time.
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * DiffUtil.ItemCallback实现，用于计算列表差异
     */
    private static final DiffUtil.ItemCallback<NotificationListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<NotificationListItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull NotificationListItem oldItem, @NonNull NotificationListItem newItem) {
            // 比较通知的唯一标识notificationId
            return Objects.equals(oldItem.getNotificationId(), newItem.getNotificationId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationListItem oldItem, @NonNull NotificationListItem newItem) {
            // 比较通知内容是否相同，如果所有字段都相同，则认为内容相同
            return oldItem.equals(newItem);
        }
    };
}
