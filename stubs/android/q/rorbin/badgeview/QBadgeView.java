/*
 * Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served by the registry), written from
 * the app's callers. It draws the count in a coloured circle on the target view's overlay, at the
 * corner the gravity names; a count of 0 hides it, a negative count shows a dot, above 99 shows "99+".
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QBadgeView extends View implements Badge {
    private final float density;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable badgeDrawable = new BadgeDrawable();
    private View targetView;
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float badgePadding;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        badgePadding = 5 * density;
    }

    /** The text the badge shows, or null when it is hidden ("" for a dot). */
    @Nullable
    private String getBadgeText() {
        if (badgeNumber == 0) {
            return null;
        }
        if (badgeNumber < 0) {
            return "";
        }
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (this.targetView != null) {
            this.targetView.getOverlay().remove(badgeDrawable);
        }
        this.targetView = targetView;
        if (targetView != null) {
            badgeDrawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
            // Here the badge is drawn on the target's overlay and the view hierarchy is left as it
            // is; the library instead wraps the target in a container that it puts in the target's
            // place in the parent.
            targetView.getOverlay().add(badgeDrawable);
            targetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                    badgeDrawable.setBounds(0, 0, r - l, b - t));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        badgePadding = isDpValue ? padding * density : padding;
        refresh();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored here and the badge simply disappears, whereas in the library true can
        // play a hide animation first.
        setBadgeNumber(0);
    }

    private void refresh() {
        badgeDrawable.invalidateSelf();
        if (targetView != null) {
            targetView.invalidate();
        }
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
            String text = getBadgeText();
            if (text == null) {
                return;
            }
            float textWidth = textPaint.measureText(text);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float height = text.isEmpty() ? badgePadding * 2 : textHeight + badgePadding;
            float width = Math.max(height, textWidth + badgePadding * 2);
            int w = getBounds().width();
            int h = getBounds().height();
            int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
            float left = horizontal == Gravity.LEFT ? 0
                    : horizontal == Gravity.CENTER_HORIZONTAL ? (w - width) / 2 : w - width;
            float top = vertical == Gravity.BOTTOM ? h - height
                    : vertical == Gravity.CENTER_VERTICAL ? (h - height) / 2 : 0;
            canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2,
                    backgroundPaint);
            if (!text.isEmpty()) {
                float baseline = top + height / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text, left + width / 2, baseline, textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
