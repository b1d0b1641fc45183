/*
 * Hosts the local and remote link-mic video views in one FrameLayout, which it attaches, centred
 * horizontally, to a given RelativeLayout only while a local view exists. Deploy calls wrap each
 * surface view in a DagoRtcItemView keyed by uid in an insertion-ordered map, and each change
 * reruns one relayout runnable. That runnable derives the container size from the screen size,
 * turning it landscape and fitting it to 16:9 when other views are present. It then orders the
 * views by mic-site list and then by insertion, and places each view from the template whose pane
 * count equals the view count. Templates start from built-in JSON parsed off the main thread and
 * can be replaced with JSON from the caller.
 */
package com.youku.live.dago.widgetlib.linkmic.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.tao.log.TLog;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicViewContainer;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.live.dago.widgetlib.wedome.utils.UIUtils;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视图容器总的管理
 */

public class DagoRtcView extends FrameLayout implements ILinkMicViewContainer {


    private final String TAG = "android_linkmic";

    /**
     * Built-in templates for one to six views, in order; each pane gives x, y, width and height as
     * fractions of the container, so list index n-1 holds the n-pane layout used for n views.
     */
    private static final String TEMPLATE = "[{\"id\":\"1\",\"panes\":[{\"paneid\":0,\"x\":0,\"y\":0,\"width\":1,\"height\":1,\"zorder\":0}]},{\"id\":\"2\",\"panes\":[{\"paneid\":0,\"x\":0,\"y\":0.25,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":1,\"x\":0.5,\"y\":0.25,\"width\":0.5,\"height\":0.5,\"zorder\":0}]},{\"id\":\"3\",\"panes\":[{\"paneid\":0,\"x\":0.0,\"y\":0.25,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":1,\"x\":0.5,\"y\":0.0,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":2,\"x\":0.5,\"y\":0.5,\"width\":0.5,\"height\":0.5,\"zorder\":0}]},{\"id\":\"4\",\"panes\":[{\"paneid\":0,\"x\":0.0,\"y\":0.0,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":1,\"x\":0.5,\"y\":0.0,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":2,\"x\":0.0,\"y\":0.5,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":3,\"x\":0.5,\"y\":0.5,\"width\":0.5,\"height\":0.5,\"zorder\":0}]},{\"id\":\"5\",\"panes\":[{\"paneid\":0,\"x\":0.0,\"y\":0.08335,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":1,\"x\":0.5,\"y\":0.08335,\"width\":0.5,\"height\":0.5,\"zorder\":0},{\"paneid\":2,\"x\":0.0,\"y\":0.58335,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":3,\"x\":0.3333,\"y\":0.58335,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":4,\"x\":0.6666,\"y\":0.58335,\"width\":0.3333,\"height\":0.3333,\"zorder\":0}]},{\"id\":\"6\",\"panes\":[{\"paneid\":0,\"x\":0.0,\"y\":0.1667,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":1,\"x\":0.3333,\"y\":0.1667,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":2,\"x\":0.6666,\"y\":0.1667,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":3,\"x\":0.0,\"y\":0.5,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":4,\"x\":0.3333,\"y\":0.5,\"width\":0.3333,\"height\":0.3333,\"zorder\":0},{\"paneid\":5,\"x\":0.6666,\"y\":0.5,\"width\":0.3333,\"height\":0.3333,\"zorder\":0}]}]";

    private final RelativeLayout mParentView;
    /**
     * Chooses the screen size source: 1 uses the real screen size, and any other value the plain
     * screen size.
     */
    private final int mType;

    /**
     * Item views keyed by uid; insertion order decides where uids missing from mSiteList are
     * placed.
     */
    private final Map<String, DagoRtcItemView> mViewMap;

    //自己的视图与uid
    private DagoRtcItemView mSelfLayout;
    /**
     * Key of mSelfLayout in mViewMap, needed to drop the old entry when the local view is
     * replaced.
     */
    private String mSelfUid;

