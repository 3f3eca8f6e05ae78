/*
 * Places the adapter's views on a sphere and turns it. onChange spreads count points over the unit
 * sphere along a golden-angle spiral and gives each a color set by its popularity relative to the
 * highest. onLayout derives the radius from the padded size, and positionTags projects x and y
 * onto the screen, maps z to scale and alpha, and sorts the drawing order by z so nearer tags are
 * drawn on top. A posted Runnable rotates every point once per frame while the view is attached,
 * and a touch drag past the touch slop rotates the points directly and sets the speedX/speedY that
 * auto-rotation then continues with.
 */
package com.valvinor.capsule.view.tagcloud.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valvinor.capsule.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 3D 标签云：标签均匀分布在一个球面上，可自动转动，也可以用手指拖动。
 * 前面的标签更大、更清晰，颜色按热度在 darkColor 与 lightColor 之间取值。
 */
public class TagCloudView extends ViewGroup implements TagsAdapter.OnDataSetChangeListener {

    /**
     * Values of the autoScrollMode attribute: no auto-rotation, rotation that slows to a stop, or
     * constant-speed rotation.
     */
    public static final int MODE_DISABLE = 0;
    public static final int MODE_DECELERATE = 1;
    public static final int MODE_UNIFORM = 2;

    /**
     * In decelerate mode each frame multiplies the speed by 0.96; a speed of 0.01 falls below
     * MIN_SPEED after about 74 frames, roughly 1.2 s at FRAME_DELAY.
     */
    private static final float DECELERATE_FACTOR = 0.96f;
    private static final float MIN_SPEED = 0.0005f;
    /**
     * Upper bound, in radians per frame, on the speed taken over from a drag.
     */
    private static final float MAX_SPEED = 0.15f;
    private static final long FRAME_DELAY = 16L;

    private int autoScrollMode;
    private int darkColor;
    private int lightColor;
    private boolean manualScroll;
    private float radiusPercent;
    private float scrollSpeed;

    // 每帧绕 X 轴、Y 轴转动的弧度
    private float speedX;
    private float speedY;

    private TagsAdapter adapter;
    private final List<Tag> tags = new ArrayList<>();
    /**
     * Child indices sorted by z ascending; boxed Integer so they can be sorted with a Comparator.
     * Its length matches the tag count set in onChange.
     */
    private Integer[] drawingOrder = new Integer[0];
    /**
     * In pixels; zero until the first layout, and touch rotation stays off while it is zero.
     */
    private float radius;

    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    /**
     * True while a frame is posted or running, so startScroll never starts a second frame chain.
     */
    private boolean running;

