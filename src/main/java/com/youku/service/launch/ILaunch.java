package com.youku.service.launch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Navigation entry points: each method opens one page or flow from the given Context. Methods
 * marked deprecated are kept only for existing callers.
 */
public interface ILaunch {


    void launchHomePage(Context context);

    void goLogin(Context context);

    void goLogin(Context context, String moduleName);

    /**
     * requestCode comes back in the activity's onActivityResult, so it must not clash with other
     * request codes the caller uses.
     */
    void goLoginForResult(Activity activity, int requestCode);

    void goLoginForResult(Activity activity, int requestCode, String module);

    /**
     * Prefer the Activity overloads; these fragment versions remain only so older callers still
     * compile.
     */
    @Deprecated
    void goLoginForResult(Fragment fragment, int requestCode);

    @Deprecated
    void goLoginForResult(Fragment fragment, int requestCode, String module);

    /**
     * @param context 启动源
     * @param liveId
     * @param liveUrl
     * @param liveImg
     */
    void goPlayLive(Context context, String liveId, String liveUrl, String liveImg);

    /**
     * @param context 启动源
     * @param liveId
     * @param liveUrl
     * @param liveImg
     * @param isPay 是否需要付费
     */
    void goPlayLive(Context context, String liveId, String liveUrl, String liveImg, boolean isPay, String playlistId, int point);

    /**
     * @param context 启动源
     * @param videoId
     */
    void goPlay(Context context, String videoId);

    void goPlay(Context context, String videoId, String source);
    
    /**
     * 跳转播放评论列表
     * @param context 启动源
     * @param videoId
     */
    void goPlayToComment(Context context, String videoId, String playlistId);

    /**
     * open a video page by videoId as well as a point
     * @param context 启动源
     * @param videoId
     * @param playlistId
     * @param point 播放点
     */
    void goPlayToComment(Context context, String videoId, String source, String playlistId, int point);

    /**
     * 跳转播放评论列表
     * @param context 启动源
     * @param videoId
     * @param title 标题
     * @param point 播放点
     */
    void goPlayToComment(Context context, String videoId, String title, String playlistId, int point, boolean isNoAdv, boolean isNoMid);
    
    /**
     * @param context 启动源
     * @param videoId
     * @param title 标题
     * @param point 播放点
     * @param isPay 是否需要付费
     */
    void goPlay(Context context, String videoId, String title, int point, boolean isPay);


    void goPlay(Context context, String videoId, String title, int point, boolean isPay, boolean isDirectHorizontal, boolean isNoAdv, boolean isNoMid);

    /**
     * @param context
     * @param videoId
     * @param title
     * @param point 播放点
     * @param isPay 是否需要付费
     */
    void goPlay(Context context, String videoId, String title, String playlistId, int point, boolean isPay);

    /**
     * The bundle becomes the player page's extras as is, so it must carry the keys that page
     * reads, such as video_id.
     */
    void goPlay(Context context, Bundle bundle);

    void goPlay(Context context, String vid, String title, int point, boolean isPay, boolean isDirectHorizontal, boolean isNoAdv, boolean isNoMid, String from);

    /**
     * @param title 标题
     * @param videoId
     * @param isPay 是否需要付费
     */
    void goPlayerWithvideoStage(Context context, String title, String videoId, String playlistId, int videoStage, boolean isPay);

    /**
     * @param context
     * @param videoCurPos    视频当前点
     * @param videoTitle     视频标题
     */
    void goLocalPlayerWithPoint(Context context, String videoTitle, String videoPath, int videoCurPos);

    void goLocalPlayerWithPoint(Context context, String videoTitle, String videoPath, String playlistId, int videoCurPos);

    /**
     * page to local video player;
     *
     * @param context
     * @param videoTitle
     * @param videoPath
     * @param videoCurPos
     */
    void goPlayLocalVideo(Context context, String videoTitle,
                                 String videoPath,
                                 int videoCurPos);
    void launchGameCenterHomeActivity(Context context);
    /**
     * 跳转H5页面
     * @param context
     * @param url
     * @param param
     */
    void launchInteractionWebView(Context context, String url, Bundle param);


    void launchHaveBuyActivity(Context context);

    void launchCaptureActivity(Context context);

    void launchScoreActivity(Context context);

