/*
 * RecyclerView adapter over a list supplied by the caller; each row puts the info text of the item
 * at its position into a title view. Both the item count and the row contents are read straight
 * from that list on each call.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.databinding.ItemCapsuleRecordBinding;
import com.valvinor.capsule.model.CapsuleRecordItem;

import java.util.List;

/**
 * Lists capsule records, one title line each. The list is held, not copied: the caller fills it
 * and notifies.
 */
public class CapsuleRecordAdapter extends RecyclerView.Adapter<CapsuleRecordAdapter.ViewHolder> {
    private final List<CapsuleRecordItem> mData;

    public CapsuleRecordAdapter(List<CapsuleRecordItem> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new ViewHolder(ItemCapsuleRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so it indexes the held
        // list directly.
        holder.binding.itemCapsuleRecordTitle.setText(mData.get(position).getInfo());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that binding a row reaches the title view without another lookup.
         */
        final ItemCapsuleRecordBinding binding;

        ViewHolder(@NonNull ItemCapsuleRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
