/*
 * Lists envelopes with an image, a name and a price, highlighting at most one envelope by id.
 * setSelectedId stores the id and rebinds every row, and onBindViewHolder compares each item's id
 * to it to pick the selected or the plain card background. Taps on the row and taps on the image
 * go to two separate listeners, each given the item found at the row's position at tap time.
 */
package com.valvinor.capsule.view.adapter;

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
import com.valvinor.capsule.databinding.AdapterEnvelopeBinding;
import com.valvinor.capsule.model.EnvelopeListItem;
import com.valvinor.capsule.util.DipPx;

import java.util.Objects;

public class EnvelopeAdapter extends ListAdapter<EnvelopeListItem, EnvelopeAdapter.ViewHolder> {
    /**
     * Either listener may be null, in which case the matching tap is ignored.
     */
    private final OnItemClickListener listener;

    private final OnImageClickListener imageClickListener;
    /**
     * Compared with Objects.equals, so null highlights nothing unless an item's own id is also
     * null.
     */
    private String selectedId; // 选中项 ID

    // 更新选中ID
    public void setSelectedId(String id) {
        // Setting the same id again, including null after null, does nothing.
        if (Objects.equals(this.selectedId, id)) return;

        // 这里没有使用 notifyDataSetChanged();
        this.selectedId = id;
        // Items compare equal, so a resubmitted list would rebind no row; the shown rows are
        // rebound here to show the new selection.
        notifyItemRangeChanged(0, getItemCount()); // 刷新列表
    }

    public interface OnItemClickListener {
        void onItemClick(EnvelopeListItem item);
    }

    public interface OnImageClickListener {
        void onImageClick(EnvelopeListItem item);
    }


    public EnvelopeAdapter(OnItemClickListener listener, OnImageClickListener imageClickListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.imageClickListener = imageClickListener;
    }

    private static final DiffUtil.ItemCallback<EnvelopeListItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<EnvelopeListItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull EnvelopeListItem oldItem, @NonNull EnvelopeListItem newItem) {
                    // Envelopes are matched by id. The selection is not part of the items, which
                    // is why setSelectedId notifies the rows directly.
                    return Objects.equals(oldItem.getEnvelopeId(), newItem.getEnvelopeId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull EnvelopeListItem oldItem, @NonNull EnvelopeListItem newItem) {
                    return Objects.equals(oldItem, newItem);
                }
            };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterEnvelopeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EnvelopeListItem item = getItem(position); // 先获取当前数据项
        holder.bind(getItem(position), v -> {
            int clickedPosition = holder.getBindingAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(getItem(clickedPosition));
            }
        });
        // 设置图片点击事件
        holder.binding.image.setOnClickListener(v -> {
            int clickedPosition = holder.getBindingAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && imageClickListener != null) {
                imageClickListener.onImageClick(getItem(clickedPosition));
            }
        });
        // 选中状态
        boolean isSelected = Objects.equals(item.getEnvelopeId(), selectedId);
        holder.itemView.setSelected(isSelected);

        // 根据选中状态设置背景
        if (isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.background_card_selected);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.background_card);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterEnvelopeBinding binding;

        public ViewHolder(AdapterEnvelopeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        void bind(EnvelopeListItem item, View.OnClickListener listener) {

            // The rounded-corner radius comes from DipPx.dip2px with 10; the image drawable shows
            // while loading and image_error shows if the load fails.
            Glide.with(itemView.getContext())
                    .load(item.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(DipPx.dip2px(itemView.getContext(), 10))
                    ))
                    .placeholder(R.drawable.image)    // 默认图片
                    .error(R.drawable.image_error)          // 加载失败时的图片
                    .into(binding.image);

            binding.name.setText(item.getEnvelopeName());
            binding.price.setText(item.getPrice());


            binding.getRoot().setOnClickListener(listener);
        }
    }
}
