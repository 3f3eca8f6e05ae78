/*
 * Shows archived capsules in a RecyclerView list, each row with recipient, sender, reveal date and
 * an image. ListAdapter diffs submitted lists through DIFF_CALLBACK, onCreateViewHolder inflates a
 * row binding, and onBindViewHolder hands the item and a click handler to ViewHolder.bind, which
 * fills the views. A click is resolved to the current item when it happens and passed to the
 * OnItemClickListener given to the constructor.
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
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.AdapterArchiveBinding;
import com.valvinor.capsule.model.capsule.ArchiveListItem;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class ArchiveAdapter extends ListAdapter<ArchiveListItem, ArchiveAdapter.ViewHolder> {

    /**
     * May be null, in which case clicks are ignored.
     */
    private final OnItemClickListener listener;

    public ArchiveAdapter(OnItemClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    private static final DiffUtil.ItemCallback<ArchiveListItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<ArchiveListItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull ArchiveListItem oldItem, @NonNull ArchiveListItem newItem) {
                    // Rows are matched by capsule key, so an item whose other fields change is
                    // updated in place rather than removed and reinserted.
                    return Objects.equals(oldItem.getCapsuleKey(), newItem.getCapsuleKey());
                }

                @Override
                public boolean areContentsTheSame(@NonNull ArchiveListItem oldItem, @NonNull ArchiveListItem newItem) {
                    // Relies on ArchiveListItem.equals; when it reports equal, the row is not
                    // rebound.
                    return Objects.equals(oldItem, newItem);
                }
            };

    public interface OnItemClickListener {
        void onItemClick(ArchiveListItem item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterArchiveBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position), v -> {
            // The position is read at click time, not captured at bind time, because rows can
            // shift after later submits; NO_POSITION means the row is being removed or not yet
            // laid out, and the click is dropped.
            int clickedPosition = holder.getBindingAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(clickedPosition));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AdapterArchiveBinding binding;

        public ViewHolder(AdapterArchiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("CheckResult")
        void bind(ArchiveListItem item, View.OnClickListener listener) {
            // When the recipient name equals the fixed literal, a different fixed label is shown
            // in its place; any other name is shown as is.
            if (item.getToName().equals("自己")) {
                binding.toName.setText("未来的自己");
            } else {
                binding.toName.setText(item.getToName());
            }
            binding.fromName.setText(item.getFromName());

            // Formats as a four-digit year, two-digit month and two-digit day separated by dots.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            item.getCreatedAt();
            String dateString = item.getRevealDate().format(formatter);
            binding.date.setText(dateString);
            // Glide loads the image asynchronously into the photo view and shows the banner
            // drawable if the load fails.
            Glide.with(binding.getRoot().getContext())
                    .load(item.getImageUrl())
                    .error(R.drawable.banner_003)
                    .into(binding.photo);
            // Replaced on every bind, so a recycled row never keeps the handler of the item it
            // showed before.
            binding.getRoot().setOnClickListener(listener);
        }
    }
}
