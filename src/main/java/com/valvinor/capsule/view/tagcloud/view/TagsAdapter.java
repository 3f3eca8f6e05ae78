/*
 * Supplies a TagCloudView with its tag count, views, items and popularity, and recolors each view
 * as the sphere turns. notifyDataSetChanged forwards to one registered listener, which
 * TagCloudView sets through the package-private setter when the adapter is attached.
 */
package com.valvinor.capsule.view.tagcloud.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tag views of a TagCloudView.
 */
public abstract class TagsAdapter {

    private OnDataSetChangeListener onDataSetChangeListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /**
     * 标签热度，越大的标签颜色越接近 lightColor
     */
    public abstract int getPopularity(int position);

    /**
     * 标签转动时的颜色与透明度变化
     */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);

    public final void notifyDataSetChanged() {
        if (onDataSetChangeListener != null) {
            onDataSetChangeListener.onChange();
        }
    }

    void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        this.onDataSetChangeListener = listener;
    }

    interface OnDataSetChangeListener {
        void onChange();
    }
}
