/*
 * Lists copywriting entries with a subject and a summary, colouring each subject from a fixed
 * cycle of five colours chosen by row position. onBindViewHolder picks the colour and passes the
 * item, a click handler and the colour to ViewHolder.bind. A tap resolves the item at click time
 * and forwards it to the OnItemClickListener given to the constructor.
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

import com.valvinor.capsule.databinding.AdapterCopywritingBinding;
import com.valvinor.capsule.model.CopywritingListItem;

import java.util.Objects;

public class CopywritingAdapter extends ListAdapter<CopywritingListItem, CopywritingAdapter.ViewHolder> {
    // 文字颜色数组（可根据需求自定义颜色值）
    private static final int[] COLORS = {
            0xFF8AE0DF, // #FF8AE0DF
            0xFFFCC37C, // #FFFCC37C
            0xFFDC71CF, // #FFDC71CF
            0xFF728CE3, // #FF728CE3
            0xFFF278AB  // #FFF278AB
    };
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CopywritingListItem item);
    }

    public CopywritingAdapter(OnItemClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    private static final DiffUtil.ItemCallback<CopywritingListItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<CopywritingListItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull CopywritingListItem oldItem, @NonNull CopywritingListItem newItem) {
                    // Rows are matched by copy id, and contents are compared by
                    // CopywritingListItem.equals.
                    return Objects.equals(oldItem.getCopyId(), newItem.getCopyId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull CopywritingListItem oldItem, @NonNull CopywritingListItem newItem) {
                    return Objects.equals(oldItem, newItem);
                }
            };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterCopywritingBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 按顺序循环使用COLORS数组中的颜色
        int colorPosition = position % COLORS.length;
        holder.bind(getItem(position), v -> {
            // Reads the row's position when tapped; NO_POSITION means the row is leaving or not
            // yet laid out, and the tap is dropped.
            int clickedPosition = holder.getAbsoluteAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(clickedPosition));
            }
        }, COLORS[colorPosition]);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterCopywritingBinding binding;

        public ViewHolder(AdapterCopywritingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("ResourceType")
        void bind(CopywritingListItem item, View.OnClickListener listener, int textColor) {
            binding.subject.setText(item.getSubject());
            binding.summary.setText(item.getSummary());
            // Replaced on each bind, so a recycled row reports the item it now shows.
            binding.getRoot().setOnClickListener(listener);
            // 设置文字颜色
            binding.subject.setTextColor(textColor);
        }
    }
}
