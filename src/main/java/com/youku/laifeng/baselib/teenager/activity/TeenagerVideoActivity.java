/*
 * Teenager-mode video screen: it pages a two-column grid of videos from a remote request, 20 at a
 * time, and turns a tap into an app protocol event that carries the list of short-video items.
 * Request results go from mtoplistener through sendMassage and mWeakHandler into dataReceived,
 * while mOffset and isRefresh are shared by the refresh and load-more callbacks, the response
 * paths and rollbackOffset. While the screen is resumed, mRunnable ticks once a second on mHandler
 * and counts watch seconds kept in shared preferences. Each tick can send mHandler a what code
 * that launches TeenagerPswActivity, either at every 2400 counted seconds or during 22:00 to
 * 06:00. Back presses are ignored, and onDestroy sets the stored watch time back to zero.
 */
package com.youku.laifeng.baselib.teenager.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.support.model.LinkInfoModel;
import com.youku.garbeto.baselib.support.model.RecommendRoomInfo;
import com.youku.laifeng.baselib.support.model.ShortVideoModel;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.laifeng.baselib.teenager.adapter.TeenagerVideoAdapter;
import com.youku.laifeng.baselib.teenager.bean.LocalAreaModel;
import com.youku.laifeng.baselib.teenager.bean.TeenagerDataBean;
import com.youku.garbeto.baselib.teenager.widget.TeenagerRecyclerView;
import com.youku.garbeto.baselib.teenager.widget.TeenagerRefreshRecyclerView;
import com.youku.laifeng.baselib.utils.LFStatusBarUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dsl.toast.RoundToast;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 青少年模式视频页
 */

