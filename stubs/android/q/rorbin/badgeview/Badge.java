/*
 * Stand-in for BadgeView's Badge interface (q.rorbin.badgeview, not served by the registry), written
 * from the app's callers: only the members MyFragment uses.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    void hide(boolean animate);
}
