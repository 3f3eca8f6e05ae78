/*
 * Draws a scanner overlay sized to the view: onSizeChanged places a centred square frame, and each
 * onDraw paints the dim mask around it, the corner marks and a moving line. The line moves down a
 * step on every draw, and onDraw schedules the next redraw of the frame area, so the animation
 * keeps running while the view is drawn.
 */
package com.valvinor.capsule.view.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the scanner overlay: a dimmed mask around a square frame, the frame's corners and a scan
 * line that moves down the frame.
 */
public class ViewfinderView extends View {

    /**
     * Black at alpha 0x99, which dims the preview but still shows it.
     */
    private static final int MASK_COLOR = 0x99000000;
    private static final int CORNER_COLOR = 0xFF2FC2A6;
    private static final int LINE_COLOR = 0xFF2FC2A6;
    /**
     * About 16 ms between redraws, roughly 60 per second.
     */
    private static final long FRAME_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Current y of the scan line, kept between frame.top and frame.bottom minus the corner
     * thickness.
     */
    private int lineTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 扫描框：居中的正方形，边长为较短边的 65%
     */
    public Rect getFrame() {
        // Returns the live rect, not a copy; it is empty before the first size change and moves
        // when the size changes.
        return frame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080x1920 view gives side 702, left 189 and top 609, so the frame is (189, 609, 891,
        // 1311).
        int side = (int) (Math.min(w, h) * 0.65f);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        frame.set(left, top, left + side, top + side);
        // The line restarts at the top whenever the frame moves.
        lineTop = frame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first size change.
        if (frame.isEmpty()) return;
        int width = getWidth();
        int height = getHeight();

        // 遮罩
        paint.setColor(MASK_COLOR);
        // Four rectangles cover the areas above, left of, right of and below the frame, leaving
        // the frame clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // 四个角
        float density = getResources().getDisplayMetrics().density;
        // At density 3, each corner has 60 px arms 12 px thick.
        int length = (int) (20 * density);
        int thick = (int) (4 * density);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // 扫描线
        paint.setColor(LINE_COLOR);
        // The line sits inside the corner marks, 2 dp tall.
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + density * 2, paint);
        // At density 3 the line moves 9 px per draw.
        lineTop += (int) (3 * density);
        // Wraps back to the top before reaching the bottom corner marks.
        if (lineTop >= frame.bottom - thick) {
            lineTop = frame.top;
        }
        // Only the frame area is invalidated; this call is what keeps the animation going.
        postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
