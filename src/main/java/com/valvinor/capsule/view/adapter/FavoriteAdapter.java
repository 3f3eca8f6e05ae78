/*
 * Displays favorited items as rows in a RecyclerView. ListAdapter diffs each submitted list
 * through DIFF_CALLBACK, which matches rows by id and compares their fields. onCreateViewHolder
 * inflates one binding per row. onBindViewHolder has the ViewHolder fill in the title, up to two
 * tag chips, a countdown to the reveal date and the favorite date, and attaches two click
 * handlers. Each handler looks up the item from the holder's position at the moment of the tap, so
 * a row shifted by a later diff reports the item it currently shows.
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

import com.google.android.material.chip.Chip;
import com.valvinor.capsule.databinding.AdapterFavoriteBinding;
import com.valvinor.capsule.model.FavoriteListItem;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Objects;

public class FavoriteAdapter extends ListAdapter<FavoriteListItem, FavoriteAdapter.ViewHolder> {
    /**
     * Receives taps on a whole row; if it is null, those taps are ignored.
     */
    private final OnItemClickListener listener;
    /**
     * Receives taps on the row's more view; if it is null, those taps are ignored.
     */
    private final OnMoreButtonClickListener moreButtonListener;

    public FavoriteAdapter(OnItemClickListener listener, OnMoreButtonClickListener moreButtonListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.moreButtonListener = moreButtonListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterFavoriteBinding binding = AdapterFavoriteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is read when the tap happens, not captured from the position argument,
        // because a row can move after binding without being rebound. NO_POSITION means the row is
        // being removed or a layout is pending, so the tap is dropped.
        holder.bind(getItem(position), v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(position1));
            }
        });
        // This listener is set here because bind only receives the row listener. Each bind
        // replaces the listener a recycled row kept from its previous item.
        holder.binding.more.setOnClickListener(v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && moreButtonListener != null) {
                moreButtonListener.onMoreButtonClick(getItem(position1));
            }
        });
    }

    /**
     * 收藏列表项点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(FavoriteListItem item);
    }

    public interface OnMoreButtonClickListener {
        void onMoreButtonClick(FavoriteListItem item);
    }

    /**
     * ViewHolder类，用于绑定数据和視圖
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that onBindViewHolder can reach the more view directly.
         */
        private final AdapterFavoriteBinding binding;
        public ViewHolder(@NonNull AdapterFavoriteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        void bind(FavoriteListItem item, View.OnClickListener listener) {

            binding.title.setText(item.getFromName() + "埋的时间种子");
            // A recycled row still holds the chips of its previous item, so they are removed
            // before new ones are added.
            binding.chipGroup.removeAllViews();
            List<String> tagsToDisplay = item.getTags();
                    
            // For example, tags [a, b, c] produce chips for a and b only. An empty list produces
            // no chips. getTags must not be null.
            if (item.getTags().size() > 2) {
                tagsToDisplay = item.getTags().subList(0, 2);
            }
            for (String tag : tagsToDisplay) {
                Chip chip = new Chip(binding.chipGroup.getContext());
                chip.setText(tag);
                binding.chipGroup.addView(chip);
            }
            // Visibility depends on the full tag list rather than the trimmed one; the two are
            // always empty together.
            binding.chipGroup.setVisibility(item.getTags().isEmpty() ? View.GONE : View.VISIBLE);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            LocalDateTime createdAtDateTime = item.getCreatedAt();
            LocalDate revealDate = item.getRevealDate();
            LocalDateTime favoriteTime = item.getFavoriteTime();
            LocalDate today = LocalDate.now();
            // Counts whole days from today's local date to the reveal date. A reveal date three
            // days away gives 3. Today or an earlier date gives 0 or a negative number, which
            // shows the opened label.
            long daysRemaining = ChronoUnit.DAYS.between(today, revealDate);
            if (daysRemaining <= 0) {
                binding.status.setText("已开启");
            }else {
                binding.status.setText("距离开启还有" + daysRemaining+"天");
            }
            // favoriteTime must not be null. Only its date part is shown, formatted as
            // year.month.day.
            String formatterFavoriteTime = favoriteTime.format(formatter);
            binding.favoriteTime.setText("收藏于" +formatterFavoriteTime);
            // The root receives the listener built in onBindViewHolder, so a row tap finds its
            // item by position at tap time.
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * DiffUtil.ItemCallback实现，用于计算列表差异
     */
    private static final DiffUtil.ItemCallback<FavoriteListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<FavoriteListItem>() {
        // Rows are matched by id. Objects.equals treats two null ids as a match.
        @Override
        public boolean areItemsTheSame(@NonNull FavoriteListItem oldItem, @NonNull FavoriteListItem newItem) {
            // 比较收藏项的唯一标识id
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        // Tags are compared with null-tolerant Objects.equals; every other field is dereferenced
        // and must not be null. Capsule key, recipient and creation time are also compared even
        // though bind does not show them, so a change to any of them still rebinds the row.
        @Override
        public boolean areContentsTheSame(@NonNull FavoriteListItem oldItem, @NonNull FavoriteListItem newItem) {
            // 逐字段比较收藏项内容是否相同
            return Objects.equals(oldItem.getId(), newItem.getId()) &&
                    Objects.equals(oldItem.getTags(), newItem.getTags()) &&
                    oldItem.getCapsuleKey().equals(newItem.getCapsuleKey()) &&
                    oldItem.getFromName().equals(newItem.getFromName()) &&
                    oldItem.getToName().equals(newItem.getToName()) &&
                    oldItem.getCreatedAt().isEqual(newItem.getCreatedAt()) &&
                    oldItem.getRevealDate().isEqual(newItem.getRevealDate()) &&
                    oldItem.getFavoriteTime().isEqual(newItem.getFavoriteTime());
        }
    };
}
