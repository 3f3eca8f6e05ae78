/*
 * Displays gifts from a list passed in at construction, loads each picture from its URL with
 * Glide, and passes a gift to the callback when its add button is tapped. The adapter stores the
 * caller's list reference and computes no diffs, so edits to that list only appear after the
 * caller notifies the adapter.
 */
package com.valvinor.capsule.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.R;
import com.valvinor.capsule.model.GiftModel;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {

    private List<GiftModel> mData;
    private OnItemClickListener listener;

    public GiftAdapter(List<GiftModel> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click lambda captures this item rather than a position, so a tap reports the gift
        // bound here even if the list shifts before the next rebind.
        GiftModel item = mData.get(position);
        // Glide scopes the load to the view's context and replaces any pending load on a recycled
        // ImageView.
        Glide.with(holder.itemView.getContext())
                .load(item.getPicUrl())
                .into(holder.picImage);
        holder.titleText.setText(item.getTitle());
        holder.addnewButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    /**
     * The size is read on every call, so the list must not be null.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(GiftModel item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once when the row is inflated, so binding does not repeat
         * findViewById calls.
         */
        ImageView picImage;
        TextView titleText;
        Button addnewButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.item_gift_pic);
            titleText = itemView.findViewById(R.id.item_gift_title);
            addnewButton = itemView.findViewById(R.id.item_gift_addnew_button);
        }
    }
}
