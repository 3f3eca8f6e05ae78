/*
 * Lists capsule groups and tracks one selected row by its index in selectedPosition, with -1
 * meaning none. onBindViewHolder draws each row as selected or not by comparing its position to
 * that index, showing the check image and the description only on the selected row. A tap moves
 * the selection, rebinds the old and new rows, and reports the group to the
 * OnGroupSelectedListener. setSelectedGroupById and setSelectedPosition change the selection from
 * outside and rebind every row. Because the selection is an index and not an id, it points at
 * whatever item sits at that index after the list changes.
 */
package com.valvinor.capsule.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.databinding.AdapterCapsuleGroupBinding;
import com.valvinor.capsule.model.capsule.CapsuleGroupListItem;

import java.util.Objects;

public class CapsuleGroupAdapter extends ListAdapter<CapsuleGroupListItem, CapsuleGroupAdapter.ViewHolder> {

    /**
     * Optional; when null, taps only change the selection.
     */
    private OnGroupSelectedListener listener;

    public interface OnGroupSelectedListener {
        void onGroupSelected(@NonNull CapsuleGroupListItem group);
    }

    // 设置分组选中监听器
    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index into the current list; -1 equals RecyclerView.NO_POSITION, which the checks below
     * compare against.
     */
    private int selectedPosition = -1;

    public CapsuleGroupAdapter() {
        super(new GroupDiffCallback());
    }

    /**
     * Linear scan for the first item with this group id; Objects.equals lets a null id match an
     * item whose id is null. If nothing matches, the selection is cleared.
     */
    public void setSelectedGroupById(String groupId) {
        for (int i = 0; i < getItemCount(); i++) {
            CapsuleGroupListItem item = getItem(i);
            if (Objects.equals(item.getGroupId(), groupId)) {
                setSelectedPosition(i);
                return;
            }
        }
        // 未找到该 ID
        setSelectedPosition(-1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterCapsuleGroupBinding binding = AdapterCapsuleGroupBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CapsuleGroupListItem item = getItem(position);
        holder.binding.textName.setText(item.getSubject());
        holder.binding.textDescription.setText(item.getDescription());

        // 设置选中状态的视觉反馈
        boolean isSelected = position == selectedPosition;
        holder.binding.getRoot().setSelected(isSelected);
        holder.binding.imageCheck.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.binding.textDescription.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.binding.getRoot().setSelected(isSelected);

        // 处理项目单击事件
        holder.binding.getRoot().setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // Kept in a local because the callback below runs after selectedPosition has been
                // overwritten.
                int previouslySelectedPosition = selectedPosition;
                if (previouslySelectedPosition != adapterPosition) {
                    selectedPosition = adapterPosition;
                    // 提交列表后刷新原选中项和新选中项
                    submitList(getCurrentList(), () -> {
                        if (previouslySelectedPosition != RecyclerView.NO_POSITION) {
                            notifyItemChanged(previouslySelectedPosition);
                        }
                        notifyItemChanged(selectedPosition);
                    });
                }
                // 通知监听器
                if (listener != null) {
                    // Passes the item captured when this row was bound.
                    listener.onGroupSelected(item);
                }
            }
        });
    }

    // 设置选中的位置
    public void setSelectedPosition(int position) {
        // Rejects out-of-range and unchanged positions; -1 clears the selection.
        if (position >= RecyclerView.NO_POSITION && position < getItemCount() && selectedPosition != position) {
            selectedPosition = position;
            // Resubmitting the same list would rebind no row, so the shown rows are rebound here.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    // 获取当前选中的项
    @Nullable
    public CapsuleGroupListItem getSelectedGroup() {
        // The size check returns null when the list has shrunk below the stored index.
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterCapsuleGroupBinding binding;

        ViewHolder(AdapterCapsuleGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class GroupDiffCallback extends DiffUtil.ItemCallback<CapsuleGroupListItem> {
        @Override
        public boolean areItemsTheSame(@NonNull CapsuleGroupListItem oldItem, @NonNull CapsuleGroupListItem newItem) {
            // Groups are matched by id, and a changed subject or description is then redrawn
            // through areContentsTheSame.
            return Objects.equals(oldItem.getGroupId(), newItem.getGroupId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CapsuleGroupListItem oldItem, @NonNull CapsuleGroupListItem newItem) {
            // Only subject and description are compared. The selection is not part of the items,
            // which is why selection changes notify the rows directly.
            return oldItem.getSubject().equals(newItem.getSubject()) &&
                    oldItem.getDescription().equals(newItem.getDescription());
        }
    }
}
