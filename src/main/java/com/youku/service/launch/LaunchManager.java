package com.youku.service.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.atlas.versionInfo.BaselineInfoManager;

import com.taobao.android.nav.Nav;
import com.taobao.android.nav.NavUri;
import com.youku.core.R;
import com.youku.core.device.YoukuDeviceUtil;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.phone.search.SearchUtil;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.login.ILogin;
import com.youku.service.passport.PassportServiceManager;
import com.youku.service.util.YoukuUtil;
import com.youku.util.GarbeToManager;
import com.youku.vip.api.VipPayAPI;
import com.youku.weex.YKWXUtils;

public class LaunchManager implements ILaunch {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LaunchManager instance;
    public static final String DETAIL_CLASS_NAME = "com.youku.ui.activity.DetailActivity";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private LaunchManager() {

    }

    /**
     * Synchronized so two threads calling at the same time cannot each see null and create
     * separate instances.
     */
    public static synchronized LaunchManager getInstance() {

        if (instance == null) {
            instance = new LaunchManager();
        }
        return instance;
    }

    @Override
    public void launchHomePage(Context context) {


    }

    @Override
    public void goLogin(Context context) {
        // Delegates with an empty module name.
        goLogin(context, "");
    }

    @Override
    public void goLogin(Context context, String moduleName) {
        // The login screen starts only when YoukuUtil.checkClickEvent(500) returns true; a false
        // result drops the request without any message.
        if (YoukuUtil.checkClickEvent(500)) {
            PassportServiceManager.getInstance().startLoginActivity(context, moduleName);
        }
    }

    @Override
    public void goLoginForResult(Activity activity, int requestCode) {
        // Delegates with an empty module name, keeping the same click check.
        goLoginForResult(activity, requestCode, "");
    }

    @Override
    public void goLoginForResult(Activity activity, int requestCode, String module) {
        if (YoukuUtil.checkClickEvent(500)) {
            PassportServiceManager.getInstance().startLoginActivityForResult(activity, requestCode, module);
        }
    }

    @Override
    @Deprecated
    public void goLoginForResult(Fragment fragment, int requestCode) {

    }

    @Override
    @Deprecated
    public void goLoginForResult(Fragment fragment, int requestCode, String module) {

    }

    @Override
    public void goPlayLive(Context context, String liveId, String liveUrl, String liveImg) {

    }

    @Override
    public void goPlayLive(Context context, String liveId, String liveUrl, String liveImg, boolean isPay, String playlistId, int channelType) {

    }

    @Override
    public void goPlay(Context context, String videoId) {
        // Passes null as the source, so the playlist_id extra is stored as null.
        goPlay(context, videoId, null);
    }

    @Override
    public void goPlay(Context context, String videoId, String source) {
        // The Intent serves only as a holder for extras; it is never started itself.
        Intent intent = new Intent();
        intent.setClassName(context, DETAIL_CLASS_NAME);
        // The source argument is stored under "playlist_id", e.g. goPlay(ctx, "v1", "p9") yields
        // video_id=v1 and playlist_id=p9.
        intent.putExtra("video_id", videoId).putExtra("playlist_id", source);
        Nav.from(context).withExtras(intent.getExtras()).toUri(NavUri.scheme("youku").host("play"));
        // Called after Nav so the override applies to the transition of the page just opened.
        removeTransitionInLowTierDevice(context);
    }

    @Override
    public void goPlayToComment(Context context, String videoId, String playlistId) {

    }

    @Override
    public void goPlayToComment(Context context, String videoId, String source, String playlistId, int point) {

    }


    @Override
    public void goPlayToComment(Context context, String videoId, String source, String playlistId, int point, boolean isNoAdv, boolean isNoMid) {

    }

    @Override
    public void goPlay(Context context, String videoId, String title, int point, boolean isPay) {

    }

    @Override
    public void goPlay(Context context, String videoId, String title, int point, boolean isPay, boolean isDirectHorizontal, boolean isNoAdv, boolean isNoMid) {

    }

    @Override
    public void goPlay(Context context, String videoId, String title, String playlistId, int point, boolean isPay) {

    }

    @Override
    public void goPlay(Context context, Bundle bundle) {
        // Nav receives the caller's bundle directly, so its keys must match those the play page
        // reads, such as the "video_id" key used by the other overloads.
        Intent intent = new Intent();
        intent.setClassName(context, DETAIL_CLASS_NAME);
        intent.putExtras(bundle);
        Nav.from(context).withExtras(bundle).toUri(NavUri.scheme("youku").host("play"));
        removeTransitionInLowTierDevice(context);
    }

