package com.youku.laifeng.baselib.service.diff;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Host service doing what the web pages' script bridge (LfJavaScriptMethod) asks of the app:
 * sharing, sign-in, publishing, feedback, user cards and the app's own screens.
 */
public interface ILfJavaScriptMethod {
    void promotionShareSDK(Activity activity, ImageView shareView, String title, String content, String imageUrl, String url);

    void promotionShare(Activity activity, String roomId, String title, String content, String imageUrl, String url, String anchorName, String anchorId);

    void promotionShareH5(Activity activity, String roomId, String title, String content, String imageUrl, String url, String anchorName, String anchorId);

    void homeV3launchToPublish(Activity activity, int tab, String protocol, int type);

    void login(Activity activity);

    void HOME_TAB_ME_CLICK_WALLET_CLICK_CHARGE_EVENT();

    void launchfeedback(Activity activity, String userName);

    void showRankListUserCardDialog(Activity activity, String targetUserId, boolean isAnchor);

    void jumpToBroadcast(Activity activity);

    void jumpToShowSquarePage(Activity activity);

    void showRSS(Activity activity);
}