    /**
     * Main-looper handler that moves playback updates and template changes onto the UI thread.
     */
    private final Handler mHandler;
    /**
     * Uids in mic-site order, without duplicates; they come first when views are ordered for
     * placement.
     */
    private final List<String> mSiteList;
    private final HashMap<String, MicSite> mSiteInfoMap;

    /**
     * 布局模板列表，按视图数量取对应模板（第 n 个模板用于 n 个视图）
     */
    private List<RtcLayoutDesigner> mRtcLayoutDesignerList;


    /**
     * type = 1 时按真实屏幕尺寸布局
     *
     * @param context
     * @param parentView
     * @param type
     */
    public DagoRtcView(@NonNull Context context, RelativeLayout parentView, int type) {
        super(context);
        mParentView = parentView;
        mType = type;
        mHandler = new Handler(Looper.getMainLooper());
        mViewMap = new LinkedHashMap<>();
        mSiteList = new ArrayList<>();
        mSiteInfoMap = new HashMap<>();
        // Parsing is asynchronous, so the templates stay null until the result arrives, and any
        // relayout before then skips positioning.
        initDefaultTemplate();
    }

    @Override
    public void deploySelfView(String uid, View v) {
        // A null view ends the local session, and all views are cleared, not only the local one.
        if (v == null) {
            off();
        } else {
            on(uid, v);
        }

    }

    @Override
    public void deployRtcView(String uid, View v) {
        handleRtcView(uid, v);
    }

    @Override
    public void updateRtcTemplateLayout(String templateJson) {
        List<RtcLayoutDesigner> list = FastJsonTools.deserializeList(templateJson, RtcLayoutDesigner.class);
        // A null or empty parse keeps the current templates; the relayout is posted so that it
        // runs on the main thread.
        if (list == null || list.size() == 0) {
            return;
        }
        mRtcLayoutDesignerList = list;
        mHandler.post(mDesignLayoutRunnable);
    }