    @Override
    public void goPlay(Context context, String vid, String title, int point, boolean isPay, boolean isDirectHorizontal, boolean isNoAdv, boolean isNoMid, String from) {
        Intent intent = new Intent();
        intent.setClassName(context, DETAIL_CLASS_NAME);
        // These four extras are always put, whatever their values.
        intent.putExtra("title", title).putExtra("video_id", vid).putExtra("point", point).putExtra("isPay", isPay);

        // The three flags are put only when true, so a false flag leaves its key absent; a Bundle
        // getBoolean with a false default reads both cases the same.
        if (isDirectHorizontal)
            intent.putExtra("isDirectHorizontal", isDirectHorizontal);

        if (isNoAdv)
            intent.putExtra("isNoAdv", isNoAdv);

        if (isNoMid)
            intent.putExtra("isNoMid", isNoMid);

        // Put even when from is null.
        intent.putExtra("from", from);
        Nav.from(context).withExtras(intent.getExtras()).toUri(NavUri.scheme("youku").host("play"));
        removeTransitionInLowTierDevice(context);
    }

    public void goPlayerWithvideoStage(Context context, String videoId, String title, int point, boolean isPay) {

    }

    @Override
    public void goPlayerWithvideoStage(Context context, String title, String videoId, String playlistId, int videoStage, boolean isPay) {

    }

    @Override
    public void goLocalPlayerWithPoint(Context context, String videoTitle, String videoPath, int videoCurPos) {

    }

    @Override
    public void goLocalPlayerWithPoint(Context context, String videoTitle, String videoPath, String playlistId, int videoCurPos) {

    }

    @Override
    public void goPlayLocalVideo(Context context, String videoTitle, String videoPath, int videoCurPos) {

    }



    @Override
    public void launchGameCenterHomeActivity(Context context) {

    }

    @Override
    public void launchInteractionWebView(Context context, String url, Bundle param) {
        WebViewUtils.launchInteractionWebView(context, url, param);
    }

    @Override
    public void launchHaveBuyActivity(Context context) {

    }

    @Override
    public void launchCaptureActivity(Context context) {

    }

    @Override
    public void launchScoreActivity(Context context) {

    }

    @Override
    public void launchHistoryActivity(Context context) {
        // Fixed URI with no extras.
        Nav.from(context).toUri("youku://history");
    }

    @Override
    public void launchSettingsActivity(Context context) {
        // Fixed URI with no extras.
        Nav.from(context).toUri("youku://settings_activity");
    }


    @Override
    public void goScore(Activity activity) {
        com.youku.util.YoukuUtil.goScore(activity);
    }

    @Override
    public void showEggDialog(Context context) {
        boolean betaAPK = false;
        String bundleVersion = BaselineInfoManager.instance().currentVersionName();
        String[] version = bundleVersion.split("\\.");
        if (version.length > 3) {
            betaAPK = true;
        }
        int type = 0;
        // If the publish_type string cannot be parsed, the exception is swallowed and type stays
        // 0.
        try {
            type = Integer.parseInt(context.getResources().getString(R.string.publish_type));
        } catch (Exception e) {

        }

        // The egg page opens for type 0, for an unparsable type, or for any beta version; only a
        // nonzero type on a non-beta version blocks it.
        if (type == 0 || betaAPK) {
            Nav.from(context).toUri("youku://egg");
        }
    }

    @Override
    public void initHomePage() {

    }

    @Override
    public void goInteractionWebView(Context context, String urlEndParam) {

    }

    public void goInteractionWebView(Context context, String url, Bundle isAdver) {

    }

    @Override
    public void goWebView(Context context, String url) {
        // Delegates with a null title and both flags false.
        goWebView(context, url, null, false, false);
    }

    @Override
    public void goWebViewWithParameter(Context context, String url, String parameter) {
        // The parameter goes into the title position, e.g. goWebViewWithParameter(ctx, url, "x")
        // opens the page with title "x".
        goWebView(context, url, parameter, false, false);
    }

    @Override
    public void goWebView(Context context, String url, String title, boolean getCookie) {

    }

    @Override
    public void goWebView(Context context, String url, String title, boolean getCookie, boolean isAdver) {

        // Created before the branch but filled and used only on the non-Weex path.
        Bundle bundle = new Bundle();

        boolean isWeexUrl = YKWXUtils.isWeexUrl(url);//是不是weex 跳转
        if (isWeexUrl) {
            // The Weex path receives only url and title; isAdver is not forwarded.
            YKWXUtils.launchWeex(context, url, title, null);

        } else {
            // The url travels both in the bundle and as a separate argument to
            // launchInteractionWebView.
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putBoolean("isAdver", isAdver);

            WebViewUtils.launchInteractionWebView(context, url, bundle);
        }

    }

    @Override
    public void goBrowser(Context context, String url) {
        // Any failure while parsing the URI or starting the activity, such as no activity able to
        // handle it, is caught and printed, so the call always returns normally.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goCommunityActivity(Context context) {

    }

    @Override
    public void goCommunityActivity(Context context, Bundle bundle) {

    }

    @Override
    public void goCommunityHotListActivityy(Context context) {

    }

    @Override
    @Deprecated
    public void goTopicActivity(Context context, String topicId) {

    }

    @Override
    public void goFavoritePageActivity(Context context) {

    }

    @Override
    public void goFavoritePageActivity(Context context, Bundle bundle) {

    }

    @Override
    public void goMyCollectionsActivity(Context context) {

    }

