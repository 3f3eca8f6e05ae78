/*
 * Lists support tickets, showing each one's title, status text and creation date, and reports taps
 * on a row and on its more button to two separate listeners. Submitted lists are diffed by support
 * id. A row is rebound only when its id, title, status or creation time differs.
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

import com.valvinor.capsule.databinding.AdapterSupportBinding;
import com.valvinor.capsule.model.SupportListItem;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class SupportAdapter extends ListAdapter<SupportListItem, SupportAdapter.ViewHolder> {
    
    private final SupportAdapter.OnItemClickListener listener;
    private final SupportAdapter.OnMoreButtonClickListener moreButtonListener;
    
    private static final DiffUtil.ItemCallback<SupportListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull SupportListItem oldItem, @NonNull SupportListItem newItem) {
            return Objects.equals(oldItem.getSupportId(), newItem.getSupportId());
        }
        
        // getStatus and getCreatedAt are dereferenced, so both must be non-null on every item;
        // createdAt is compared with isEqual, not equals. A change only to a value outside these
        // four, such as the status description, does not by itself rebind the row.
        @Override
        public boolean areContentsTheSame(@NonNull SupportListItem oldItem, @NonNull SupportListItem newItem) {
            return Objects.equals(oldItem.getSupportId(), newItem.getSupportId()) &&
                    Objects.equals(oldItem.getTitle(), newItem.getTitle()) &&
                    oldItem.getStatus().equals(newItem.getStatus()) &&
                    oldItem.getCreatedAt().isEqual(newItem.getCreatedAt());
        }
    };
    
    public SupportAdapter(SupportAdapter.OnItemClickListener listener,
                          SupportAdapter.OnMoreButtonClickListener moreButtonListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.moreButtonListener = moreButtonListener;
    }
    
    @NonNull
    @Override
    @SuppressLint("Recycle")
    public SupportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var binding = AdapterSupportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SupportAdapter.ViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull SupportAdapter.ViewHolder holder, int position) {
        
        // Positions are read at click time, so a row that moved without a rebind still reports its
        // current item. A position of NO_POSITION or a null listener makes the tap do nothing.
        holder.bind(getItem(position), view -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (listener != null) {
                    listener.onItemClick(getItem(adapterPosition));
                }
            }
        });
        
        // The more button has its own handler, so its taps reach moreButtonListener instead of the
        // row listener.
        holder.binding.more.setOnClickListener(view -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (moreButtonListener != null) {
                    moreButtonListener.onMoreButtonClick(getItem(adapterPosition));
                }
            }
        });
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterSupportBinding binding;
        
        public ViewHolder(AdapterSupportBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        @SuppressLint("SetTextI18n")
        void bind(SupportListItem support, View.OnClickListener listener) {
            binding.title.setText(support.getTitle());
            binding.status.setText(support.getStatusDescription());
            // Formats the creation date as a four-digit year, a two-digit month and a two-digit
            // day joined by dots; createdAt must carry those fields or format throws.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            String str = support.getCreatedAt().format(formatter);
            binding.date.setText(str);
            // Replacing the root's handler on each bind keeps a recycled holder from firing the
            // handler of an earlier bind.
            binding.getRoot().setOnClickListener(listener);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(SupportListItem item);
    }
    
    public interface OnMoreButtonClickListener {
        void onMoreButtonClick(SupportListItem item);
    }
}
