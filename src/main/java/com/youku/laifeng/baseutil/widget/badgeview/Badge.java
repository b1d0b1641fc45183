package com.youku.laifeng.baseutil.widget.badgeview;

import android.view.View;

/**
 * A badge (a dot or a short text) drawn over a corner of a target view.
 */
public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeText(String text);

    Badge setExactMode(boolean exact);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);

    void removeTarget(View target);

    void resumeTarget(View target);
}
