/*
 * Shows FutureMailItem objects as item_futuremail rows: the goods name, a status label, the
 * recipient name and date, and a goods image loaded with Glide. A switch turns the integer status
 * into a label before binding. A row tap hands the item to an optional listener.
 */
package com.valvinor.capsule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvinor.capsule.R;
import com.valvinor.capsule.model.FutureMailItem;

import java.util.List;

public class FutureMailAdapter extends RecyclerView.Adapter<FutureMailAdapter.ViewHolder> {
    private List<FutureMailItem> mData; // 定义 RecyclerView 中的数据集
    private OnItemClickListener listener; // 点击事件的监听器

    // 构造 FutureMailAdapter
    public FutureMailAdapter(List<FutureMailItem> data, OnItemClickListener listener) {
        mData = data;
        this.listener = listener;
    }

    // 创建一个 ViewHolder 来持有视图
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_futuremail, parent, false);
        return new ViewHolder(view);
    }

    // 将数据绑定到 ViewHolder 中的视图
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FutureMailItem item = mData.get(position);
        // This is always overwritten, because the switch below has a default branch.
        String status = "";
        // Codes 0 to 5 each get their own label; any other value, such as -1 or 6, gets the
        // default label.
        switch (item.getStatus()) {
            case 0:
                status = "待处理";
                break;
            case 1:
                status = "待入舱";
                break;
            case 2:
                status = "封存中";
                break;
            case 3:
                status = "正在出舱";
                break;
            case 4:
                status = "运输中";
                break;
            case 5:
                status = "完成";
                break;
            default:
                status = "关闭";
                break;
        }
        holder.title.setText(item.getGoods());
        holder.status.setText(status);
        holder.name.setText(item.getToName());
        holder.date.setText(item.getToDate());
        // Calling into() on the same ImageView cancels the request started for the item bound
        // there before; if loading fails, icon_gift is shown instead.
        Glide.with(holder.itemView.getContext())
                .load(item.getGoodsImage())
                .error(R.drawable.icon_gift)
                .into(holder.img);
        // Set again on each bind so the lambda holds this row's item; with a null listener taps
        // are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // 维护视图
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, status, name, date;
        ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_futuremail_title);
            status = itemView.findViewById(R.id.item_futuremail_status);
            name = itemView.findViewById(R.id.item_futuremail_name);
            date = itemView.findViewById(R.id.item_futuremail_date);
            img = itemView.findViewById(R.id.item_futuremail_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FutureMailItem item);
    }
}
