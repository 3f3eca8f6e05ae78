/*
 * Lists conversation entries, each showing its author's name, its text and its creation time, and
 * passes row taps to a single listener. Lists are diffed by conversation id. A row is rebound when
 * its text, author name or creation time changes.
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

import com.valvinor.capsule.databinding.AdapterSupportConversationBinding;
import com.valvinor.capsule.model.SupportConversationListItem;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class SupportConversationAdapter extends ListAdapter<SupportConversationListItem, SupportConversationAdapter.ViewHolder> {
    
    private final SupportConversationAdapter.OnItemClickListener listener;
    
    private static final DiffUtil.ItemCallback<SupportConversationListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull SupportConversationListItem oldItem, @NonNull SupportConversationListItem newItem) {
            return Objects.equals(oldItem.getConversationId(), newItem.getConversationId());
        }
        
        // getCreatedByName and getCreatedAt are dereferenced, so both must be non-null. Text
        // content may be null, since it goes through Objects.equals. The creation time is compared
        // with isEqual.
        @Override
        public boolean areContentsTheSame(@NonNull SupportConversationListItem oldItem, @NonNull SupportConversationListItem newItem) {
            return Objects.equals(oldItem.getConversationId(), newItem.getConversationId()) &&
                    Objects.equals(oldItem.getTextContent(), newItem.getTextContent()) &&
                    oldItem.getCreatedByName().equals(newItem.getCreatedByName()) &&
                    oldItem.getCreatedAt().isEqual(newItem.getCreatedAt());
        }
    };
    
    public SupportConversationAdapter(SupportConversationAdapter.OnItemClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }
    
    @NonNull
    @Override
    @SuppressLint("Recycle")
    public SupportConversationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var binding = AdapterSupportConversationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SupportConversationAdapter.ViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull SupportConversationAdapter.ViewHolder holder, int position) {
        
        // The item is looked up at click time from the holder's current position; a tap does
        // nothing when that position is NO_POSITION or the listener is null.
        holder.bind(getItem(position), view -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (listener != null) {
                    listener.onItemClick(getItem(adapterPosition));
                }
            }
        });
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterSupportConversationBinding binding;
        
        public ViewHolder(AdapterSupportConversationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        @SuppressLint("SetTextI18n")
        void bind(SupportConversationListItem item, View.OnClickListener listener) {
            binding.createdByName.setText(item.getCreatedByName());
            // A null text shows N/A, while an empty string is shown as empty text.
            if (item.getTextContent() != null) {
                binding.textContent.setText(item.getTextContent());
            } else {
                binding.textContent.setText("N/A");
            }
            
            // The pattern includes hours, minutes and seconds on a 24-hour clock, so createdAt
            // must carry a time of day as well as a date, or format throws.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String str = item.getCreatedAt().format(formatter);
            binding.createdTime.setText(str);
            // Set on every bind so a recycled holder routes its tap through the handler built in
            // its current bind.
            binding.getRoot().setOnClickListener(listener);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(SupportConversationListItem item);
    }
}