    @Override
    public void goMyCollectionsActivity(Context context, Bundle bundle) {

    }

    @Override
    public void enterGarbetoRoom(Context context, String roomId, String cpsString) {
        // The context argument is not forwarded; only roomId and cpsString reach GarbeToManager.
        GarbeToManager.getInstance().enterGarbetoRoom(roomId, cpsString);

    }

    @Override
    public void enterGarbetoRoom(Context context, String roomId, String cpsString, int roomType) {

    }

    @Override
    public void enterGarbetoHomePage(String cpsString) {

    }

    @Override
    public void enterLaifenBeginShow(String cpsString) {

    }

    @Override
    public void goUserChannel(Context context, String userId, String flag, String source) {
        com.youku.util.YoukuUtil.gotoUserChannel(context, userId, flag, source);
    }

    @Override
    public void goZpdLive(Context context, String userId) {
        // The user id is stored under the key "uid" for the userlive page.
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        Nav.from(context).withExtras(bundle).toUri("youku://userlive");
    }

    @Override
    public void gotoMyUploadVideoPageActivityForResult(Activity activity, String taskID,
                                                       int requestCode) {

        // The logged-in state reported by IYoukuDataSource picks the branch.
        IYoukuDataSource iYoukuDataSource = YoukuService.getService(IYoukuDataSource.class);
        boolean isLogined = iYoukuDataSource.isLogined();
        if (isLogined) {
            // On this branch taskID and requestCode are not used; the profile page opens, and a
            // failure to open it shows a tip instead of propagating.
            try {
                Nav.from(activity).toUri("usercenter://userprofile");
            } catch (Exception e) {
                e.printStackTrace();
                com.youku.util.YoukuUtil.showTips("抱歉，打开页面失败");
            }

        } else {
            // When logged out, a tip is shown first and then ILogin.goLoginForResult receives the
            // requestCode with an empty module.
            com.youku.util.YoukuUtil.showTips("上传请先登录");
            ILogin iLogin = YoukuService.getService(ILogin.class);
            iLogin.goLoginForResult(activity, requestCode, "");
        }

    }

    @Override
    public void goSearchActivity(Context context) {
        SearchUtil.launch(context);
    }

    @Override
    public void goSearchActivity(Context context, boolean searchFromVip) {

    }

    @Override
    public void goChannelActivity(Context context, String title, String cid) {
        // title and cid are not put into the bundle, so every call opens the channel main page
        // with empty extras.
        Bundle bundle = new Bundle();
        Nav.from(context).withExtras(bundle).toUri("channelsdk://channelmain");
    }

    @Override
    public void goChannelActivity(Context context, String title, String cid, int sub_cid) {
        Bundle bundle = new Bundle();
        // The int argument is stored under "sub_channel_id"; title and channelId are not passed
        // on.
        bundle.putInt("sub_channel_id",sub_cid);
        Nav.from(context).withExtras(bundle).toUri("channelsdk://channelmain");
    }

    @Override
    public void launchPay(Context context, String vip_url, Bundle vipPayParam) {

    }

    @Override
    public void skipAd(Activity context) {

    }

    @Override
    @Deprecated
    public void launchFillActivity(Context context) {

    }

    @Override
    public void goVipProductPayActivity(Activity activity) {
        VipPayAPI.goVipProductPayActivty(activity);
    }

    @Override
    public void goDownloadPage(Context context) {
        Nav.from(context).toUri("youku://download");
    }

    @Override
    public void goDownloadPageInner(Context context, String where, String showid) {
        Bundle bundle = new Bundle();
        bundle.putString("go", where);
        bundle.putString("showid", showid);
        Nav.from(context).withExtras(bundle).toUri("youku://download");
    }

    @Override
    public void launchChannelRankActivity(Context context) {

    }

    @Override
    public void launchChannelActivity(Context context, String title, String cid) {

    }

    @Override
    public void launchChannelActivity(Context context, String title, String cid, String filter) {

    }

    @Override
    public void launchChannelActivity(Context context, Bundle extras) {

    }

    public void launchWelcomeActivity(Context context, Bundle extras) {

    }

    @Override
    public void launchChannelActivity(Context context, String title, String cid, String filter, int isAll) {

    }

    @Override
    public void launchExploreCollectionsActivity(Context context) {

    }

    @Override
    public void launchHomePageActivity(Context context) {
        // Delegates with a null bundle.
        launchHomePageActivity(context, null);
    }

    public void launchHomePageActivity(Context context, Bundle bundle) {
        // With the null bundle from the one-argument overload, the homepage opens with no extras.
        Nav.from(context).withExtras(bundle).toUri("youku://homepage");
    }

    @Override
    public void lanchPaidActivity(Context context) {

    }

    /**
     * overridePendingTransition(0, 0) turns off the open animation; it is applied only to Activity
     * contexts, since other contexts cannot override transitions, and only when the device check
     * reports a low-tier device.
     */
    private void removeTransitionInLowTierDevice(Context context) {
        if (YoukuDeviceUtil.checkIfRunningInLowTierDevice()) {
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }
}
