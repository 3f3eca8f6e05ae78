/*
 * Lists support entries, showing only each entry's title, and forwards a tapped entry to the
 * OnItemClickListener given to the constructor. ListAdapter diffs new lists with DIFF_CALLBACK,
 * and onBindViewHolder wires a click handler that looks up the item at the row's position when it
 * is tapped.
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

import com.valvinor.capsule.databinding.AdapterFaqBinding;
import com.valvinor.capsule.model.SupportListItem;

import java.util.Objects;

public class FaqAdapter extends ListAdapter<SupportListItem, FaqAdapter.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private final OnItemClickListener listener;

    public FaqAdapter(OnItemClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SupportListItem item);
    }

    private static final DiffUtil.ItemCallback<SupportListItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<SupportListItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull SupportListItem oldItem, @NonNull SupportListItem newItem) {
                    // Entries are matched by support id.
                    return Objects.equals(oldItem.getSupportId(), newItem.getSupportId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull SupportListItem oldItem, @NonNull SupportListItem newItem) {
                    // 使用 Objects.equals 自动处理所有 null 值
                    return Objects.equals(oldItem.getSupportId(), newItem.getSupportId())
                            && Objects.equals(oldItem.getTitle(), newItem.getTitle())
                            && Objects.equals(oldItem.getStatus(), newItem.getStatus())
                            && Objects.equals(oldItem.getCreatedAt(), newItem.getCreatedAt());
                }
            };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterFaqBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position), v -> {
            // The position is read when tapped; NO_POSITION marks a row being removed or not yet
            // laid out, and the tap is dropped.
            int clickedPosition = holder.getAbsoluteAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(clickedPosition));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterFaqBinding binding;

        public ViewHolder(AdapterFaqBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("ResourceType")
        void bind(SupportListItem item, View.OnClickListener listener) {
            binding.title.setText(item.getTitle());
            // Replaced on each bind, so a recycled row reports the entry it now shows.
            binding.getRoot().setOnClickListener(listener);
        }
    }
}
