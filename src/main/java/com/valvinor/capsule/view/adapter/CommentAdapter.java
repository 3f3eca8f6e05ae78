/*
 * Lists comments, each row showing the author's avatar and nickname, the text, the creation time
 * and a like icon. onBindViewHolder passes the item and a long-press handler to ViewHolder.bind,
 * then sets the like button's click handler; both resolve the item from the row's position at
 * event time. Long presses go to OnItemLongClickListener and like taps go to OnLikeClickListener,
 * both given to the constructor. This adapter never changes the liked state itself, so a new state
 * shows only after an updated list is submitted.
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
import com.valvinor.capsule.databinding.AdapterCommentBinding;
import com.valvinor.capsule.model.CommentListItem;
import com.valvinor.capsule.util.DipPx;

import java.time.format.DateTimeFormatter;
import java.util.Objects;

public class CommentAdapter extends ListAdapter<CommentListItem, CommentAdapter.ViewHolder> {

    // 评论长按监听
    public interface OnItemLongClickListener  {
        void onItemLongClick(CommentListItem item);
    }

    public interface OnLikeClickListener{
        void onLikeClick(CommentListItem item);
    }

    /**
     * Either listener may be null, in which case that gesture is ignored.
     */
    private final OnItemLongClickListener listener;
    private final OnLikeClickListener likeListener;

    public CommentAdapter(OnItemLongClickListener listener,OnLikeClickListener likeListener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.likeListener = likeListener;  // 初始化点赞监听器
    }

    private static final DiffUtil.ItemCallback<CommentListItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<CommentListItem>() {

                @Override
                public boolean areItemsTheSame(@NonNull CommentListItem oldItem, @NonNull CommentListItem newItem) {
                    // Rows are matched by comment id.
                    return Objects.equals(oldItem.getCommentId(), newItem.getCommentId());
                }

                @Override
                public boolean areContentsTheSame(@NonNull CommentListItem oldItem, @NonNull CommentListItem newItem) {
                    // A row is rebound only when CommentListItem.equals reports a difference, so a
                    // changed liked flag redraws the icon only if equals takes that flag into
                    // account.
                    return oldItem.equals(newItem);
                }
            };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterCommentBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position), v -> {
            int clickedPosition = holder.getBindingAdapterPosition();
            if (clickedPosition != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemLongClick((getItem(clickedPosition)));
            }
            // Returning true consumes the long press, so it is not also handled as a normal click.
            return true;
        });

        // Set on each bind, replacing the handler left by whatever comment the recycled row showed
        // before.
        holder.binding.like.setOnClickListener(v -> {
            int clickPosition = holder.getBindingAdapterPosition();
            if (clickPosition != RecyclerView.NO_POSITION && likeListener != null) {
                likeListener.onLikeClick(getItem(clickPosition));
            }

        });
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AdapterCommentBinding binding;

        public ViewHolder(AdapterCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(CommentListItem item, View.OnLongClickListener listener) {
            // Glide loads the avatar with rounded corners whose radius comes from DipPx.dip2px
            // with 10, and shows the default avatar while loading and if the load fails.
            Glide.with(binding.avatar.getContext())
                    .load(item.getUser().getAvatarUrl())
                    .apply(RequestOptions.bitmapTransform(
                            new RoundedCorners(DipPx.dip2px(binding.getRoot().getContext(), 10))
                    ))
                    .placeholder(R.drawable.icon_avatar)    // 默认图片
                    .error(R.drawable.icon_avatar)          // 加载失败时的图片
                    .into(binding.avatar);

            binding.nickName.setText(item.getUser().getNickName());
            binding.textContent.setText(item.getTextContent());

            // HH is the 24-hour field, so a comment posted at nine minutes past three in the
            // afternoon shows 15:09 followed by the seconds.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            String dateString = item.getCreatedAt().format(formatter);
            binding.time.setText(dateString);
            // Both branches set the icon from the liked flag, so a recycled row never keeps the
            // previous comment's icon.
            if(item.isLiked()){
                binding.like.setImageResource(R.drawable.icon_thumb_up);
            }else {
                binding.like.setImageResource(R.drawable.icon_thumb_up_off);
            }

            binding.getRoot().setOnLongClickListener(listener);
        }
    }
}