    /**
     * 历史记录
     *
     * @param context use{@link Activity}
     */
    void launchHistoryActivity(Context context);

    /**
     * 应用设置
     *
     * @param context use{@link Activity}
     */
    void launchSettingsActivity(Context context);

    void goScore(Activity activity);

    /**
     * 弹出彩蛋框
     *
     * @param context
     */
    void showEggDialog(Context context);


    void initHomePage();

    void goInteractionWebView(Context context, String urlEndParam);

    /**
     * 进入H5页面
     * @param context
     * @param url
     */
    void goWebView(Context context, String url);
    void goWebViewWithParameter(Context context, String url, String parameter);

    void goWebView(Context context, String url, String title, boolean getCookie);

    /**
     ** 统一跳转入口，包含H5跳转和Weex 跳转
     * @param context
     * @param url
     * @param title
     * @param getCookie
     * @param isAdver 屏蔽广告
     */
    void goWebView(Context context, String url, String title, boolean getCookie, boolean isAdver);

    /**
     * Opens the URL outside the app, in whichever installed app handles it, rather than in the
     * in-app web view.
     */
    void goBrowser(Context context, String url);


    void goCommunityActivity(Context context);

    void goCommunityActivity(Context context,Bundle bundle);

    /**
     * 跳转到 社区热帖 页
     */
    void goCommunityHotListActivityy(Context context);
    void goTopicActivity(Context context, String topicName);

    /**
     * 跳转到追看页面
     * @param context
     */
    void goFavoritePageActivity(Context context);

    /**
     * 跳转到追看页面
     * @param context
     * @param bundle
     */
    void goFavoritePageActivity(Context context, Bundle bundle);

    void goMyCollectionsActivity(Context context);

    void goMyCollectionsActivity(Context context, Bundle bundle);

    /**
     * 进入来疯直播间
     *
     * @param roomId
     * @param cpsString 统计数据
     */
    void enterGarbetoRoom(Context context, String roomId, String cpsString);
    /**
     * 进入来疯直播间
     *
     * @param roomId
     * @param cpsString 统计数据
     */
    void enterGarbetoRoom(Context context, String roomId, String cpsString, int roomType);
    /**
     * 进入来疯直播APP首页
     * @param cpsString 统计数据
     */
    void enterGarbetoHomePage(String cpsString);
    /**
     * @param cpsString 统计数据
     */
    void enterLaifenBeginShow(String cpsString);

    /**
     * 跳转到个人台
     * @param userId
     * @param flag
     * @param source
     */
    void goUserChannel(Context context, String userId, String flag, String source);

    void goZpdLive(Context context, String userId);

    /**
     * requestCode is what the caller sees in onActivityResult for any page started for a result
     * here.
     */
    void gotoMyUploadVideoPageActivityForResult(Activity activity, String taskID,
                                                       int requestCode);


    void goSearchActivity(Context context);

    void goSearchActivity(Context context, boolean searchFromVip);

    void goChannelActivity(Context context, String title, String cid);

    void goChannelActivity(Context context, String title, String channelId, int islive);

    void launchPay(Context context, String vip_url, Bundle vipPayParam);

    /**
     * 去广告
     *
     * @param context 当前调用activity
     */
    void skipAd(Activity context);

    /**
     * 去填单页面
     *
     * @param context use{@link Activity}
     */
    @Deprecated
    void launchFillActivity(Context context);

    /**
     * 去会员收银台
     *
     * @param activity use{@link Activity}
     */
    void goVipProductPayActivity(Activity activity);

    /**
     * 跳转下载首页
     *
     * @param context use{@link Activity}
     */
    void goDownloadPage(Context context);

    /**
     * 跳转下载首页
     *
     * @param context use{@link Activity}
     */
    void goDownloadPageInner(Context context, String where, String showid);

    void launchChannelRankActivity(Context context);

    void launchChannelActivity(Context context, String title, String cid);

    void launchChannelActivity(Context context, String title, String cid, String filter);

    void launchChannelActivity(Context context, Bundle extras);

    void launchChannelActivity(Context context, String title, String cid, String filter, int isAll);

    void launchExploreCollectionsActivity(Context context);

    void launchHomePageActivity(Context context);

    void lanchPaidActivity(Context context);

}
