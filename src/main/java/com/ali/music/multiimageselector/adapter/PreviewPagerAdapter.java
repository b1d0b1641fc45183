/*
 * Feeds a ViewPager with full-screen previews of the image URLs or paths held in mDataList.
 * instantiateItem inflates a page, starts its loading view, installs a PreviewImageView with a
 * success listener inside the page's ImageWatcher, and only then starts the load, because
 * configLoadImage reads back the photo view that createViewForImage installed. When the final
 * drawable arrives, the listener shows it, rotates local files by their stored degree and removes
 * the loading view. getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged
 * rebuilds every page, and setFinishActivity must run before pages are created because each
 * ImageWatcher receives the callback once.
 */
package com.ali.music.multiimageselector.adapter;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ali.music.functions.Action0;
import com.ali.music.multiimageselector.R;
import com.ali.music.multiimageselector.utils.PicDegreeUtil;
import com.ali.music.multiimageselector.view.MultiImageView;
import com.ali.music.multiimageselector.view.MultiLoadingView;
import com.ali.music.multiimageselector.view.PreviewImageView;
import com.ali.music.multiimageselector.view.iamge.ImageWatcher;
import com.ali.music.multiimageselector.view.iamge.Util;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {

    private List<String> mDataList = new ArrayList<>();
    private View mCurrentView;
    private int mCurrentModle;
    private Action0 mFinishActivity;

    public PreviewPagerAdapter(int model) {
        mCurrentModle = model;
    }

    public void setFinishActivity(Action0 finishActivity) {
        mFinishActivity = finishActivity;
    }
    @Override public Object instantiateItem(ViewGroup container, int position) {

        // The position indexes mDataList directly; out-of-range positions throw, so getCount and
        // the list must stay in step.
        String imageUrl = mDataList.get(position);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.multi_preview_image_item, container, false);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        MultiLoadingView loadingView = (MultiLoadingView) view.findViewById(R.id.multi_progress);
        loadingView.start();

        createViewForImage(view, loadingView);
        configLoadImage(imageUrl, view, loadingView);
        return view;
    }

    private void configLoadImage(String imageUrl, View view, MultiLoadingView loadingView) {
        // An empty URL leaves the page with its photo view and running loading view but starts no
        // load.
        if (!TextUtils.isEmpty(imageUrl)) {
            final ImageWatcher imageWatcher = (ImageWatcher) view.findViewById(R.id.mutil_preview_image_view);
            loadingView.setVisibility(View.VISIBLE);
            MultiImageView imageView = imageWatcher.getPhotoView();
            imageView.setUrl(imageUrl, false);
            // The tag exposes the page's image view to code that gets the page from
            // getCurrentView.
            view.setTag(imageView);
        }
    }

    /**
     * Detaches the page from its parent, stops its loading view and drops the shown drawable from
     * the photo view.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ViewGroup parent = ((ViewGroup) view.getParent());
        parent.removeView(view);
        View imageView = view.findViewById(R.id.mutil_preview_image_view);
        MultiLoadingView loadingView = (MultiLoadingView) view.findViewById(R.id.multi_progress);
        loadingView.destory();
        clearImageWatcher((ImageWatcher) imageView);
    }

    private void clearImageWatcher(ImageWatcher imageWatcher) {
        MultiImageView imageView = imageWatcher.getPhotoView();
        imageView.setImageDrawable(null);
    }

    private void createViewForImage(final View view, final MultiLoadingView loadingView) {
        final ImageWatcher imageWatcher = (ImageWatcher) view.findViewById(R.id.mutil_preview_image_view);
        MultiImageView imageView = new PreviewImageView(view.getContext());
        imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            // The finally block hides and destroys the loading view for every success event,
            // including intermediate ones, even though only a final drawable is shown.
            @Override public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                try {
                    if (succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                        final BitmapDrawable drawable = succPhenixEvent.getDrawable();
                        onDrawableReady(drawable, view);
                        String imageUrl = succPhenixEvent.getUrl();
                        // A URL without "http" is treated as a local file path, and its EXIF
                        // rotation is read; only a positive degree is applied, so 0 leaves the
                        // view unrotated.
                        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http")) {
                            int degree = PicDegreeUtil.readPictureDegree(imageUrl);
                            MultiImageView imageView = imageWatcher.getPhotoView();
                            if (imageView != null && degree > 0) {
                                imageView.setRotation(degree);
                            }
                        }
                    }
                }catch (Throwable t) {
                    return false;
                }finally {
                    loadingView.setVisibility(View.GONE);
                    loadingView.destory();
                }
                return false;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageWatcher.setPhotoView(imageView);
        // The callback is copied at page creation time, so pages built before setFinishActivity
        // keep a null callback.
        imageWatcher.setFinishActivityActivity(mFinishActivity); // call back

    }


    /**
     * Swaps the page background to transparent and the watcher's to black, then shows the drawable
     * and passes it to Util.writeState.
     */
    private void onDrawableReady(Drawable resource, View view) {
        final MultiLoadingView loadingView = (MultiLoadingView) view.findViewById(R.id.multi_progress);
        loadingView.destory();
        view.setBackgroundColor(Color.TRANSPARENT);
        ImageWatcher imageWatcher = (ImageWatcher) view.findViewById(R.id.mutil_preview_image_view);
        imageWatcher.setBackgroundColor(Color.BLACK);
        ImageView imageView = imageWatcher.getPhotoView();
        imageView.setImageDrawable(resource);
        Util.writeState(imageView, resource);
    }
    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged, for example after remove,
        // destroy and rebuild all pages.
        return POSITION_NONE;
    }

    @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the page the pager currently shows, so getCurrentView returns the visible page.
        mCurrentView = (View) object;
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    public void setData(List<String> list) {
        // A null list keeps the old data; a non-null list is used as is, not copied, so later
        // outside changes show up here.
        if (list != null) {
            this.mDataList = list;
        }
    }

    public void addData(List<String> list) {
        // Appends without notifying the pager; the caller must call notifyDataSetChanged itself.
        mDataList.addAll(list);
    }

    public void remove(int position) {
        // Out-of-range positions are ignored, so stale indices do nothing.
        if (position < 0 || position >= mDataList.size()) {
            return ;
        }
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return mDataList.size();
    }
}
