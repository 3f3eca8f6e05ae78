/*
 * Draws a filled horizontal bar of a fixed height under RecyclerView rows and reserves the same
 * space beneath them. The height is given in dp and converted once to pixels in the constructor.
 * getItemOffsets makes the room below every adapter item except the last, and onDraw paints into
 * that room using the same pixel height.
 */
package com.valvinor.capsule.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.capsule.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int dividerHeightPx;

    public DividerItemDecoration(Context context, int dividerHeightDp) {
        // Scales dp by screen density; for example 1 dp at density 2.75 gives 2.75, which the int
        // cast truncates to 2 px.
        this.dividerHeightPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dividerHeightDp,
                context.getResources().getDisplayMetrics()
        );

        this.paint = new Paint();
        this.paint.setColor(ContextCompat.getColor(context, R.color.divider));
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c,
                       @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        // The bar spans the inner width between the parent's left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Stops at childCount - 1, so the last attached child gets no bar; with 5 children, bars
        // go under indices 0 to 3.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // Begins just past the child's bottom margin, inside the space that getItemOffsets
            // added.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeightPx;

            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);

        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // The last adapter position (itemCount - 1) gets no offset, and neither does any view when
        // there is no adapter.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.bottom = dividerHeightPx;
        }
    }
}
