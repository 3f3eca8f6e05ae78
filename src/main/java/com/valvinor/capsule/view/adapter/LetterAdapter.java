/*
 * Displays letters as envelope-style rows in a RecyclerView. ListAdapter diffs each submitted list
 * through DIFF_CALLBACK, which matches rows by order number and compares whole items with equals.
 * bind spreads the recipient postal code over six cells, then fills in address, name, sender and
 * creation date through formatted string resources. onBindViewHolder attaches a row click and a
 * more-button click. Each one looks up the item from the holder's position at tap time and skips a
 * null callback.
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

import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.AdapterLetterBinding;
import com.valvinor.capsule.model.LetterListItem;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class LetterAdapter extends ListAdapter<LetterListItem, LetterAdapter.ViewHolder> {
    private final OnItemClickListener listener;
    private final OnMoreButtonClickListener moreButtonListener;
    public LetterAdapter(OnItemClickListener listener, OnMoreButtonClickListener moreButtonListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.moreButtonListener = moreButtonListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterLetterBinding binding = AdapterLetterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is fetched again at tap time from the holder's current position, so a row moved
        // by a diff reports what it now shows. Taps while the position is NO_POSITION are dropped.
        holder.bind(getItem(position), v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(position1));
            }
        });
        // Set again on every bind, replacing whatever listener the recycled row kept from its
        // previous item.
        holder.binding.more.setOnClickListener(v -> {
            int position1 = holder.getBindingAdapterPosition();
            if (position1 != RecyclerView.NO_POSITION && moreButtonListener != null) {
                moreButtonListener.onMoreButtonClick(getItem(position1));
            }
        });
    }

    /**
     * 信件列表项点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(LetterListItem item);
    }

    public interface OnMoreButtonClickListener {
        void onMoreButtonClick(LetterListItem item);
    }

    /**
     * ViewHolder类，用于绑定数据和視圖
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterLetterBinding binding;
        public ViewHolder(@NonNull AdapterLetterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        void bind(LetterListItem item, View.OnClickListener listener) {
            // The status label is the item's description text as is.
            binding.status.setText(item.getStatusDescription());
            String zip = item.getToPostalCode();
            // The postal code is split into six single-character cells. If it is not exactly six
            // characters, or is null, the cells are cleared.
            if (zip != null && zip.length() == 6) {
                // For example, "123456" puts 1 in the first cell and 6 in the last.
                binding.zip.setText(String.valueOf(zip.charAt(0)));
                binding.zip1.setText(String.valueOf(zip.charAt(1)));
                binding.zip2.setText(String.valueOf(zip.charAt(2)));
                binding.zip3.setText(String.valueOf(zip.charAt(3)));
                binding.zip4.setText(String.valueOf(zip.charAt(4)));
                binding.zip5.setText(String.valueOf(zip.charAt(5)));
            } else {
                binding.zip.setText("");
                binding.zip1.setText("");
                binding.zip2.setText("");
                binding.zip3.setText("");
                binding.zip4.setText("");
                binding.zip5.setText("");
            }
            binding.toAddress.setText(item.getToAddress());
            // The string resources are format templates. to_name receives the recipient name and
            // phone number in that order, and from_address receives the sender name.
            binding.toName.setText(binding.getRoot().getContext().getString(R.string.to_name, item.getToName(), item.getToPhoneNumber()));
            binding.fromAddress.setText(binding.getRoot().getContext().getString(R.string.from_address, item.getFromName()));
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            // createdAt must not be null. It is formatted as year.month.day and then inserted into
            // the letter_created_at template.
            binding.date.setText(binding.getRoot().getContext().getString(R.string.letter_created_at, item.getCreatedAt().format(formatter)));
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * DiffUtil.ItemCallback实现，用于计算列表差异
     */
    private static final DiffUtil.ItemCallback<LetterListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<LetterListItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull LetterListItem oldItem, @NonNull LetterListItem newItem) {
            // 比较信件的唯一标识，这里假设orderNo是唯一标识
            return Objects.equals(oldItem.getOrderNo(), newItem.getOrderNo());
        }

        @Override
        public boolean areContentsTheSame(@NonNull LetterListItem oldItem, @NonNull LetterListItem newItem) {
            // 比较信件内容是否相同，如果所有字段都相同，则认为内容相同
            return oldItem.equals(newItem);
        }
    };
}
