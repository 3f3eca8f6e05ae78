/*
 * Shows stationery items as cards with a rounded image, a name and a price, and highlights the
 * card whose id matches a stored selection. Submitted lists are diffed through DIFF_CALLBACK.
 * setSelectedId stores a new id and rebinds the shown rows, and onBindViewHolder then picks each
 * card's background from that id. Taps on a card and taps on its image go to two separate
 * listeners, and each listener receives the item at the row's current position.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valvinor.capsule.R;
import com.valvinor.capsule.databinding.AdapterStationeryBinding;
import com.valvinor.capsule.model.StationeryListItem;
import com.valvinor.capsule.util.DipPx;

import java.util.Objects;

public class StationeryAdapter extends ListAdapter<StationeryListItem, StationeryAdapter.ViewHolder> {
    
    private final OnItemClickListener listener;
    private final StationeryAdapter.OnImageClickListener imageClickListener;
    private String selectedId;
    
    /**
     * Rows are the same item when their stationery ids match; whether a matched row is redrawn
     * rests on StationeryListItem's own equals.
     */
    private static final DiffUtil.ItemCallback<StationeryListItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull StationeryListItem oldItem, @NonNull StationeryListItem newItem) {
            return Objects.equals(oldItem.getStationeryId(), newItem.getStationeryId());
        }
        
        @Override
        public boolean areContentsTheSame(@NonNull StationeryListItem oldItem, @NonNull StationeryListItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };
    
    public StationeryAdapter(OnItemClickListener listener, StationeryAdapter.OnImageClickListener imageClickListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.imageClickListener = imageClickListener;
    }
    
    public void setSelectedId(String selectedId) {
        // Skips the rebind when the selection has not changed, including null to null.
        if (Objects.equals(this.selectedId, selectedId)) return;
        this.selectedId = selectedId;
        // Items compare equal, so a resubmitted list would rebind no row; the shown rows are
        // rebound here to show the new selection.
        notifyItemRangeChanged(0, getItemCount());
    }
    
    @NonNull
    @Override
    @SuppressLint("Recycle")
    public StationeryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var binding = AdapterStationeryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StationeryAdapter.ViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull StationeryAdapter.ViewHolder holder, int position) {
        var stationery = getItem(position);
        
        // Handlers look up the holder's position when tapped, not the position it was bound at,
        // since a row can move without a rebind. A position of NO_POSITION or a null listener
        // makes the tap do nothing.
        holder.bind(getItem(position), view -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (listener != null) {
                    listener.onItemClick(getItem(adapterPosition));
                }
            }
        });
        
        // A tap on the image goes to imageClickListener, not to the card's item listener.
        holder.binding.image.setOnClickListener(view -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(getItem(adapterPosition));
                }
            }
        });
        
        // While selectedId is null, an item whose id is also null counts as selected, because
        // Objects.equals holds for two nulls.
        var selected = Objects.equals(stationery.getStationeryId(), selectedId);
        holder.itemView.setSelected(selected);
        
        // Both branches set a background because holders are reused; without the else, a recycled
        // row could keep the selected look of its previous item.
        if (selected) {
            holder.itemView.setBackgroundResource(R.drawable.background_card_selected);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.background_card);
        }
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterStationeryBinding binding;
        
        public ViewHolder(AdapterStationeryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        @SuppressLint("SetTextI18n")
        void bind(StationeryListItem stationery, View.OnClickListener listener) {
            
            // Glide shows the image placeholder until loading ends and image_error if loading
            // fails; the corner radius is DipPx.dip2px applied to 10.
            Glide.with(itemView.getContext())
                    .load(stationery.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(itemView.getContext(),10))))
                    .placeholder(com.valvinor.capsule.R.drawable.image)
                    .error(com.valvinor.capsule.R.drawable.image_error)
                    .into(binding.image);
            binding.name.setText(stationery.getStationeryName());
            
            binding.price.setText(stationery.getPrice());
            // Replaces any earlier handler, so a reused holder fires the one built in its latest
            // bind.
            binding.getRoot().setOnClickListener(listener);
        }
    }
    
    public interface OnItemClickListener {
        void onItemClick(StationeryListItem item);
    }
    
    public interface OnImageClickListener {
        void onImageClick(StationeryListItem item);
    }
}