public class TeenagerVideoActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    private static final String TAG = "TeenagerVideoActivity";
    private TextView mExitButton;
    private TeenagerRefreshRecyclerView mPullRecyclerView;
    private TeenagerRecyclerView mRecyclerView;
    private TeenagerVideoAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private SimpleDateFormat mSimpleDateFormat;  //时间格式化类
    /**
     * API name passed to LFMtopHttpHelper by requestData for every page request.
     */
    private String getVideoList = "mtop.youku.laifeng.shortVideo.getVideoList";  //mtop 视频流拉取接口
    /**
     * Same list instance the adapter was built with; dataReceived edits it in place and then
     * notifies, so it must never be reassigned.
     */
    private List<LocalAreaModel> mList = new ArrayList<>();  //视频list
    /**
     * Seconds counted by mRunnable, reseeded from the stored "watch_time" on each startTimer.
     */
    private int nowTime = 0;  //青少年模式当前使用时间
    /**
     * What codes handled by mHandler: 0 launches TeenagerPswActivity with type 3 and 1 launches it
     * with type 2.
     */
    private final int NEED_INPUT_PSW = 0;  //使用时间超过40min，需要输入密码
    private final int NEED_SHOW_ANTI = 1;  //22:00到次日6:00时间段需要显示防沉迷

    /**
     * Carried in Message.arg1; the weak handler only checks for equality with RESULT_OK, so any
     * other value counts as failure.
     */
    private static final int RESULT_OK = 200;  //携带的视频数据获取成功
    private static final int RESULT_FAIL = -200; //携带的视频数据获取失败
    private static final int MSG_UPDATE_UI = 6;  //更新UI
    /**
     * Type value getList keeps when building the tab list through parseSVData.
     */
    private static final int ITEM_TYPE_FOR_SHORT_VIDEO = 1; //item类型

    /**
     * Grows by 20 per load-more, matching the "limit" sent by requestData; e.g. two load-mores
     * give 40, and a failed third one goes 60 back to 40 through rollbackOffset.
     */
    private int mOffset;  // 视频拉取的偏移量
    /**
     * True only from onRefresh until a successful dataReceived; tells dataReceived to replace the
     * list and rollbackOffset to leave the offset alone.
     */
    private boolean isRefresh = false;  //是拉取最新数据，还是加载更多数据


    /**
     * Receives every request result posted by sendMassage; the callback ignores msg.what and reads
     * only obj and arg1.
     */
    private WeakHandler mWeakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Null on failure; dataReceived reads models only when result is true.
            TeenagerDataBean models = (TeenagerDataBean) msg.obj;
            boolean result = (msg.arg1 == RESULT_OK); //返回结果 数据获取成功与否
            //根据数据获取结果，更新界面逻辑
            dataReceived(models, result);
            return false;
        }
    });

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NEED_INPUT_PSW) {
                //需要输入密码进入青少年模式
                TeenagerPswActivity.launch(TeenagerVideoActivity.this, 3);
            } else if (msg.what == NEED_SHOW_ANTI) {
                //防沉迷界面
                TeenagerPswActivity.launch(TeenagerVideoActivity.this, 2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenager_video);

        int res = LFStatusBarUtil.StatusBarLightMode(this);
        if (res == 0) {
            LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_statusbar_bg), 40);
        } else {
            LFStatusBarUtil.setColor(this, getResources().getColor(R.color.lf_statusbar_bg), 0);
        }

        // Day-level key: switchAntiShowOrNot compares formatted strings, so the stored value
        // changes at most once per calendar day.
        mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Views and the adapter are set up before the first request so response handling can reach
        // mAdapter and mRefreshLayout.
        initView();
        requestData();
    }

    private void initView() {
        mExitButton = (TextView) findViewById(R.id.lf_teenager_bt_exit);
        mExitButton.setEnabled(true);
        mPullRecyclerView = (TeenagerRefreshRecyclerView) findViewById(R.id.pull_recycler_view);
        mExitButton.setOnClickListener(this);
        initPullRecyclerView();
    }

    /**
     * 获取视频列表数据
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(mOffset));
        // Page size; it must match the step of 20 used by onLoadMore and rollbackOffset.
        params.put("limit", "20");
        LFMtopHttpHelper.getInstance().doRequest(getVideoList, params, true, mtoplistener);
    }

    /**
     * 初始化视频列表RefreshRecyclerView
     */
    private void initPullRecyclerView() {
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        mRefreshLayout = mPullRecyclerView.getSmartRefreshLayout();
        // Two items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        //视频Adapter
        mAdapter = new TeenagerVideoAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        //刷新监听
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableRefresh(true);
        //item点击事件监听
        mAdapter.setOnItemClickListener(new TeenagerVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LocalAreaModel bean) {
                // Items that are null or have no link do nothing on tap.
                if (bean != null) {
                    if (bean.link != null) {
                        // The tab list is built from the whole loaded list, not just the tapped
                        // item, so the channel gets every short video loaded so far.
                        ArrayList<RecommendRoomInfo> roomList = getList();
                        LinkInfoModel linkInfoModel = new LinkInfoModel();
                        linkInfoModel.mTabType = 10;
                        linkInfoModel.mAnchorId = bean.anchorId;
                        linkInfoModel.mArcModel = changeArcModel(bean);
                        linkInfoModel.tabList = roomList;
                        //跳转到对应的短视频频道
                        EventBus.getDefault().post(new AppEvents.AppProtocolEvent(TeenagerVideoActivity.this, bean.link, linkInfoModel));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lf_teenager_bt_exit) {  //退出按钮，需进入密码页面
            // Leaving teenager mode goes through the password screen with type 1.
            TeenagerPswActivity.launch(this, 1);
        }
    }

    /**
     * activity 的onResume 方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: the daily anti-addiction flag is reset first, then a stored password
        // prompt may launch, then counting resumes from the saved time.
        switchAntiShowOrNot();
        showTeenagerPsw();
        startTimer();  //启动计时、防沉迷界面逻辑
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending mRunnable and any queued what codes, so counting stops while paused;
        // without it each onResume would start another timer chain and count faster.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mWeakHandler.removeCallbacksAndMessages(null);
        // Clears the stored count, so the next time the screen is created counting starts from
        // zero.
        SharedPreferencesUtil.getInstance().putInt("teenager", "watch_time", 0);
        //重置观看计时
    }

    /**
     * 计时、防沉迷逻辑
     */
    private void startTimer() {
        // The count is saved only every 5 seconds, so resuming can lose up to 4; e.g. pausing at
        // 12 resumes from the saved 10.
        int lastWatchTime = SharedPreferencesUtil.getInstance().getInt("teenager", "watch_time", 0);
        nowTime = lastWatchTime;
        mHandler.postDelayed(mRunnable, 1000); //每个1s，定时器执行一次
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            nowTime++; //计时+1

            SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
            boolean needShowAntiAddiction = instance.getBoolean("teenager", "needShowAntiAddiction", true);

            // The window crosses midnight, so isCurrentInTimeScope takes its cross-day branch;
            // while the stored flag is true, each tick inside the window sends NEED_SHOW_ANTI.
            if (isCurrentInTimeScope(22, 00, 6, 00) && needShowAntiAddiction) {
                mHandler.sendEmptyMessage(NEED_SHOW_ANTI); // 防沉迷界面显示逻辑
            }
            //每5秒保存一次计时
            if (nowTime != 0 && nowTime % 5 == 0) {
                instance.putInt("teenager", "watch_time", nowTime);
            }
            //大于40分钟 40*60=2400
            if (nowTime != 0 && nowTime % (2400) == 0) {
                mHandler.sendEmptyMessage(NEED_INPUT_PSW); //密码输入界面逻辑
            }
            //轮询任务
            mHandler.postDelayed(mRunnable, 1000);

        }
    };

    /**
     * 屏蔽返回按键
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    //数据请求回调
    LFMtopRequestListner mtoplistener = new LFMtopRequestListner() {

        @Override
        public void onSystemError(int errorType, MtopResponse mtopResponse, Object context) {
            MyLog.e(TAG, "onSystemError=" + errorType);
            // System errors go through the weak handler as a failure with no data, which shows the
            // generic load-fail toast.
            sendMassage(RESULT_FAIL, null);
        }

        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
            // The raw data JSON is re-serialized to text and then parsed into TeenagerDataBean.
            String data = mtopResponse.getDataJsonObject().toString();  //返回的数据本身
            MyLog.e(TAG, "onSuccess= " + data);
            TeenagerDataBean models = FastJsonTools.deserialize(data, TeenagerDataBean.class);
            if (models != null) {
                sendMassage(RESULT_OK, models);
            } else {
                // A null parse is handled here, not in dataReceived: it shows the server message,
                // undoes a load-more step and stops both indicators.
                RoundToast.showCenterTips(TeenagerVideoActivity.this, mtopResponse.getRetMsg(), UIUtil.dip2px(-18));
                rollbackOffset();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        }

        @Override
        public void onError(int errorType, MtopResponse mtopResponse, Object context) {
            String retCode = mtopResponse.getRetCode();
            // Only business failures show the server's message; other error codes just close the
            // indicators.
            if ("FAIL_BIZ_FAILED".equals(retCode)) {
                RoundToast.showCenterTips(TeenagerVideoActivity.this, mtopResponse.getRetMsg(), UIUtil.dip2px(-18));
            }
            //刷新失败、加载失败后，关闭刷新、加载
            rollbackOffset();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载更多
        isRefresh = false;
        // The offset advances before the request is made; every failure path undoes this step
        // through rollbackOffset.
        mOffset += 20; //拉取的偏移量
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //刷新重新拉取最新数据
        isRefresh = true;
        // Starting again from offset 0 with isRefresh set makes dataReceived clear the list before
        // appending.
        mOffset = 0;
        requestData();
    }

    /**
     * Undoes the step taken by onLoadMore when a load-more request fails.
     */
    private void rollbackOffset() {
        // Skips refreshes and never goes below zero; e.g. after onRefresh sets 0 and isRefresh,
        // nothing changes.
        if (!isRefresh && mOffset >= 20) {
            mOffset -= 20;
        }
    }

    /**
     * 防沉迷切换显示逻辑
     */
    private void switchAntiShowOrNot() {
        //当前当地时间
        String nowDate = mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance();
        String lastDate = instance.getString("teenager", "anti_show_date", "");

        if (!nowDate.equals(lastDate)) {
            instance.putString("teenager", "anti_show_date", nowDate);
            // e.g. a first visit of the day at 02:00 stores the date but leaves the flag as it
            // was, and later visits that day skip this block because the dates match.
            if (isCurrentInTimeScope(6, 00, 23, 59)) {  //6点到23点59分
                instance.putBoolean("teenager", "needShowAntiAddiction", true);
            }
        }
    }

    /**
     * 发送数据获取结果消息
     *
     * @param result 数据获取成功 错误码
     * @param data   数据本身
     */
    private void sendMassage(int result, Object data) {
        // Messages come from the shared pool; what is set, but the weak handler callback does not
        // check it.
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_UI;
        msg.arg1 = result;  //数据获取成功或失败
        msg.obj = data;
        mWeakHandler.sendMessage(msg);
    }

    /**
     * 数据获取结果，界面更新逻辑
     */

    public void dataReceived(TeenagerDataBean models, boolean result) {
        if (result) {
            // A refresh replaces the list, while a load-more appends to the end.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(models.result);
            mAdapter.notifyDataSetChanged();
            // Reset here so that a later failure is treated as a load-more by rollbackOffset.
            isRefresh = false;
        } else {
            // The failure path of sendMassage always lands here, so the offset step is undone once
            // per failed request.
            RoundToast.showCenterTips(this, getResources().getString(R.string.teenager_load_fail), UIUtil.dip2px(-18));
            rollbackOffset();
        }

        //无论数据拉取成功还是失败，都关闭刷新
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * 首次进入青少年模式显示输入密码界面
     * 1.开关是否打开
     * 2.如果打开，进入输入密码
     * 3、如果关闭，直接进入青少年模式
     */
    private void showTeenagerPsw() {
        // The prompt type comes from the stored "start_type", which is 2 when nothing is stored.
        boolean pswNeedShow = SharedPreferencesUtil.getInstance().getBoolean("teenager", "psw_need_show", false);
        if (pswNeedShow) {
            //yes 直接去输入密码
            int type = SharedPreferencesUtil.getInstance().getInt("teenager", "start_type", 2);
            TeenagerPswActivity.launch(this, type);
        }
    }

    /**
     * 检查当前时间是否在指定时间段内
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour,
                                               int endMin) {
        // Start and end are built on today's date from the current time with only hour and minute
        // replaced, so each comparison is against today's clock times.
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // A start not before the end means the range wraps past midnight.
        if (!startTime.before(endTime)) {
            // 跨天的特殊情况(比如22:00-8:00)
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            startTimeInThisDay.set(startTime.toMillis(true)
                    + aDayInMillis);
            // Covers the evening part: at 23:30, now is past today's 06:00 but not before today's
            // 22:00, so the result is true; at 12:00 both checks fail.
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

    /**
     * Keeps loaded items of type 1 that have a non-empty link, in list order, and maps each to a
     * RecommendRoomInfo whose id is the number parsed from the link's last path segment.
     */
    public ArrayList<RecommendRoomInfo> getList() {
        ArrayList<RecommendRoomInfo> list = new ArrayList<>();
        if (mList != null && !mList.isEmpty()) {
            //筛选短视频类型
            List<LocalAreaModel> svList = parseSVData(mList, ITEM_TYPE_FOR_SHORT_VIDEO);

            for (int i = 0; i < svList.size(); i++) {
                LocalAreaModel model = svList.get(i);
                String link = model.link;
                if (TextUtils.isEmpty(link)) {
                    continue;
                }
                Uri uri = Uri.parse(link);
                RecommendRoomInfo roomInfo = new RecommendRoomInfo();
                roomInfo.bid = ContentUris.parseId(uri);
                // The thumbnail URL from bgImages is used as the big cover when present; otherwise
                // faceUrlBig is used. The base model below follows the same rule.
                if (model.bgImages != null && model.bgImages.thumb != null) {
                    roomInfo.faceUrlBig = model.bgImages.thumb.url;
                } else {
                    roomInfo.faceUrlBig = model.faceUrlBig;
                }
                RecommendRoomInfo.SVRoomBaseModel mSVRoomBaseModel = new RecommendRoomInfo.SVRoomBaseModel();
                mSVRoomBaseModel.furl = model.faceUrlSmall;
                mSVRoomBaseModel.bid = roomInfo.bid;
                if (model.bgImages != null && model.bgImages.thumb != null) {
                    mSVRoomBaseModel.faceUrlBig = model.bgImages.thumb.url;
                } else {
                    mSVRoomBaseModel.faceUrlBig = model.faceUrlBig;
                }
                mSVRoomBaseModel.content = model.content;
                mSVRoomBaseModel.cn = model.cn;
                mSVRoomBaseModel.sn = model.sn;
                mSVRoomBaseModel.ln = model.ln;
                mSVRoomBaseModel.liked = model.liked;
                mSVRoomBaseModel.videoUrl = model.videoUrl;
                mSVRoomBaseModel.vId = model.vId;
                mSVRoomBaseModel.showing = model.showing;
                mSVRoomBaseModel.attention = model.attention;
                mSVRoomBaseModel.aType = model.aType;
                roomInfo.mSVRoomBaseModel = mSVRoomBaseModel;
                list.add(roomInfo);
            }
        }
        return list;
    }

    /**
     * Copies the item into the channel's model. bgImages and coverImages are both read through
     * changeImageInfo, so a missing one stays null.
     */
    public ShortVideoModel.ArcModel changeArcModel(LocalAreaModel model) {

        ShortVideoModel.ArcModel arc = new ShortVideoModel.ArcModel();
        arc.anchorId = model.anchorId;
        arc.bgImages = changeImageInfo(model.bgImages);
        arc.coverImages = changeImageInfo(model.coverImages);
        arc.faceUrlBig = model.faceUrlBig;
        arc.faceUrlBigHeight = model.faceUrlBigHeight;
        arc.faceUrlBigWidth = model.faceUrlBigWidth;
        arc.faceUrlSmall = model.faceUrlSmall;
        arc.link = model.link;
        arc.location = model.location;
        arc.nickName = model.nickName;
        arc.playNumStr = model.playNumStr;
        arc.type = model.type;
        return arc;
    }

    /**
     * A null wrapper gives null. Otherwise reads source and thumb without null checks, so both
     * images must be set.
     */
    private ShortVideoModel.ImageInfoWrapper changeImageInfo(ShortVideoModel.ImageInfoWrapper bgImages) {
        if (bgImages == null) {
            return null;
        }
        // Builds new image objects, so the channel's model does not share ImageInfo instances with
        // the list item.
        ShortVideoModel.ImageInfoWrapper wrapper = new ShortVideoModel.ImageInfoWrapper();
        wrapper.source = new ShortVideoModel.ImageInfo();
        wrapper.source.width = bgImages.source.width;
        wrapper.source.height = bgImages.source.height;
        wrapper.source.url = bgImages.source.url;

        wrapper.thumb = new ShortVideoModel.ImageInfo();
        wrapper.thumb.width = bgImages.thumb.width;
        wrapper.thumb.height = bgImages.thumb.height;
        wrapper.thumb.url = bgImages.thumb.url;
        return wrapper;
    }

    /**
     * Returns a new list of the non-null entries whose type equals the given type, in input order;
     * a null list gives an empty result.
     */
    public static List<LocalAreaModel> parseSVData(List<LocalAreaModel> list, int type) {
        List<LocalAreaModel> datas = new ArrayList<>();
        if (list != null) {
            for (LocalAreaModel bean : list) {
                if (bean != null) {
                    if (bean.type == type) {
                        datas.add(bean);
                    }
                }
            }
        }
        return datas;
    }

}
