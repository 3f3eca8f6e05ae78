/*
 * Displays the user's capsules in a RecyclerView. ListAdapter diffs each submitted list through
 * DIFF_CALLBACK, which matches rows by capsule key and compares fields including the nested group
 * and stamp. bind fills a row with a type label, a recipient title, the sender, up to two tag
 * chips, a postmark for ratified capsules, the creation and reveal dates, a progress bar and day
 * countdown from creation to reveal, and a stamp image loaded with Glide. onBindViewHolder
 * attaches row and more-image clicks. Each one looks up the item from the holder's position at tap
 * time and ignores a null callback.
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

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.AdapterMyCapsuleBinding;
import com.valvinor.capsule.model.capsule.CapsuleGroup;
import com.valvinor.capsule.model.capsule.CapsuleStamp;
import com.valvinor.capsule.model.capsule.MyCapsuleListItem;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Objects;

public class MyCapsuleAdapter extends ListAdapter<MyCapsuleListItem, MyCapsuleAdapter.ViewHolder> {
    private final OnItemClickListener listener;
    private final OnMoreButtonClickListener moreButtonListener;

    public MyCapsuleAdapter(OnItemClickListener listener, OnMoreButtonClickListener moreButtonListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.moreButtonListener = moreButtonListener;
    }

    @NonNull
    @Override
    public MyCapsuleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterMyCapsuleBinding binding = AdapterMyCapsuleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCapsuleAdapter.ViewHolder holder, int position) {
        // The item is looked up at tap time from the holder's current position, so a row moved by
        // a diff reports what it now shows. Taps at NO_POSITION are dropped.
        holder.bind(getItem(position), v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(position1));
            }
        });
        // Set again on every bind, replacing the listener a recycled row kept from its previous
        // item. Taps while the row has no position are dropped.
        holder.binding.imageMore.setOnClickListener(v -> {
            int position1 = holder.getAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && moreButtonListener != null) {
                moreButtonListener.onMoreButtonClick(getItem(position1));
            }
        });
    }

    /**
     * 项目点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(MyCapsuleListItem item);
    }

    public interface OnMoreButtonClickListener {
        void onMoreButtonClick(MyCapsuleListItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterMyCapsuleBinding binding;
        public ViewHolder(@NonNull AdapterMyCapsuleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        void bind(MyCapsuleListItem item, View.OnClickListener listener) {
            // Only the "Private" type has a label; other types clear the text a recycled row may
            // still show. getCapsuleType must not be null.
            if(item.getCapsuleType().equals("Private")){
                binding.textGroup.setText("私密");
            }else {
                binding.textGroup.setText("");
            }
            // A recipient equal to the literal for oneself gets the fixed future-self title; any
            // other name is shown as is. getToName must not be null.
            if(item.getToName().equals("自己")){
                binding.textTitle.setText("给未来的自己");
            }else {
                binding.textTitle.setText(item.getToName());
            }
            binding.textSubTitle.setText(item.getFromName());

            //  添加标签显示逻辑
            binding.chipGroupTags.removeAllViews(); // 清除旧的 Chip
            List<String> tagsToDisplay = item.getTags();
            
            if (item.getTags().size() > 2) {
                tagsToDisplay = item.getTags().subList(0, 2); // 只取前两个标签
            }
            for (String tag : tagsToDisplay) {
                Chip chip = new Chip(binding.chipGroupTags.getContext());
                chip.setText(tag);
                binding.chipGroupTags.addView(chip);
            }
            // 根据标签列表是否为空来设置 ChipGroup 的可见性
            binding.chipGroupTags.setVisibility(item.getTags().isEmpty() ? View.GONE : View.VISIBLE);

            // Both branches set the visibility, so a recycled row does not keep the previous
            // item's postmark state.
            boolean isRatify = item.getIsRatify();
            if (isRatify) {
                binding.imagePostmark.setVisibility(View.VISIBLE);
            } else {
                binding.imagePostmark.setVisibility(View.GONE);
            }
            // Both dates are shown as year.month.day. createdAt and revealDate must not be null.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            LocalDateTime createdAtDateTime = item.getCreatedAt();
            LocalDate revealDate = item.getRevealDate();
            String revealDateText = revealDate.format(formatter);
            binding.textRevealDate.setText(revealDateText);
            String createDateText = createdAtDateTime.format(formatter);
            binding.textCreateDate.setText(createDateText);


            // 设置 ProgressBar 的总长度（总天数）
            long totalDays = ChronoUnit.DAYS.between(createdAtDateTime.toLocalDate(), revealDate);
            // totalDays counts whole days from the creation date to the reveal date and is cast to
            // int for the bar. For example, a capsule created 30 days before its reveal gives a
            // max of 30.
            binding.progressBar.setMax((int) totalDays);

            // 计算并显示距离开启日期的天数
            LocalDate today = LocalDate.now();
            // Days left from today's local date. Zero or a negative number means the reveal date
            // is today or has passed.
            long daysRemaining = ChronoUnit.DAYS.between(today, revealDate);
            if (daysRemaining <= 0) {
                // An opened capsule shows a full bar at 100 of 100, whatever totalDays is. The day
                // count is replaced by the unsealed marker.
                binding.progressBar.setMax(100);
                binding.progressBar.setProgress(100);
                binding.textDays.setVisibility(View.GONE);
                binding.textDaysUnit.setVisibility(View.GONE);
                binding.unsealed.setVisibility(View.VISIBLE);
            } else {
                // Progress is the number of days elapsed since creation. For example, totalDays 30
                // and daysRemaining 12 give 18 of 30, with 12 shown as the count.
                binding.progressBar.setMax((int) totalDays);
                binding.progressBar.setProgress((int) (totalDays - daysRemaining));
                binding.textDays.setText(String.valueOf(daysRemaining));
                binding.textDays.setVisibility(View.VISIBLE);
                binding.textDaysUnit.setVisibility(View.VISIBLE);
                binding.unsealed.setVisibility(View.GONE);
            }

            // The stamp icon is shown while the image loads and again if the load fails. getStamp
            // must not be null.
            Glide.with(binding.getRoot().getContext())
                    .load(item.getStamp().getImageUrl())
                    .placeholder(R.drawable.ic_stamp)
                    .error(R.drawable.ic_stamp)
                    .into(binding.imageStamp);

            // The root receives the listener built in onBindViewHolder, so a row tap finds its
            // item by position at tap time.
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * DiffUtil.ItemCallback实现，用于计算列表差异
     */
    private static final DiffUtil.ItemCallback<MyCapsuleListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<MyCapsuleListItem>() {
        // Rows are matched by capsule key. Two null keys count as a match.
        @Override
        public boolean areItemsTheSame(@NonNull MyCapsuleListItem oldItem, @NonNull MyCapsuleListItem newItem) {
            // 比较项目的唯一标识
            return Objects.equals(oldItem.getCapsuleKey(), newItem.getCapsuleKey());
        }

        // Tags are compared with null-tolerant Objects.equals; the other object fields are
        // dereferenced and must not be null. Public flag and group are also compared even though
        // bind does not show them, so a change there still rebinds the row.
        @Override
        public boolean areContentsTheSame(@NonNull MyCapsuleListItem oldItem, @NonNull MyCapsuleListItem newItem) {
            // 逐字段比较项目内容是否相同
            return Objects.equals(oldItem.getTags(), newItem.getTags()) &&
                    oldItem.getFromName().equals(newItem.getFromName()) &&
                    oldItem.getToName().equals(newItem.getToName()) &&
                    oldItem.getCreatedAt().isEqual(newItem.getCreatedAt()) &&
                    oldItem.getRevealDate().isEqual(newItem.getRevealDate()) &&
                    oldItem.getCapsuleType().equals(newItem.getCapsuleType()) &&
                    oldItem.getIsPublic() == newItem.getIsPublic() &&
                    oldItem.getIsRatify() == newItem.getIsRatify() &&
                    compareGroup(oldItem.getGroup(), newItem.getGroup()) &&
                    compareStamp(oldItem.getStamp(), newItem.getStamp());
        }

        // Compares group id, subject and icon. Both groups and all three of their fields must not
        // be null.
        private boolean compareGroup(CapsuleGroup group1, CapsuleGroup group2) {
            return group1.getGroupId().equals(group2.getGroupId()) &&
                    group1.getSubject().equals(group2.getSubject()) &&
                    group1.getIcon().equals(group2.getIcon());
        }

        // Compares stamp id, subject and image URL, all of which must not be null. A changed URL
        // rebinds the row, which makes Glide load the new stamp.
        private boolean compareStamp(CapsuleStamp stamp1, CapsuleStamp stamp2) {
            return stamp1.getStampId().equals(stamp2.getStampId()) &&
                    stamp1.getSubject().equals(stamp2.getSubject()) &&
                    stamp1.getImageUrl().equals(stamp2.getImageUrl());
        }
    };
}
