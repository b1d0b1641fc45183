/*
 * Supplies Universal Image Loader DisplayImageOptions presets. Callers fetch the shared instance
 * through getInstance and hand a returned preset to the loader, which then caches, picks
 * placeholders, decodes and draws the image according to it. Presets differ in four ways: the
 * drawable shown while loading, for an empty URI and on failure; the displayer that draws the
 * result (fade, rounded corners or circle); whether EXIF orientation is honored; and the bitmap
 * config. The singleton and every no-argument getter lock on the same class object, so first-time
 * builds on different threads run one after another. MyCircleBitmapDisplayer is the custom
 * displayer behind the circular anchor preset.
 */
package com.youku.laifeng.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baseutil.utils.ImageUtils;

/**
 * Singleton holding one lazily built DisplayImageOptions per image style. Every getter without
 * parameters uses the same pattern: check the field, take the class lock, check again, then build.
 * So each such option object is created at most once and then shared by all callers. The
 * rounded-rect overloads that take parameters build a new option object on each call.
 */
public class LFImageLoaderTools {

    // ------方的渐显图片----------
    private DisplayImageOptions rectoptions;
    /**
     * Each of these fields caches one preset and stays null until its getter first runs; no code
     * here resets any of them, so a built preset lives as long as the singleton.
     */
    private DisplayImageOptions rectoptionsWithFadeIn;
    private DisplayImageOptions rectoptionsForPerson;
    private DisplayImageOptions roundoptionsForAnchorIcon;
    private DisplayImageOptions roundOptionsForWatcher;
    private DisplayImageOptions circleAnchorOptions;
    // ------动态专用---------
    private DisplayImageOptions rectDynamicOptionsWithFadeIn;
    // ------圆形的渐显图片-------
    private DisplayImageOptions roundoptions;
    private DisplayImageOptions roundoptionsWithFadeIn;

    private DisplayImageOptions roundedoptions;
    private DisplayImageOptions rectoptionNoLoadingImage;
    //ugc发布的封面
    private DisplayImageOptions rectOptionUgcPublish;
    //音乐库-category
    private DisplayImageOptions rectOptionUgcMusicLibCategory;
    // 音乐库-正常封面
    private DisplayImageOptions rectOptionUgcMusicLib;

    private DisplayImageOptions roundoptionsForAvatarImage;
    private DisplayImageOptions mGiftRectOptions;

    // -----礼包专用----
    private DisplayImageOptions mPackageRoundOptions;

    private DisplayImageOptions roundOptionsForFansWallSign;
    // 奖品图片
    private DisplayImageOptions prizeOptions;

    private DisplayImageOptions mClassIficationroundoptions;
    private DisplayImageOptions rectoptionsWithFadeInNoCache;
    private DisplayImageOptions mOption;
    private DisplayImageOptions mMedalOption;
    private DisplayImageOptions mChatMedalOption;

    /**
     * Set once, on the first getInstance call; volatile so that a thread reading it as non-null
     * outside the lock also sees a fully constructed object.
     */
    private static volatile LFImageLoaderTools mInstance = null;

    /**
     * The outer test skips the lock once the instance exists, and the inner test stops a thread
     * that was waiting on the lock from creating a second instance.
     */
    public static LFImageLoaderTools getInstance() {
        if (mInstance == null) {
            synchronized (LFImageLoaderTools.class) {
                if(mInstance == null){
                    mInstance = new LFImageLoaderTools();
                }
            }
        }
        return mInstance;
    }

