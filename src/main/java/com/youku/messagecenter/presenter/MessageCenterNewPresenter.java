/*
 * Runs the message-center home feed: it shows a cached first page from disk, then pages through
 * the home feed API and hands each parsed page to the view. Each response is post-processed before
 * display. A time-line marker node is inserted between messages newer than the last visit and
 * older ones, and group folding states are recomputed around that marker. The page number, the
 * load status, the cached list and per-user preference keys are shared between the entry points
 * and the async callbacks. Call initParams before loadFirst, because the disk cache key is built
 * from the stored ytid. Mark-all-read and the first-time tip flag are handled here too.
 */
package com.youku.messagecenter.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draralor.utils.Logger;
import com.ut.device.UTDevice;
import com.youku.appalarm.AppAlarm;
import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.ItemStatus;
import com.youku.messagecenter.config.YoukuProfile;
import com.youku.messagecenter.fragment.MessageCenterNewFragment;
import com.youku.messagecenter.service.statics.ViewTypeEnum;
import com.youku.messagecenter.util.DiskLruCacheManager;
import com.youku.messagecenter.vo.MessageCenterHomeBean;
import com.youku.messagecenter.vo.UpdateMessageStatuBean;
import com.youku.mtop.MTopManager;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;
import com.youku.service.push.utils.PushManager;
import com.youku.service.util.YoukuUtil;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.usercenter.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class MessageCenterNewPresenter extends BasePresenter {
    private static final String TAG = "MessageCenterNewPresenter";

    /**
     * Prefix of the disk-cache key built by getUidKey, giving for example
     * "message_center_<type>_<ytid>".
     */
    private static final String UID_KEY = "message_center_";
    /**
     * Preference key prefixes, combined with utdid and ytid by getKey. They hold the newest node
     * key seen and the previous newest key, which addTimeLine uses to place the time-line marker.
     */
    private static final String KEY_NEW = "message_timeline_latest_key";
    private static final String KEY_OLD = "message_timeline_old_key";

    private String mYtid;
    /**
     * Sent as-is as the pageSize request parameter.
     */
    private String pageSize = "10";
    /**
     * Page number returned by the last response that reported more pages. It is sent for every
     * page after the first.
     */
    private long mPageNo = 0;

    private IPaginationCacheView mCacheView;
    /**
     * Set only by CacheAsyncTask when a cache view is attached and the cache held data. While it
     * stays null, each loadFirst reads the disk cache again before requesting.
     */
    private List<MessageCenterHomeBean> mCacheList;

    /**
     * Its name is compared with the response retCode to pick the status set after a successful
     * call.
     */
    public enum RetCode {
        SUCCESS
    }

    public void setCacheView(IPaginationCacheView view) {
        mCacheView = view;
    }

    public MessageCenterNewPresenter(@NonNull Context context, @NonNull IPaginationContract.IPaginationView view) {
        super(context, view);
    }

    public void initParams(String ytid) {
        mYtid = ytid;
    }

    /**
     * Stores the value directly. The values used here are 2 while a request is in flight, 1 after
     * a SUCCESS retCode or a parse error, and 3 otherwise.
     */
    @Override
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * Restarts paging at the first page. When no cache has been shown yet, the network request is
     * chained after the disk read, so cached items reach the view before the network result.
     */
    @Override
    public void loadFirst(Object... extras) {
        if (isLoading()) {
            return;
        }
        super.loadFirst(extras);
        setStatus(2);
        getPageInfo().resetPage();
        getPageInfo().setHasNext(true);
        if (mCacheList == null) {
            getMessageMineFromCache(new LocalCallBack() {
                @Override
                public void onLoadLocalEnd() {
                    requestMessageUrlTaskForMtop();
                }
            });
        } else {
            requestMessageUrlTaskForMtop();
        }
    }

    /**
     * The page index advances only if the previous request completed (setLoaded). This keeps a
     * failed or pending load from skipping a page.
     */
    @Override
    public void loadNext(Object... extras) {
        if (isLoading()) {
            return;
        }
        setStatus(2);
        super.loadNext(extras);
        if (getPageInfo().isLoaded()) {
            getPageInfo().toNextPage();
        }
        requestMessageUrlTaskForMtop();
    }

    @Override
    public boolean hasNext() {
        return getPageInfo().isHasNext();
    }

    /**
     * Builds and sends one home-feed request, then routes the response to the view. Every branch
     * ends by setting the status and calling onLoadComplete, with a list on success or a Throwable
     * carrying retMsg on failure.
     */
    private void requestMessageUrlTaskForMtop() {
        long pageNo = 0;
        // The first page always asks for page 0. Later pages reuse the page number the server
        // returned last time.
        if (!getPageInfo().isFirstPage()) { // 底部加载第几页
            pageNo = mPageNo;
        }
        final Mtop mtopInstance = MTopManager.getMtopInstance();
        String utdid = UTDevice.getUtdid(YoukuService.context);
        Map<String, String> apiParamsMap = new HashMap<String, String>();
        apiParamsMap.put("platform", "2");
        apiParamsMap.put("utdid", utdid);
        apiParamsMap.put("pageNum", String.valueOf(pageNo));
        apiParamsMap.put("pageSize", pageSize);
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.mobilemsg.home.feed");
        request.setNeedEcode(false);
        request.setVersion("1.0");
        request.setData(ReflectUtil.convertMapToDataStr(apiParamsMap));

        // 注册相关API返回监听器
        mtopInstance.build(request, utdid).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                if (mtopResponse.isApiSuccess()) {
                    List<MessageCenterHomeBean> list = null;
                    boolean hasNext = false;
                    try {
                        String data = mtopResponse.getDataJsonObject().toString();
                        MessageCenterHomeBean result = null;
                        if (!TextUtils.isEmpty(data)) {
                            // JSON转换为对象
                            // 请求获得的数据
                            list = parserUserMessage(data);
                            // The parsed list holds a single home bean. Only that bean is
                            // post-processed, in this order: first the marker is inserted, then
                            // grouping is recomputed so that it can take the marker into account.
                            if (list != null && list.size() != 0) {
                                result = list.get(0);
                                // 返回数据前，处理时间轴
                                String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();
                                MessageCenterHomeBean r = addTimeLine(ytid, result);
                                dealOrderData(r);
                                // A response without hasNext ends paging for this list. A later
                                // loadFirst resets it.
                                if (r != null && r.getHasNext()) {
                                    mPageNo = Long.valueOf(r.getPageNum());
                                } else {
                                    getPageInfo().setHasNext(false);
                                }

                                // Only the first page is written to the disk cache, so the next
                                // loadFirst can show it immediately.
                                if (getPageInfo().isFirstPage()) {
                                    storeMessageMineCache(mYtid, android.R.attr.type, JSON.toJSONString(r));
                                }

                                // Puts the processed bean back. addTimeLine and dealOrderData
                                // modify and return the same object.
                                list.set(0, r);
                            }
                        }
                        // This local flag reflects only the retCode. It chooses status 1 or 3 and
                        // is separate from the page info's hasNext.
                        if (mtopResponse.getRetCode().equals(RetCode.SUCCESS.name())) {
                            hasNext = true;
                        }
                        if (mIView != null) {
                            mIView.onLoadComplete(list, null);
                        }

                        getPageInfo().setLoaded(true);
                        if (!hasNext) {
                            setStatus(3);
                        } else {
                            setStatus(1);
                        }

                    } catch (Exception e) {
                        AppAlarm.alarm("messagecenter-first-load", "1001", "parse data error！", mtopResponse.getRetMsg());

                        if (mIView != null) {
                            getPageInfo().setHasNext(false);
                            mIView.onLoadComplete(null, null);
                        }
                        setStatus(1);
                    }
                } else if (mtopResponse.isSessionInvalid()) {
                    AppAlarm.alarm("messagecenter-first-load", "1001", "session 失效， do autologin or login business", mtopResponse.getRetMsg());

                    if (mIView != null) {
                        getPageInfo().setHasNext(false);
                        mIView.onLoadComplete(null, new Throwable(mtopResponse != null ? mtopResponse.getRetMsg() : ""));
                    }
                    setStatus(3);
                } else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() || mtopResponse.isExpiredRequest()
                        || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult() || mtopResponse.isMtopSdkError()) {
                    AppAlarm.alarm("messagecenter-first-load", "1001", "系统错误，网络错误，防刷，防雪崩", mtopResponse.getRetMsg());
                    Logger.e(TAG, "requestMessageUrlTaskForMtop" + " -- " + "onFailed");

                    if (mIView != null) {
                        getPageInfo().setHasNext(false);
                        mIView.onLoadComplete(null, new Throwable(mtopResponse != null ? mtopResponse.getRetMsg() : ""));
                    }
                    setStatus(3);
                } else {
                    if (mIView != null) {
                        getPageInfo().setHasNext(false);
                        mIView.onLoadComplete(null, new Throwable(mtopResponse != null ? mtopResponse.getRetMsg() : ""));
                    }
                    setStatus(3);
                }
            }
        }).asyncRequest();
    }

    /**
     * 处理groups数据
     */
    private MessageCenterHomeBean dealOrderData(MessageCenterHomeBean r) {
        // 进行分组扫描
        try {
            // Any exception, such as a count reaching past the list end or a non-numeric count,
            // ends the scan and leaves the states set so far.
            int totalLength = r.getNodes().size();
            List<MessageCenterHomeBean.NodesBean> temNodesList = r.getNodes();
            int scanedPos = 0;
            while (scanedPos < totalLength) {
                MessageCenterHomeBean.NodesBean current = temNodesList.get(scanedPos);
                if (current.getGroup() != null && current.getGroup().getCount() != null && current.getGroup().getKey() != null) {
                    int length = Integer.valueOf(temNodesList.get(scanedPos).getGroup().getCount());
                    // The group spans this many list positions starting at scanedPos.
                    if (length > 1) { // 组
                        temNodesList.get(scanedPos).getGroup().setStatus(ItemStatus.FOLDER);
                        for (int i = 1; i < length; i++) {
                            if (temNodesList.get(scanedPos + i).getTemplate() != ViewTypeEnum.TIME_LINE_EXPIRE.name()) {
                                temNodesList.get(scanedPos + i).getGroup().setStatus(ItemStatus.NO_RESULT);
                            } else {
                                // Grows the span by one to take in the marker, so that the scan
                                // skips the whole split group and the marker.
                                length++;
                                // The nodes before the marker, i in number, form the first part.
                                // With one node it shows as a plain item; with more it is a folder
                                // of i.
                                if (i - 1 > 0) { // 组
                                    temNodesList.get(scanedPos).getGroup().setCount(String.valueOf(i));
                                    temNodesList.get(scanedPos).getGroup().setStatus(ItemStatus.FOLDER);
                                    for (int j = scanedPos + 1; j < scanedPos + i - 1; j++) {
                                        if (temNodesList.get(j).getGroup() != null) {
                                            temNodesList.get(j).getGroup().setCount("1");
                                            temNodesList.get(j).getGroup().setStatus(ItemStatus.NO_RESULT);
                                        }
                                    }
                                } else if (i - 1 == 0) {
                                    if (temNodesList.get(scanedPos).getGroup() != null) {
                                        temNodesList.get(scanedPos).getGroup().setCount("1");
                                        temNodesList.get(scanedPos).getGroup().setStatus(ItemStatus.NORMAL);
                                    }
                                }
                                // 出现时间轴，修改后继内容
                                if (length - i - 1 > 1) {
                                    temNodesList.get(scanedPos + i + 1).getGroup().setCount(String.valueOf(length - i - 1));
                                    temNodesList.get(scanedPos + i + 1).getGroup().setStatus(ItemStatus.FOLDER);
                                    for (int j = scanedPos + i + 2; j < scanedPos + length; j++) {
                                        if (temNodesList.get(j).getGroup() != null) {
                                            temNodesList.get(j).getGroup().setCount("1");
                                            temNodesList.get(j).getGroup().setStatus(ItemStatus.NO_RESULT);
                                        }
                                    }
                                } else if (length - i - 1 == 1) {
                                    if (temNodesList.get(scanedPos + i + 1).getGroup() != null) {
                                        temNodesList.get(scanedPos + i + 1).getGroup().setCount("1");
                                        temNodesList.get(scanedPos + i + 1).getGroup().setStatus(ItemStatus.NORMAL);
                                    }
                                }
                                // Only the first marker within a group is handled. The remaining
                                // span was already assigned above.
                                break; // 进入一下循环必须是没出现时间轴的分支
                            }
                        }
                        scanedPos = scanedPos + length;
                    } else {
                        temNodesList.get(scanedPos).getGroup().setStatus(ItemStatus.NORMAL);
                        scanedPos = scanedPos + 1;
                    }
                } else { // 原子
                    scanedPos = scanedPos + 1;
                }
            }
            r.setNodes(temNodesList);
        } catch (Exception e) {

        }
        return r;
    }


    /**
     * Blocks the caller for up to one second while the cache task runs. Normally the callback
     * fires from onPostExecute. On timeout, the task's callback reference is cleared and the
     * callback is invoked here instead, so the late task does not trigger the network request a
     * second time.
     */
    public void getMessageMineFromCache(LocalCallBack localCallBack) {
        CacheAsyncTask asyncTask = new CacheAsyncTask(localCallBack);
        try {
            asyncTask.execute().get(1 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.e(Log.getStackTraceString(e));
            if (localCallBack != null) {
                localCallBack.onLoadLocalEnd();
            }
        } catch (ExecutionException e) {
            Logger.e(Log.getStackTraceString(e));
            if (localCallBack != null) {
                localCallBack.onLoadLocalEnd();
            }
        } catch (TimeoutException e) {
            Logger.e(Log.getStackTraceString(e));
            asyncTask.localCallBack = null;
            if (localCallBack != null) {
                localCallBack.onLoadLocalEnd();
            }
        }
    }

    /**
     * Marks all messages read on the server. The cache view gets true only if the parsed errCode
     * is "0". mIView must be a MessageCenterNewFragment. Whenever the API call succeeds, the
     * read-all flag is set and the badge is removed, whatever the errCode. On API failure a tip is
     * shown.
     */
    public void readAllMessage() {
        final Mtop mtopInstance = MTopManager.getMtopInstance();
        String utdid = UTDevice.getUtdid(YoukuService.context);
        String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();

        Map<String, String> apiParamsMap = new HashMap<String, String>();
        apiParamsMap.put("ytid", ytid);
        apiParamsMap.put("platform", "2");
        apiParamsMap.put("utdid", utdid);
        apiParamsMap.put("requestStr", "");

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.mobilemsg.allMsg.read");
        request.setNeedEcode(false);
        request.setVersion("1.0");
        request.setData(ReflectUtil.convertMapToDataStr(apiParamsMap));

        // 注册相关API返回监听器
        mtopInstance.build(request, utdid).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                if (mtopResponse.isApiSuccess()) {
                    UpdateMessageStatuBean statuBean = null;
                    try {
                        statuBean = JSON.parseObject(mtopResponse.getDataJsonObject().toString(), UpdateMessageStatuBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mCacheView != null) {
                        if (statuBean != null && statuBean.getErrCode().equals("0")) {
                            mCacheView.onReadMessageResult(true);
                        } else {
                            mCacheView.onReadMessageResult(false);
                        }
                    }
                    // 修改标志位
                    ((MessageCenterNewFragment) mIView).setHasReadAll(true);
                    PushManager.removeBadge();
                } else {
                    // 全部已读失败
                    YoukuUtil.showTips(R.string.message_all_read_failed_tip);

                }
            }
        }).asyncRequest();

    }

    /**
     * The flag is stored per device and user under the key utdid+ytid. getTipsForFirst reads the
     * same key and defaults to true when it is missing or the read fails.
     */
    public void saveTipsForFirst(boolean isFirst) {
        String utdid = UTDevice.getUtdid(YoukuService.context);
        String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();
        YoukuProfile.savePreference(utdid + ytid, isFirst);
    }

    public boolean getTipsForFirst() {
        String utdid = UTDevice.getUtdid(YoukuService.context);
        String ytid = YoukuService.getService(IYoukuDataSource.class).getYtid();
        boolean isFirst = true;
        try {
            isFirst = YoukuProfile.getPreferenceBoolean(utdid + ytid, true);
        } catch (Exception e) {
        }
        return isFirst;
    }

    /**
     * The read path and the write path both pass the same type value, so their keys match.
     */
    private static String getUidKey(String uid, int type) {
        return UID_KEY + type + "_" + uid;
    }

    /**
     * 解析 返回 List<MessageCenterHomeBean>
     */
    private List<MessageCenterHomeBean> parserUserMessage(String data) {
    	Logger.e(TAG, "parserUserMessage" + " --> ");
        List<MessageCenterHomeBean> list = null;
        // JSON转换为对象
        try {
            MessageCenterHomeBean homeBean = JSON.parseObject(data, MessageCenterHomeBean.class);
            if (homeBean != null) {
                list = new ArrayList<MessageCenterHomeBean>();
                list.add(homeBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 对于服务器返回的时间轴进行处理，在合适的位置添加一个特殊的类型,就结构与Node中的一致
    private MessageCenterHomeBean addTimeLine(String ytid, MessageCenterHomeBean r) {
        try {
            String utdid = UTDevice.getUtdid(YoukuService.context);

            if (r != null) {
                List<MessageCenterHomeBean.NodesBean> nodes = r.getNodes();
                if (nodes == null || nodes.size() == 0) {
                    return r;
                }
                Long lastestKey = getTimeKey(KEY_NEW, utdid, ytid);
                if (!lastestKey.equals(0L)) {
                    Long oldKey = getTimeKey(KEY_OLD, utdid, ytid);
                    // While paging, the old key may be the larger one, and then it serves as the
                    // threshold.
                    if (lastestKey < oldKey)
                        lastestKey = oldKey; // 分页　状态，最新key为　旧key
                    boolean isShowNew = false;
                    int insertPos = -1;
                    // Scans from the end, so the break keeps the last node that is newer than the
                    // threshold. If no node is newer, a node equal to the old key gets the marker
                    // in front of it.
                    for (int i = nodes.size() - 1; i >= 0; i--) {
                        Long n_d = Long.valueOf(nodes.get(i).getKey());
                        if (n_d != null) {
                            if (lastestKey != null && lastestKey < n_d) {
                                insertPos = i + 1;
                                isShowNew = true;
                                break;
                            }
                            if (oldKey != null && oldKey.equals(n_d)) {
                                insertPos = i;
                            }
                        }
                    }
                    // 修改最新为最新，旧为旧消息的第一条
                    if (isShowNew) {
                        for (int i = 0; i < nodes.size(); i++) {
                            if (nodes.get(i).getKey() != null) {
                                saveTimeKey(KEY_OLD, utdid, ytid, lastestKey); // 老的为老的
                                lastestKey = Long.valueOf(nodes.get(i).getKey()); // 新的为新的
                                saveTimeKey(KEY_NEW, utdid, ytid, lastestKey); // 这是新下条，保留到　新　上
                                break;
                            }
                        }
                    }
                    if (insertPos != -1) {
                        inserttimeLine(r, nodes, insertPos);
                    }
                } else {
                    Long lastKey = Long.valueOf(nodes.get(0).getKey());
                    if (lastKey != null) {
                        saveTimeKey(KEY_NEW, utdid, ytid, lastKey);
                    }
                }

            }
        } catch (Exception e) {

        }
        return r;
    }

    private void inserttimeLine(MessageCenterHomeBean r,
                                List<MessageCenterHomeBean.NodesBean> nodes, int insertPos) {
        // The marker node carries only its template, and the adapter renders it by that template.
        MessageCenterHomeBean.NodesBean tNodeBean = new MessageCenterHomeBean.NodesBean();
        tNodeBean.setTemplate(ViewTypeEnum.TIME_LINE_EXPIRE.name());

        // 添加时间轴
        nodes.add(insertPos, tNodeBean);
        r.setNodes(nodes);
    }

    /**
     * Returns 0 when the key is missing or the read fails. addTimeLine treats 0 as a first visit.
     */
    private Long getTimeKey(String preKey, String utdid, String ytid) {
        Long lastKey = 0L;
        try {
            lastKey = YoukuProfile.getPreferenceLong(getKey(preKey, utdid, ytid), 0);
        } catch (Exception e) {
        }
        return lastKey;
    }

    private void saveTimeKey(String preKey, String utdid, String ytid, Long time) {
        try {
            YoukuProfile.savePreference(getKey(preKey, utdid, ytid), time);
        } catch (Exception e) {
        }

    }

    /**
     * Concatenates the parts with no separator.
     */
    private String getKey(String preKey, String utdid, String ytid) {
        return preKey + utdid + ytid;
    }

    /**
     * Reads the cached first page off the main thread. The results are delivered in onPostExecute,
     * which also chains to the network request through localCallBack.
     */
    private class CacheAsyncTask extends AsyncTask<String, String, List<MessageCenterHomeBean>> {

        /**
         * Package-visible so that getMessageMineFromCache can clear it on timeout.
         */
        LocalCallBack localCallBack;

        public CacheAsyncTask(LocalCallBack localCallBack) {
            this.localCallBack = localCallBack;
        }

        @Override
        protected List<MessageCenterHomeBean> doInBackground(String... id) {

            List<MessageCenterHomeBean> list = null;
            try {
                Logger.e(TAG, "parseMessageMineFromCache");
                String key = MessageCenterNewPresenter.getUidKey(mYtid, android.R.attr.type);
                String userInfoJson = DiskLruCacheManager.getInstance().readStringfromCache(key);
                if (!StringUtil.isNull(userInfoJson)) {
                    Logger.e(TAG, "parseMessageMineFromCache" + " getCache Success");
                    list = parserUserMessage(userInfoJson);
                }
            } catch (Exception e) {
                Logger.e(TAG, "parseMessageMineFromCache" + " Exception");
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<MessageCenterHomeBean> result) {
            super.onPostExecute(result);

            // mCacheList is set only here, and only when the result is non-empty and a view is
            // attached to receive it.
            if (mCacheView != null && result != null && result.size() != 0) {
                mCacheList = result;
                mCacheView.onCacheComplete(result);
            }

            if (localCallBack != null) {
                localCallBack.onLoadLocalEnd();
            }
        }
    }

    /**
     * Writes on a new background thread and returns at once. Failures are only logged, and
     * concurrent writes to the same key run in no guaranteed order.
     */
    public static void storeMessageMineCache(final String uid, final int type, final String json) {
        try {
            Logger.e(TAG, "storeMessageMineCache : " + uid);
            final String uidKey = getUidKey(uid, type);
            new Thread(new Runnable() {
                public void run() {
                    try {
                        DiskLruCacheManager.getInstance().writeStringToCache(json, uidKey);
                    } catch (Exception e) {
                        Logger.e(TAG, "storeMessageMineCache Exception");
                    }
                }
            }).start();

        } catch (Exception e) {
            Logger.e(TAG, "storeMessageMineCache Exception");
            e.printStackTrace();
        }
    }

    /**
     * Signals that the disk-cache read has finished, whether it loaded data, failed or timed out.
     */
    public interface LocalCallBack {
        void onLoadLocalEnd();
    }
}