    @Override
    public void updateRTCPlaybackInfo(List<MicSite> list) {
        // A call from another thread is posted to the main thread with a copy of the list, so the
        // site list, map and views are only touched there.
        if (!Utils.isInMainThread()) {
            final List<MicSite> copy = new ArrayList<>(list);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateRTCPlaybackInfo(copy);
                }
            });
            return;
        }
        mSiteList.clear();
        mSiteInfoMap.clear();
        for (int i = 0; i < list.size(); i++) {
            MicSite site = list.get(i);
            // A duplicate uid keeps its first occurrence and position.
            if (!mSiteList.contains(site.uid)) {
                mSiteList.add(site.uid);
                mSiteInfoMap.put(site.uid, site);
            }
        }

        // This runs directly because this point is reached only on the main thread.
        mDesignLayoutRunnable.run();
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        // The screen size is read again, so after a rotation the swap and the 16:9 fit use the new
        // dimensions.
        mDesignLayoutRunnable.run();
    }

    /**
     * 取消自己的连麦布局
     */
    private void off() {
        TLog.logi(TAG, "off");
        // Surface views are first detached from each item view, because on() ignores a view that
        // still has a parent.
        for (Map.Entry<String, DagoRtcItemView> entry : mViewMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().removeAllViews();
            }
        }
        removeAllViews();
        mSelfLayout = null;
        mSelfUid = null;
        mViewMap.clear();
        // With mSelfLayout null, this relayout removes the container from its parent.
        mDesignLayoutRunnable.run();
    }

    /**
     * 自己显示
     *
     * @param v
     */
    private void on(String uid, View v) {
        // A view that already has a parent, or the surface already shown, is ignored; addView
        // would throw on a view that has a parent.
        if (v.getParent() instanceof ViewGroup || (mSelfLayout != null && mSelfLayout.isSameSurfaceView(v))) {
            return;
        }
        if (mSelfLayout != null) {
            removeView(mSelfLayout);
            mViewMap.remove(mSelfUid);
        }
        mSelfLayout = new DagoRtcItemView(getContext());
        mSelfLayout.addSurfaceView(v);
        // MATCH_PARENT is only the starting size; locateView replaces it with the pane size.
        addView(mSelfLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSelfUid = uid;
        addItemInfo(uid, mSelfLayout);
    }

    private void handleRtcView(String uid, View v) {
        if (v == null) {
            // A null view removes that uid's item view and reflows the remaining views.
            View view = mViewMap.remove(uid);
            removeView(view);
            mDesignLayoutRunnable.run();
            return;
        }
        if (mViewMap.containsKey(uid) && mViewMap.get(uid) != null) {
            // Deploying the same surface again does nothing; a different surface replaces the old
            // item view.
            if (mViewMap.get(uid).isSameSurfaceView(v)) {
                return;
            }
            View view = mViewMap.remove(uid);
            removeView(view);
        }
        DagoRtcItemView view = new DagoRtcItemView(getContext());
        view.addSurfaceView(v);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addItemInfo(uid, view);

    }

    /**
     * view 添加后 记录视图并重新布局。
     *
     * @param uid
     * @param v
     */
    private void addItemInfo(String uid, DagoRtcItemView v) {
        TLog.logi(TAG, "addItemInfo(" + uid + ")");
        // Removing before putting moves an existing uid to the end of the LinkedHashMap order,
        // because put alone keeps its original position.
        mViewMap.remove(uid);
        mViewMap.put(uid, v);
        mDesignLayoutRunnable.run();
    }

    /**
     * 是否只有自己
     *
     * @return
     */
    private boolean isOnlySelf() {
        // Returns true only when exactly one view exists and that view is mSelfLayout; an empty
        // map gives false.
        if (mViewMap.size() > 1) {
            return false;
        }
        for (Map.Entry<String, DagoRtcItemView> entry : mViewMap.entrySet()) {
            if (entry.getValue() == mSelfLayout) {
                return true;
            }
        }
        return false;
    }

    /**
     * 布局布置工作，安排宽高以及位置信息
     */
    private Runnable mDesignLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            int width = UIUtils.getScreenWidth(getContext());
            int height = UIUtils.getScreenHeight(getContext());

            if (mType == 1) {
                width = UIUtils.getRealScreenWidth(getContext());
                height = UIUtils.getRealScreenHeight(getContext());
            }

            // With more than one view, a portrait size is swapped so the grid is laid out in
            // landscape; for example, 1080x1920 becomes 1920x1080.
            if (mViewMap.size() > 1 && height > width) {
                int tmp = width;
                width = height;
                height = tmp;
            }

            // Unless only the local view is shown, the size is fitted to 16:9 from the shorter
            // side. A single remote view on 1080x1920 stays portrait with height 1080*9/16 = 607,
            // while 1920x1080 keeps width 1080*16/9 = 1920.
            if (mViewMap.size() != 0 && !isOnlySelf()) {
                if (height > width) {
                    height = width * 9 / 16;
                } else {
                    width = height * 16 / 9;
                }
            }
            addParentView(width, height);
            handleViewsLocation(width, height);
        }
    };

    /**
     * 增加父布局，只有有自己的视图时才增加
     *
     * @param width
     * @param height
     */
    private void addParentView(int width, int height) {
        // The container is attached only while a local view exists.
        if (mSelfLayout == null) {
            removeParentView();
        } else if (getParent() instanceof ViewGroup) {
            // Under another parent, the container is detached and added again; the recursive call
            // then takes the branch below, because getParent is now null.
            if (getParent() != mParentView) {
                removeParentView();
                addParentView(width, height);
            } else {
                resize(width, height);
            }
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mParentView.addView(this, params);
        }
    }

    /**
     * 重置大小
     *
     * @param width
     * @param height
     */
    private void resize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new LayoutParams(width, height);
            setLayoutParams(params);
        } else {
            // setLayoutParams is called only when a dimension changes, which avoids a layout
            // request on every relayout.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                setLayoutParams(params);
            }
        }

    }

    /**
     * 移除父类布局
     */
    private void removeParentView() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void handleViewsLocation(int width, int height) {
        // Nothing is placed without a local view, before templates load, or when the views
        // outnumber the templates.
        if (mSelfLayout == null || mRtcLayoutDesignerList == null || mViewMap.size() == 0) {
            return;
        }
        if (mViewMap.size() > mRtcLayoutDesignerList.size()) {
            return;
        }
        int maxSize = mRtcLayoutDesignerList.size();
        List<String> list = new ArrayList<>();
        // 先按麦位顺序排列，再补上其余视图
        for (int i = 0; i < mSiteList.size(); i++) {
            String key = mSiteList.get(i);
            if (mViewMap.containsKey(key) && mViewMap.get(key) != null && !list.contains(key)) {
                list.add(key);
            }
            if (list.size() >= maxSize) {
                break;
            }
        }
        // The remaining uids follow in map insertion order, capped at the template count.
        for (Map.Entry<String, DagoRtcItemView> entry : mViewMap.entrySet()) {
            if (list.contains(entry.getKey())) {
                continue;
            }
            if (list.size() >= maxSize) {
                break;
            }
            if (entry.getValue() != null) {
                list.add(entry.getKey());
            }
        }
        if (list.size() > maxSize) {
            list = list.subList(0, maxSize);
        }
        int listSize = list.size();
        // The template index is the view count minus one; for example, three views use template 3,
        // and the first uid in the list gets pane 0.
        RtcLayoutDesigner layoutDesigner = mRtcLayoutDesignerList.get(listSize - 1);
        for (int i = 0; i < listSize; i++) {
            // The per-view try keeps a failure on one view, such as a template with fewer panes
            // than views, from stopping the others.
            try {
                String uid = list.get(i);
                DagoRtcItemView dagoRtcItemView = mViewMap.get(uid);
                TLog.logi(TAG, "xiaoming  handleViewsLocation  index-->" + i+"  dagoRtcItemView == null-->"+(dagoRtcItemView==null));
                if (dagoRtcItemView != null) {
                    locateView(dagoRtcItemView, layoutDesigner.panes.get(i), width, height);
                    // The first view gets a border only when several views are shown.
                    boolean isSmallWindow = listSize > 1 && i == 0;
                    dagoRtcItemView.setBorderVisible(isSmallWindow);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TLog.loge(TAG, "xiaoming  handleViewsLocation  error-->" + e.getMessage());
            }

        }
        if (mParentView != null) {
            mParentView.requestLayout();
        }

    }

    private void locateView(DagoRtcItemView view, RtcLayout paneBean, int width, int height) {
        if (view == null || paneBean == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(0, 0);
        }
        // Pane fractions scale by container size: for 1920x1080 and a pane with x 0.5, y 0.25,
        // width 0.5 and height 0.5, the view is 960x540 at left 960, top 270, with casts
        // truncating.
        params.width = (int) (paneBean.width * width);
        params.height = (int) (paneBean.height * height);
        params.leftMargin = (int) (paneBean.x * width);
        params.topMargin = (int) (paneBean.y * height);

        view.setLayoutParams(params);
        TLog.logi(TAG, "xiaoming  locateView  width-->" + params.width + "  height-->" + params.height + "  leftMargin-->" + params.leftMargin + "  topMargin-->" + params.topMargin);
    }

    private void initDefaultTemplate() {
        //默认布局
        Observable.just(TEMPLATE)
                .map(new Function<String, List<RtcLayoutDesigner>>() {
                    @Override
                    public List<RtcLayoutDesigner> apply(String jsonLayout) throws Exception {
                        return FastJsonTools.deserializeList(jsonLayout, RtcLayoutDesigner.class);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RtcLayoutDesigner>>() {
                    @Override
                    public void accept(List<RtcLayoutDesigner> rtcLayoutDesigners) throws Exception {
                        // A relayout is triggered here so views deployed earlier get positioned.
                        mRtcLayoutDesignerList = rtcLayoutDesigners;
                        mDesignLayoutRunnable.run();
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each action, then leaves the handling to FrameLayout.
        MyLog.d("containerTouch",getClass().getSimpleName() + " action " + event.getAction());
        return super.onTouchEvent(event);
    }
}