    public DisplayImageOptions getRectOptionNoImageOnLoading() {
        if (rectoptionNoLoadingImage == null) {
            synchronized (LFImageLoaderTools.class) {
                // Re-checked inside the lock: a thread that waited here while another thread built
                // the preset returns that preset instead of building a second one.
                if(rectoptionNoLoadingImage == null)
                    rectoptionNoLoadingImage = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.lf_crazymodulebackground)
                            .displayer(new FadeInBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectoptionNoLoadingImage;
    }
    /**
     * One background drawable covers loading, empty URI and failure; EXIF orientation is not
     * honored, and with no displayer set the library's default displayer draws the image.
     */
    public DisplayImageOptions getRectOptionUgcPublish() {
        if (rectOptionUgcPublish == null) {
            synchronized (LFImageLoaderTools.class) {
                if(rectOptionUgcPublish == null)
                    rectOptionUgcPublish = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true)
                            .showImageOnLoading(R.drawable.lf_crazymodulebackground)
                            .showImageForEmptyUri(R.drawable.lf_crazymodulebackground)
                            .showImageOnFail(R.drawable.lf_crazymodulebackground)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectOptionUgcPublish;
    }
    /**
     * SimpleBitmapDisplayer sets the bitmap at once with no animation; the same background
     * drawable covers loading, empty URI and failure.
     */
    public DisplayImageOptions getRectOptionFadeIn() {
        if (rectoptionsWithFadeIn == null) {
            synchronized (LFImageLoaderTools.class) {
                if (rectoptionsWithFadeIn == null)
                    rectoptionsWithFadeIn = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageOnLoading(R.drawable.lf_crazymodulebackground)
                            .showImageForEmptyUri(R.drawable.lf_crazymodulebackground)
                            .showImageOnFail(R.drawable.lf_crazymodulebackground)
                            .displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectoptionsWithFadeIn;
    }

    /**
     * No displayer is set, so the library default draws the image; the corner-background drawable
     * stands in for all three placeholder states.
     */
    public DisplayImageOptions getRoundOptionFadeIn() {
        if (roundoptionsWithFadeIn == null) {
            synchronized (LFImageLoaderTools.class) {
                if (roundoptionsWithFadeIn == null)
                    roundoptionsWithFadeIn = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageOnLoading(R.drawable.lf_background_corner)
                            .showImageForEmptyUri(R.drawable.lf_background_corner)
                            .showImageOnFail(R.drawable.lf_background_corner)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }

        return roundoptionsWithFadeIn;
    }

    /**
     * Memory and disk caching are both off, so every display fetches and decodes the image again;
     * no placeholder is set for any state, and the image fades in over 150 ms.
     */
    public DisplayImageOptions getRectOptionFadeInNoCache() {
        if (rectoptionsWithFadeInNoCache == null) {
            synchronized (LFImageLoaderTools.class) {
                if (rectoptionsWithFadeInNoCache == null)
                    rectoptionsWithFadeInNoCache = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
                            .displayer(new FadeInBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectoptionsWithFadeInNoCache;
    }

    /**
     * Caches and honors EXIF but sets no placeholder and no displayer, so every state falls back
     * to library defaults.
     */
    public DisplayImageOptions getDynamicRectOptionFadeIn() {
        if (rectDynamicOptionsWithFadeIn == null) {
            synchronized (LFImageLoaderTools.class) {
                if (rectDynamicOptionsWithFadeIn == null)
                    rectDynamicOptionsWithFadeIn = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectDynamicOptionsWithFadeIn;
    }

    /**
     * A placeholder is shown only while loading; empty URI and failure have none set, and corners
     * stay square.
     */
    public DisplayImageOptions getRectOption() {
        if (rectoptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(rectoptions == null)
                    rectoptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageOnLoading(R.drawable.lf_crazymodulebackground)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectoptions;
    }


    /**
     * The corner radius is UIUtil.dip2px(4). This preset is built once, whereas the overloads
     * below build a new object on every call, so getRoundedRectOption(4) has the same settings but
     * returns a different instance each time.
     */
    public DisplayImageOptions getRoundedRectOption() {
        if (roundedoptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(roundedoptions == null)
                    roundedoptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .displayer(new RoundedBitmapDisplayer(UIUtil.dip2px(4))).showImageOnLoading(R.drawable.lf_crazymodulebackground).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return roundedoptions;
    }

    /**
     * The round argument goes through UIUtil.dip2px before it reaches RoundedBitmapDisplayer;
     * calling this for every row of a list allocates a new options object per row.
     */
    public DisplayImageOptions getRoundedRectOption(int round) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(UIUtil.dip2px(round))).showImageOnLoading(R.drawable.lf_crazymodulebackground).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Same as the one-argument overload, except that the loading placeholder is the resource id
     * given by the caller rather than the background drawable.
     */
    public DisplayImageOptions getRoundedRectOption(int round, int defaultLoadingdrawble) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(UIUtil.dip2px(round))).showImageOnLoading(defaultLoadingdrawble).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * The user-card icon is shown only while loading; with no displayer the corners stay square.
     */
    public DisplayImageOptions getRectOptionForPerson() {
        if (rectoptionsForPerson == null) {
            synchronized (LFImageLoaderTools.class) {
                if(rectoptionsForPerson == null)
                    rectoptionsForPerson = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageOnLoading(R.drawable.lf_new_user_card_default_user_icon)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectoptionsForPerson;
    }

    /**
     * RoundedBitmapDisplayer(150) uses a 150 px corner radius, so an image about 300 px across or
     * smaller comes out fully round; the logged-out portrait covers loading, empty URI and
     * failure.
     */
    public DisplayImageOptions getRoundOptionForAnchorIcon() {
        if (roundoptionsForAnchorIcon == null) {
            synchronized (LFImageLoaderTools.class) {
                if(roundoptionsForAnchorIcon == null)
                    roundoptionsForAnchorIcon = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.lf_my_portrait_mine_logout)
                            .showImageOnFail(R.drawable.lf_my_portrait_mine_logout)
                            .showImageOnLoading(R.drawable.lf_my_portrait_mine_logout)
                            .displayer(new RoundedBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.ALPHA_8).build();
            }
        }
        return roundoptionsForAnchorIcon;
    }

    /**
     * Uses MyCircleBitmapDisplayer, so the display target must be an ImageViewAware; any other
     * ImageAware makes the display step throw IllegalArgumentException.
     */
    public DisplayImageOptions getCircleOptionForAnchorIcon() {
        if (circleAnchorOptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(circleAnchorOptions == null)
                    circleAnchorOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.lf_my_portrait_mine_logout)
                            .showImageOnFail(R.drawable.lf_my_portrait_mine_logout)
                            .showImageOnLoading(R.drawable.lf_my_portrait_mine_logout)
                            .displayer(new MyCircleBitmapDisplayer()).bitmapConfig(Bitmap.Config.ALPHA_8).build();
            }
        }
        return circleAnchorOptions;
    }

    /**
     * The fade-in lasts 300 ms, twice the 150 ms used by most presets here; one background
     * drawable covers all three placeholder states.
     */
    public DisplayImageOptions getPrizeOption() {
        if (prizeOptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(prizeOptions == null)
                    prizeOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.lf_crazymodulebackground)
                            .showImageOnFail(R.drawable.lf_crazymodulebackground)
                            .showImageOnLoading(R.drawable.lf_crazymodulebackground)
                            .displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return prizeOptions;
    }

    /**
     * The fans-rank default icon covers loading, empty URI and failure.
     */
    public DisplayImageOptions getRoundOptionForFansWallSign() {
        if (roundOptionsForFansWallSign == null) {
            synchronized (LFImageLoaderTools.class) {
                if (roundOptionsForFansWallSign == null)
                    roundOptionsForFansWallSign = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.lf_fans_rank_icon_default).showImageOnFail(R.drawable.lf_fans_rank_icon_default)
                            .showImageOnLoading(R.drawable.lf_fans_rank_icon_default)
                            .displayer(new FadeInBitmapDisplayer(150)).displayer(new RoundedBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return roundOptionsForFansWallSign;
    }

    /**
     * The user-card default icon covers loading, empty URI and failure.
     */
    public DisplayImageOptions getRoundOptionForWatcher() {
        if (roundOptionsForWatcher == null) {
            synchronized (LFImageLoaderTools.class) {
                if(roundOptionsForWatcher == null)
                    roundOptionsForWatcher = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.lf_new_user_card_default_user_icon)
                            .showImageOnFail(R.drawable.lf_new_user_card_default_user_icon)
                            .showImageOnLoading(R.drawable.lf_new_user_card_default_user_icon)
                            .displayer(new FadeInBitmapDisplayer(150)).displayer(new RoundedBitmapDisplayer(150))
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return roundOptionsForWatcher;
    }

    public DisplayImageOptions getRoundOption() {
        if (roundoptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if (roundoptions == null) {
                    roundoptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.lf_my_portrait_mine_logout).showImageOnFail(R.drawable.lf_my_portrait_mine_logout)
                            .showImageOnLoading(R.drawable.lf_my_portrait_mine_logout)
                            .displayer(new FadeInBitmapDisplayer(150)).displayer(new RoundedBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.ALPHA_8).build();
                }
            }
        }
            return roundoptions;
    }

    /**
     * Same placeholders, 150 px rounding and config as getRoundOptionForAnchorIcon, but held in
     * its own field, so the two getters return distinct objects.
     */
    public DisplayImageOptions getRoundOptionForAvatarImage() {
        if (roundoptionsForAvatarImage == null) {
            synchronized (LFImageLoaderTools.class) {
                if(roundoptionsForAvatarImage == null)
                    roundoptionsForAvatarImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .showImageForEmptyUri(R.drawable.lf_my_portrait_mine_logout)
                        .showImageOnFail(R.drawable.lf_my_portrait_mine_logout)
                        .showImageOnLoading(R.drawable.lf_my_portrait_mine_logout)
                        .displayer(new RoundedBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.ALPHA_8).build();
            }
        }
        return roundoptionsForAvatarImage;
    }

    /**
     * Only a loading placeholder is set; empty URI and failure get none.
     */
    public DisplayImageOptions getClassIficationRoundOption() {
        if (mClassIficationroundoptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(mClassIficationroundoptions == null)
                    mClassIficationroundoptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .showImageOnLoading(R.drawable.lf_background_default_class_ification)
                    .displayer(new FadeInBitmapDisplayer(500)).displayer(new RoundedBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.ALPHA_8).build();
            }
        }
        return mClassIficationroundoptions;
    }

    /**
     * The default gift drawable covers all three placeholder states, and the image fades in over
     * 500 ms.
     */
    public DisplayImageOptions getPackageRoundOption(){
        if (mPackageRoundOptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(mPackageRoundOptions == null)
                    mPackageRoundOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .showImageOnLoading(R.drawable.lf_default_gift)
                    .showImageForEmptyUri(R.drawable.lf_default_gift)
                    .showImageOnFail(R.drawable.lf_default_gift)
                    .displayer(new FadeInBitmapDisplayer(500)).bitmapConfig(Bitmap.Config.ALPHA_8).build();
            }
        }
        return mPackageRoundOptions;
    }

    /**
     * ARGB_8888 keeps alpha at 4 bytes per pixel, against 2 bytes for RGB_565, which has no alpha:
     * a 100 x 100 medal decodes to 40,000 bytes instead of 20,000.
     */
    public DisplayImageOptions getMedalOption(){
        if (mMedalOption == null) {
            synchronized (LFImageLoaderTools.class) {
                if(mMedalOption == null)
                    mMedalOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.lf_medal_default)
                    .showImageOnLoading(R.drawable.lf_medal_default)
                    .showImageOnFail(R.drawable.lf_medal_default)
                    .displayer(new FadeInBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.ARGB_8888).build();
            }
        }
        return mMedalOption;
    }

    /**
     * Unlike getMedalOption, this preset decodes to RGB_565 and sets no displayer, so the library
     * default draws the medal without a fade.
     */
    public DisplayImageOptions getChatMedalOption(){
        if (mChatMedalOption == null) {
            synchronized (LFImageLoaderTools.class) {
                if(mChatMedalOption == null)
                    mChatMedalOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .showImageForEmptyUri(R.drawable.lf_medal_default_chat)
                        .showImageOnLoading(R.drawable.lf_medal_default_chat)
                        .showImageOnFail(R.drawable.lf_medal_default_chat)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return mChatMedalOption;
    }

    /**
     * The default gift drawable covers all three placeholder states, with a 150 ms fade-in.
     */
    public DisplayImageOptions getGiftRectOption() {
        if (mGiftRectOptions == null) {
            synchronized (LFImageLoaderTools.class) {
                if(mGiftRectOptions == null)
                    mGiftRectOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.lf_default_gift)
                    .showImageOnLoading(R.drawable.lf_default_gift)
                    .showImageOnFail(R.drawable.lf_default_gift)
                    .displayer(new FadeInBitmapDisplayer(150)).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return mGiftRectOptions;
    }

    // 音乐库-category
    public DisplayImageOptions getRectOptionForMusicLibCategory() {
        // The album drawable covers all three placeholder states and no displayer is set;
        // getRectOptionForMusicLib uses the same placeholders but adds a 150 ms fade.
        if (rectOptionUgcMusicLibCategory == null) {
            synchronized (LFImageLoaderTools.class) {
                if(rectOptionUgcMusicLibCategory == null)
                    rectOptionUgcMusicLibCategory = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                        .showImageOnLoading(R.drawable.lf_ugc_publish_music_lib_music_default_album)
                        .showImageOnFail(R.drawable.lf_ugc_publish_music_lib_music_default_album)
                        .showImageForEmptyUri(R.drawable.lf_ugc_publish_music_lib_music_default_album)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectOptionUgcMusicLibCategory;
    }

    // 音乐库-正常封面
    public DisplayImageOptions getRectOptionForMusicLib() {
        if (rectOptionUgcMusicLib == null) {
            synchronized (LFImageLoaderTools.class) {
                if(rectOptionUgcMusicLib == null)
                    rectOptionUgcMusicLib = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(150))
                    .showImageOnLoading(R.drawable.lf_ugc_publish_music_lib_music_default_album)
                    .showImageOnFail(R.drawable.lf_ugc_publish_music_lib_music_default_album)
                    .showImageForEmptyUri(R.drawable.lf_ugc_publish_music_lib_music_default_album)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return rectOptionUgcMusicLib;
    }

    /**
     * 圆角渐显图片
     * @return mOption
     */
    public DisplayImageOptions getRoundRectFadeInOption() {
        // Passes UIUtil.dip2px(4) and 150 to RoundedFadinBitmapDisplayer; the corner-background
        // drawable covers loading, empty URI and failure.
        if (mOption == null) {
            synchronized (LFImageLoaderTools.class) {
                if (mOption == null)
                    mOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                            .displayer(new RoundedFadinBitmapDisplayer(UIUtil.dip2px(4), 150))
                            .showImageForEmptyUri(R.drawable.lf_background_corner)
                            .showImageOnFail(R.drawable.lf_background_corner)
                            .showImageOnLoading(R.drawable.lf_background_corner).
                            bitmapConfig(Bitmap.Config.RGB_565).build();
            }
        }
        return mOption;
    }

    /**
     * Crops each loaded bitmap to a circle with ImageUtils.getCircularBitmap before setting it on
     * the view. It keeps no state, so the one instance held by the circle preset serves every
     * load.
     */
    public static class MyCircleBitmapDisplayer implements BitmapDisplayer {
        public MyCircleBitmapDisplayer() {
            super();
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            // Rejects targets that do not wrap an ImageView before doing any bitmap work.
            if (!(imageAware instanceof ImageViewAware)) {
                throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
            }
            // loadedFrom is ignored, so memory-cache hits and network loads are drawn the same
            // way, with no animation.
            Bitmap circleBitmap = ImageUtils.getCircularBitmap(bitmap);
            imageAware.setImageDrawable(new BitmapDrawable(circleBitmap));
        }
    }

}