    /**
     * x, y and z are a point on the unit sphere, rotated in place; color is fixed when the tag is
     * created.
     */
    private static class Tag {
        View view;
        float x, y, z;
        int color;
    }

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView);
        autoScrollMode = a.getInt(R.styleable.TagCloudView_autoScrollMode, MODE_UNIFORM);
        darkColor = a.getColor(R.styleable.TagCloudView_darkColor, 0xFF3F51B5);
        lightColor = a.getColor(R.styleable.TagCloudView_lightColor, 0xFFFF7A59);
        manualScroll = a.getBoolean(R.styleable.TagCloudView_manualScroll, true);
        radiusPercent = a.getFloat(R.styleable.TagCloudView_radiusPercent, 0.9f);
        scrollSpeed = a.getFloat(R.styleable.TagCloudView_scrollSpeed, 2f);
        float startAngleX = a.getFloat(R.styleable.TagCloudView_startAngleX, 0.5f);
        float startAngleY = a.getFloat(R.styleable.TagCloudView_startAngleY, 0.5f);
        a.recycle();
        // With the defaults, 0.5 × 2 × 0.01 gives 0.01 rad per frame on each axis.
        speedX = startAngleX * baseSpeed();
        speedY = startAngleY * baseSpeed();
        // Without this, getChildDrawingOrder is not consulted and the z-sorting has no effect.
        setChildrenDrawingOrderEnabled(true);
    }

    private float baseSpeed() {
        return scrollSpeed * 0.01f;
    }

    /**
     * Registers this view as the adapter's only listener and builds the tags at once.
     */
    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataSetChangeListener(this);
        onChange();
    }

    @Override
    public void onChange() {
        // Views and positions are rebuilt from scratch on every data change, so any rotation
        // already applied is lost.
        removeAllViews();
        tags.clear();
        if (adapter == null) return;
        int count = adapter.getCount();
        int maxPopularity = 0;
        for (int i = 0; i < count; i++) {
            maxPopularity = Math.max(maxPopularity, adapter.getPopularity(i));
        }
        // 斐波那契球面分布
        double golden = Math.PI * (3 - Math.sqrt(5));
        for (int i = 0; i < count; i++) {
            Tag tag = new Tag();
            // y steps evenly from near 1 to near -1; for count 4 it gives 0.75, 0.25, -0.25,
            // -0.75, and r puts each point on the unit sphere.
            tag.y = 1 - (i + 0.5f) * 2f / count;
            float r = (float) Math.sqrt(1 - tag.y * tag.y);
            tag.x = (float) Math.cos(golden * i) * r;
            tag.z = (float) Math.sin(golden * i) * r;
            // Example: popularity 5 with a maximum of 10 gives 0.5, a color halfway between
            // darkColor and lightColor; when every popularity is 0 all tags get darkColor.
            float ratio = maxPopularity == 0 ? 0 : adapter.getPopularity(i) / (float) maxPopularity;
            tag.color = mixColor(darkColor, lightColor, ratio);
            tag.view = adapter.getView(getContext(), i, this);
            Drawable background = tag.view.getBackground();
            if (background != null) {
                // 每个标签单独着色
                background.mutate();
            }
            tags.add(tag);
            addView(tag.view);
        }
        // Filled in by positionTags; until then getChildDrawingOrder returns the natural order
        // only if the counts differ.
        drawingOrder = new Integer[count];
        requestLayout();
        // Does nothing while detached; onAttachedToWindow starts the rotation later.
        startScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 300 dp is used only where the measure spec leaves the size open; children are measured
        // UNSPECIFIED so each takes the size it wants.
        int defaultSize = (int) (300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: 600 × 400 px with no padding and radiusPercent 0.9 gives min(600, 400) / 2 ×
        // 0.9 = 180 px.
        radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * radiusPercent;
        positionTags();
    }

    /**
     * 按当前的三维坐标摆放标签：z 越大越靠前，越大越不透明
     */
    private void positionTags() {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (Tag tag : tags) {
            View view = tag.view;
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            // Centers each view on its projected point; z does not shift the position, only the
            // scale and alpha below.
            int left = (int) (centerX + tag.x * radius - w / 2f);
            int top = (int) (centerY + tag.y * radius - h / 2f);
            view.layout(left, top, left + w, top + h);
            // z = 1 gives scale 1 and alpha 1; z = -1 gives scale 1/3 and alpha 0.35.
            float scale = (tag.z + 2f) / 3f;
            float alpha = 0.35f + 0.65f * (tag.z + 1f) / 2f;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(alpha);
            // Called on every reposition with the tag's fixed color and its current alpha.
            adapter.onThemeColorChanged(view, tag.color, alpha);
        }
        for (int i = 0; i < drawingOrder.length; i++) {
            drawingOrder[i] = i;
        }
        // Ascending z, so the frontmost tags are drawn last and end up on top.
        Arrays.sort(drawingOrder, Comparator.comparingDouble(i -> tags.get(i).z));
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // While the child count differs from the array, for example during a rebuild, the natural
        // order is used instead.
        if (drawingOrder.length != childCount) return drawingPosition;
        return drawingOrder[drawingPosition];
    }

    /**
     * 绕 X 轴转 angleX、绕 Y 轴转 angleY（弧度）
     */
    private void rotate(float angleX, float angleY) {
        float sinX = (float) Math.sin(angleX), cosX = (float) Math.cos(angleX);
        float sinY = (float) Math.sin(angleY), cosY = (float) Math.cos(angleY);
        for (Tag tag : tags) {
            float y = tag.y * cosX - tag.z * sinX;
            float z = tag.y * sinX + tag.z * cosX;
            float x = tag.x * cosY + z * sinY;
            tag.z = -tag.x * sinY + z * cosY;
            tag.x = x;
            tag.y = y;
        }
        positionTags();
    }

    ////////////////////////////////////////////////////////////////////////////
    // 自动转动
    ////////////////////////////////////////////////////////////////////////////
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that a frame which stops without reposting lets startScroll begin a
            // new chain.
            running = false;
            // The chain ends here while dragging, with no tags, or when disabled; the end of a
            // drag restarts it through startScroll.
            if (dragging || tags.isEmpty() || autoScrollMode == MODE_DISABLE) return;
            if (autoScrollMode == MODE_DECELERATE) {
                speedX *= DECELERATE_FACTOR;
                speedY *= DECELERATE_FACTOR;
                // Once both speeds are below MIN_SPEED the chain stops and only a drag restarts
                // it.
                if (Math.abs(speedX) < MIN_SPEED && Math.abs(speedY) < MIN_SPEED) return;
            }
            rotate(speedX, speedY);
            running = true;
            postDelayed(this, FRAME_DELAY);
        }
    };

    private void startScroll() {
        if (running || !isAttachedToWindow() || autoScrollMode == MODE_DISABLE) return;
        running = true;
        postDelayed(frame, FRAME_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending frame so no rotation runs after detach; onAttachedToWindow starts it
        // again.
        removeCallbacks(frame);
        running = false;
        super.onDetachedFromWindow();
    }

    ////////////////////////////////////////////////////////////////////////////
    // 手动拖动
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!manualScroll) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    startDrag();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Default handling applies when dragging is disabled, there are no tags, or before layout,
        // where a zero radius would break the division below.
        if (!manualScroll || tags.isEmpty() || radius <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // Claiming the down event keeps MOVE events coming when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                        return true;
                    }
                    startDrag();
                }
                // 向右拖动时前面的标签向右转，向下拖动时向下转
                float angleX = -(event.getY() - lastY) / radius;
                float angleY = (event.getX() - lastX) / radius;
                lastX = event.getX();
                lastY = event.getY();
                rotate(angleX, angleY);
                // The last non-zero step becomes the auto speed, clamped: a 40 px step at radius
                // 180 gives 0.222, cut to 0.15.
                if (angleX != 0 || angleY != 0) {
                    speedX = clamp(angleX);
                    speedY = clamp(angleY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (autoScrollMode == MODE_UNIFORM) {
                        // 保持方向，恢复匀速
                        float length = (float) Math.hypot(speedX, speedY);
                        if (length > 0) {
                            float base = (float) Math.hypot(0.5f, 0.5f) * baseSpeed();
                            speedX = speedX / length * base;
                            speedY = speedY / length * base;
                        }
                    }
                    startScroll();
                }
                // An up or cancel is consumed even when no drag happened.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startDrag() {
        dragging = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Stops scrolling parents from taking over the gesture once the drag has begun.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private static float clamp(float speed) {
        return Math.max(-MAX_SPEED, Math.min(MAX_SPEED, speed));
    }

    /**
     * Interpolates each channel linearly, alpha included, and truncates; ratio 0 gives from, 1
     * gives to, and 0.5 between 0x3F and 0xFF gives 63 + 192 × 0.5 = 159.
     */
    private static int mixColor(int from, int to, float ratio) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * ratio);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * ratio);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * ratio);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @NonNull
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a view is added without layout params of its own.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
