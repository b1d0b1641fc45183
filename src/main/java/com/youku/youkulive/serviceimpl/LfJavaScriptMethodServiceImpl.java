package com.youku.youkulive.serviceimpl;

import android.app.Activity;
import android.widget.ImageView;

import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.service.diff.ILfJavaScriptMethod;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.room.actor.NewUserCradEduActivity;
import com.youku.youkulive.room.bean.NewUserCardUserInfo;
import com.youku.youkulive.room.dialog.ShareDialog;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.LoginService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.utils.DevInfoUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * What the web pages' script bridge (LfJavaScriptMethod) asks of the app, done with the app's own
 * services and screens: its share panel, login, feedback page, user card, anchor room and home.
 * YKLiveServiceImpl.init registers it with LaifengService.
 */
public class LfJavaScriptMethodServiceImpl implements ILfJavaScriptMethod {
    private static final String UT_PAGE = "page_laifeng_base";
    private static final int UT_CLICK = 2101;

    private static ILfJavaScriptMethod instance;

    public static synchronized ILfJavaScriptMethod getInstance() {
        if (instance == null) {
            instance = new LfJavaScriptMethodServiceImpl();
        }
        return instance;
    }

    @Override
    public void promotionShareSDK(Activity activity, ImageView shareView, String title, String content, String imageUrl, String url) {
        promotionShareH5(activity, "-1", title, content, imageUrl, url, "", "");
    }

    @Override
    public void promotionShare(Activity activity, String roomId, String title, String content, String imageUrl, String url, String anchorName, String anchorId) {
        promotionShareH5(activity, roomId, title, content, imageUrl, url, anchorName, anchorId);
    }

    /** The page's link goes out through the app's share panel (the one the anchor room shows). */
    @Override
    public void promotionShareH5(Activity activity, String roomId, String title, String content, String imageUrl, String url, String anchorName, String anchorId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo()
                .setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                .setTitle(title)
                .setDescription(content)
                .setUrl(url)
                .setImageUrl(imageUrl)
                .setContentId(roomId);
        new ShareDialog(activity, shareInfo).show();
    }

    @Override
    public void homeV3launchToPublish(Activity activity, int tab, String protocol, int type) {
        // The app has no publish screen (its lf://homev3 handler reads publishType and opens nothing).
    }

    @Override
    public void login(Activity activity) {
        YKLiveService.getService(LoginService.class).launchLogin(activity);
    }

    @Override
    public void HOME_TAB_ME_CLICK_WALLET_CLICK_CHARGE_EVENT() {
        YKLiveService.getService(UTService.class).utCustomEvent(UT_PAGE, UT_CLICK, "homeTabMeClickWalletClickCharge", "", "", new HashMap<String, String>());
    }

    /** The app's feedback page, as its login screens open it. */
    @Override
    public void launchfeedback(Activity activity, String userName) {
        String url = "https://feedback.example/feedback-web/hfeed?remote=1&head=0&style=33&appinfo="
                + DevInfoUtils.encodeAppInfo(DevInfoUtils.getAppInfo());
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("isRedirectUrl", String.valueOf(true));
        params.put("needKnowResult", String.valueOf(false));
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(activity, "lf://webview", params));
    }

    /** The app's user card (as its weex pages open it from a user list), from the id given. */
    @Override
    public void showRankListUserCardDialog(Activity activity, String targetUserId, boolean isAnchor) {
        NewUserCardUserInfo card = new NewUserCardUserInfo();
        card.u = StringUtils.parse2Long(targetUserId);
        NewUserCradEduActivity.launchFromRoomIn(activity, NewUserCradEduActivity.KEY_FROMWHERE_USERLIST, card);
    }

    @Override
    public void jumpToBroadcast(Activity activity) {
        YKLiveService.getService(RouterService.class).goActorRoom(activity);
    }

    /** The shows' square is the app's home. */
    @Override
    public void jumpToShowSquarePage(Activity activity) {
        YKLiveService.getService(RouterService.class).goHomeEntry(activity, 0);
    }

    @Override
    public void showRSS(Activity activity) {
        // The app has no subscription screen (its lf://myattention handler opens nothing).
    }
}
