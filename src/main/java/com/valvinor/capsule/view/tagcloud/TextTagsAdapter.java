/*
 * Feeds a tag cloud with white text tags built from pairs of label and key, and tapping a tag
 * opens CapsuleDetailsActivity with that tag's key. The constructor splits each pair into two
 * parallel lists that share an index, and getView, getItem and getPopularity all read by that
 * position.
 */
package com.valvinor.capsule.view.tagcloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvinor.capsule.R;
import com.valvinor.capsule.view.capsule.CapsuleDetailsActivity;
import com.valvinor.capsule.view.tagcloud.view.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextTagsAdapter extends TagsAdapter {

    /**
     * Parallel to dataKey: the label at index i belongs to the key at index i.
     */
    private final List<String> dataSet = new ArrayList<>();
    private final List<String> dataKey = new ArrayList<>();

    // 构造函数，接受一个包含标记ID和文本的列表的列表
    public TextTagsAdapter(List<List<Object>> textWithIds) {
        if (textWithIds == null || textWithIds.isEmpty()) {
            throw new IllegalArgumentException("The list of tags with IDs must not be null or empty.");
        }
        dataSet.clear(); // 清空数据集
        dataKey.clear(); // 清空数据键
        for (List<Object> item : textWithIds) {
            // 确保每个列表只有2个字符串
            if (item.size() != 2 || !(item.get(0) instanceof String) || !(item.get(1) instanceof String)) {
                throw new IllegalArgumentException("每个标记必须是一个列表，只包含2个 String .");
            }
            dataSet.add((String) item.get(0)); // 将文本添加到数据集
            dataKey.add((String) item.get(1)); // 将键添加到数据键
        }
    }

    // 返回数据集的大小
    @Override
    public int getCount() {
        return dataSet.size();
    }

    // 创建对应位置的视图
    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(dataSet.get(position)); // 设置文本内容
        view.setGravity(Gravity.CENTER); // 设置文本对齐方式
        view.setBackgroundResource(R.drawable.background_tagcloud_tag); // 设置背景
        // These padding values are raw pixels, not dp.
        view.setPadding(10, 2, 10, 2); // 设置内边距
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, CapsuleDetailsActivity.class);
            // Each listener captures its own position, so every tag sends its own key as the "KEY"
            // extra.
            intent.putExtra("KEY", dataKey.get(position)); // 设置对应位置的键
            context.startActivity(intent); // 启动活动
        });
        view.setTextColor(Color.WHITE); // 设置文本颜色
        return view;
    }

    // 返回指定位置的对象
    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    // 根据位置返回标签的流行度
    @Override
    public int getPopularity(int position) {
        // Popularity cycles from 0 to 6 with position, regardless of the tag text, e.g. position 9
        // gives 9 % 7 = 2.
        return position % 7; // 热度由位置决定
    }

    // 当主题颜色改变时，更新视图颜色
    @Override
    public void onThemeColorChanged(View view, int themeColor, float alpha) {
        ((GradientDrawable) view.getBackground()).setColor(themeColor); // 更新背景颜色
    }
}
