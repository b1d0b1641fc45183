/*
 * Runs a foreground service that owns a floating ball with a three-item menu and a chat and
 * viewer-count feed, driven through static helpers and a local binder. Callers first use start or
 * startAndBind, which send an intent with no "id" extra, so onStartCommand marks the service
 * started and posts a persistent notification. showFloatBall and hideFloatBall then send id 1 or
 * 2, and they do nothing until that has happened. A bound caller gets the instance from
 * LFFloatMenuBinder and supplies the activity, room id and title, a menu listener and a
 * WidgetInstance whose "DagoChannel" plugin feeds onMessage.
 */
package com.youku.youkulive.room.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.protocol.IPlugin;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetShareInfo;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.floatview.FloatBallManager;
import com.youku.youkulive.room.floatview.FloatPermissionManager;
import com.youku.youkulive.room.floatview.FloatScreenRotateEvent;
import com.youku.youkulive.room.floatview.FloatShareViewManager;
import com.youku.youkulive.room.floatview.floatball.FloatBallCfg;
import com.youku.youkulive.room.floatview.menu.FloatMenuCfg;
import com.youku.youkulive.room.floatview.menu.MenuItem;
import com.youku.youkulive.room.floatview.utils.BackGroudSeletor;
import com.youku.live.interactive.utils.DensityUtil;
import com.youku.youkulive.room.util.FloatChatCellUtils;
import com.youku.youkulive.sdk.base.BaseResultDataBean;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.utils.MyLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LFFloatingMenuService extends Service implements DagoChannelPlugin.Receiver {

    /**
     * Value 0 matches the default that onStartCommand reads when the intent has no "id" extra, so
     * a plain start intent takes the foreground branch.
     */
    public static final int START_SERVICE_FOREGROUND = 0;
    public static final int START_SERVICE_SHOW_FLOAT = 1;
    public static final int START_SERVICE_HIDE_FLOAT = 2;
    /**
     * Set true only when onStartCommand handles id 0, and cleared by stop and onDestroy.
     * startService is asynchronous, so right after start this can still be false, and an immediate
     * showFloatBall call is then dropped.
     */
    public static boolean isStarted = false;
    /**
     * Flipped before the intent is delivered, so repeated showFloatBall calls send a single show
     * intent; hideFloatBall and removeAllWindow clear it.
     */
    private static boolean isShowWindow = false;
    private static boolean isBinded = false;
    /**
     * The process id, fixed for the life of the process, so every startForeground call here reuses
     * the same notification slot.
     */
    private static final int NOTIFICATION_ID = android.os.Process.myPid();
    /**
     * Toggled by the camera menu item; it starts false, so the first tap reports true to the
     * listener.
     */
    private boolean isCameraOpen;
    private Activity mActivity;
    private FloatBallManager mFloatballManager;
    private FloatShareViewManager mFloatShareViewManager;
    private long mLiveId;
    private String mLiveTitle;
    private FloatPermissionManager mFloatPermissionManager;
    private LFFloatMenuBinder mMenuBinder;
    private FloatMenulListener mFloatMenulListener;
    private WidgetInstance mInstance;
    private boolean hasAddMessageListener = false;

    /**
     * 开启这个service和显示悬浮球是两个操作，开启后会启动前台通知
     *
     * @param context
     */
    public static void start(Context context) {
        if (!isStarted) {
            Intent intent = new Intent(context, LFFloatingMenuService.class);
            context.startService(intent);
        }
    }

    /**
     * Both the start and the bind go through the application context, so unBind must pass the same
     * connection and also unbinds through the application context. isBinded records whether
     * bindService succeeded, so a failed bind is never unbound.
     */
    public static void startAndBind(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context, LFFloatingMenuService.class);
        if (!isStarted) {
            context.getApplicationContext().startService(intent);
        }
        isBinded = context.getApplicationContext()
            .bindService(intent, connection, BIND_AUTO_CREATE);
    }

    public static void unBind(Context context, ServiceConnection connection) {
        if (isBinded) {
            isBinded = false;
            context.getApplicationContext().unbindService(connection);
        }
    }

    /**
     * Clears isStarted before stopService so later show calls are ignored at once; onDestroy
     * clears it again.
     */
    public static void stop(Context context) {
        if (isStarted) {
            isStarted = false;
            Intent intent = new Intent(context, LFFloatingMenuService.class);
            context.stopService(intent);
        }
    }

    public static void showFloatBall(Context context) {
        if (isStarted) {
            MyLog.i("liulei-Live", "ShowFloatBall=");
            if (!isShowWindow) {
                isShowWindow = true;
                MyLog.i("liulei-Live", "START_SERVICE_SHOW_FLOAT=");
                Intent intent = new Intent(context, LFFloatingMenuService.class);
                intent.putExtra("id", START_SERVICE_SHOW_FLOAT);
                context.startService(intent);
            }
        }
    }

    /**
     * Only sends a hide intent when the service is started and the ball is marked shown; otherwise
     * the call does nothing.
     */
    public static void hideFloatBall(Context context) {
        if (isStarted && isShowWindow) {
            isShowWindow = false;
            Intent intent = new Intent(context, LFFloatingMenuService.class);
            intent.putExtra("id", START_SERVICE_HIDE_FLOAT);
            context.startService(intent);
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void updateViewerNum(String num) {
        if (mFloatballManager != null) {
            mFloatballManager.setViewerNum(num);
        }
    }

    public void updateMessageSwtich() {
        if (mFloatballManager != null) {
            mFloatballManager.updateMessageSwitch();
        }
    }

    public void setRoomInfo(long mLiveId, String mLiveTitle) {
        this.mLiveId = mLiveId;
        this.mLiveTitle = mLiveTitle;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mMenuBinder = new LFFloatMenuBinder();
        initFloatBall();
    }

    /**
     * Sizes are given in dp and converted to pixels: the ball is 60 by 71 dp, anchored
     * left-bottom, the menu radius is 120 dp and each button 40 dp. Menu items are added and built
     * before the permission adapter is attached.
     */
    private void initFloatBall() {
        int height = DensityUtil.dip2px(this, 71);
        int width = DensityUtil.dip2px(this, 60);
        Drawable icon = BackGroudSeletor.getdrawble("lf_float_menu_icon", this);
        FloatBallCfg ballCfg = new FloatBallCfg(width, height, icon, FloatBallCfg.Gravity.LEFT_BOTTOM, false);
        ballCfg.layoutId = R.layout.lf_float_ball_layout;
        ballCfg.setHideHalfLater(false);
        int menuRadius = DensityUtil.dip2px(this, 120);
        int buttonRadius = DensityUtil.dip2px(this, 40);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuRadius, buttonRadius);
        MyLog.d("liulei", "W = " + ballCfg.mWidth + "    H = " + ballCfg.mHeight);
        mFloatballManager = new FloatBallManager(getApplicationContext(), ballCfg, menuCfg);
        mFloatballManager.setOnFloatBallClickListener(
            new FloatBallManager.OnFloatBallClickListener() {
                @Override
                public void onFloatBallClick() {
                }

                @Override
                public void onShareClick() {
                    doShare(mLiveId, mLiveTitle);
                }

            });
        addFloatMenuItem();
        setFloatPermission();
    }

    /**
     * onRequestFloatBallPermission always answers true, while the actual check and request are
     * handed to FloatPermissionManager.
     */
    private void setFloatPermission() {
        mFloatPermissionManager = new FloatPermissionManager();
        mFloatballManager.setPermission(new FloatBallManager.IFloatBallPermission() {

            @Override
            public boolean onRequestFloatBallPermission() {
                return true;
            }

            @Override
            public boolean hasFloatBallPermission(Context context) {
                return mFloatPermissionManager.checkPermission(context);
            }

            @Override
            public void requestFloatBallPermission(Activity activity) {
                mFloatPermissionManager.applyPermission(activity);
            }
        });
    }

    /**
     * Items are added in this order (back to room, share, camera toggle), and buildMenu runs after
     * all of them.
     */
    private void addFloatMenuItem() {
        MenuItem personItem = new MenuItem(getResources().getDrawable(R.drawable.lf_float_icon_back)) {

            @Override
            public void action() {
                mFloatballManager.closeMenu();
                // NEW_TASK is needed because the activity is started from a Service context rather
                // than an activity; SINGLE_TOP reuses the room activity if it is already on top.
                Intent intent = new Intent(LFFloatingMenuService.this, ActorRoomActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        };
        MenuItem walletItem = new MenuItem(getResources().getDrawable(R.drawable.lf_float_icon_share)) {

            @Override
            public void action() {
                doShare(mLiveId, mLiveTitle);
                mFloatballManager.closeMenu();
            }
        };
        MenuItem settingItem = new MenuItem(getResources().getDrawable(R.drawable.lf_float_camera_icon)) {

            @Override
            public void action() {
                mFloatballManager.closeMenu();
                // The flag is toggled before the listener hears it. handleVideoWindow then starts
                // the video service if it is not started and stops it otherwise, so the flag and
                // the window stay in step only while nothing else starts or stops that service.
                isCameraOpen = !isCameraOpen;
                if (mFloatMenulListener != null) {
                    mFloatMenulListener.onCameraOpenClick(isCameraOpen);
                }
               LFFloatingVideoService.handleVideoWindow(LFFloatingMenuService.this);
            }
        };
        mFloatballManager.addMenuItem(personItem)
            .addMenuItem(walletItem)
            .addMenuItem(settingItem)
            .buildMenu();
    }

    /**
     * Does nothing until setActivity has supplied an activity. The share view manager is created
     * on first use and reused after that. The share data arrives asynchronously, and each missing
     * field falls back to a default: a fixed title and description, a room URL built from liveId,
     * and an empty image URL.
     */
    private void doShare(long liveId, String liveTitle) {
        if (mActivity != null) {
            if (mFloatShareViewManager == null) {
                mFloatShareViewManager = new FloatShareViewManager(getApplicationContext(), mActivity);
            }
            GetShareInfo.request(liveId, liveTitle, new GeneralCallback<GetShareInfo.Result>() {
                @Override
                public void onSuccess(GetShareInfo.Result result) {
                    ShareInfo info = new ShareInfo();
                    info.setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                        .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                        .setTitle(result != null && result.data != null && result.data.data != null && result.data.data.name != null ? result.data.data.name : "优直播")
                        .setDescription(result != null && result.data != null && result.data.data != null && result.data.data.description != null ? result.data.data.description : "直播精彩世界")
                        .setUrl(result != null && result.data != null && result.data.data != null && result.data.data.url != null ? result.data.data.url : "http://vku.youku.com/live/ilproom?id="+liveId)
                        .setImageUrl(result != null && result.data != null && result.data.data != null && result.data.data.imgUrl != null ? result.data.data.imgUrl : "")
                        .setContentId(String.valueOf(liveId));
                    mFloatShareViewManager.setData(info, liveId);
                    mFloatShareViewManager.show();
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    // Only the error code is shown to the user; errMsg is not displayed.
                    ToastUtil.showToast(LFFloatingMenuService.this, errCode);
                }
            });
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder created in onCreate.
        return mMenuBinder;
    }

    /**
     * Removes the overlay windows, detaches from the current instance's channel plugin, and
     * removes the foreground notification with stopForeground(true).
     */
    @Override
    public void onDestroy() {
        MyLog.d("liulei-live", "service onDestroy");
        isStarted = false;
        removeAllWindow();
        if (mInstance != null) {
            IPlugin plugin = mInstance.findPluginByName("DagoChannel");
            if (plugin instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) plugin).removeListener(this);
            }
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Hides the ball and releases it. The ball is created only in onCreate, so after this a new
     * service instance is needed to show it again.
     */
    private void removeAllWindow() {
        if (mFloatballManager != null) {
            isShowWindow = false;
            mFloatballManager.hide();
            mFloatballManager.getFloatBall().release();
        }
        if (mFloatShareViewManager != null) {
            mFloatShareViewManager.hide();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, keeps id at 0, so the service
        // re-enters the foreground path and posts the notification again.
        int id = 0;
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
        }
        if (id == 0) {
            isStarted = true;
            startForeground();
        } else if (id == START_SERVICE_SHOW_FLOAT) {
            // Ids other than 0, 1 and 2 fall through and are ignored.
            mFloatballManager.show();
        } else if (id == START_SERVICE_HIDE_FLOAT) {
            MyLog.d("liulei-live", "START_SERVICE_HIDE_FLOAT");
            mFloatballManager.hide();

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForeground() {
        String NOTIFICATION_CHANNEL_ID = "";
        // From Android O on, a notification channel must exist before startForeground is called
        // with its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = createNotificationChannel(
                "my_service", "My Background Service");
        }
        startForeground(NOTIFICATION_ID, getNotification(NOTIFICATION_CHANNEL_ID));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private String createNotificationChannel(String channelId, String channelName) {
        // IMPORTANCE_NONE keeps the channel silent; the description reuses the channel name.
        NotificationChannel chan = new NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        chan.setDescription(channelName);
        NotificationManager service = getSystemService(NotificationManager.class);
        service.createNotificationChannel(chan);
        return channelId;
    }

    /**
     * Tapping the notification opens the room activity. The PendingIntent uses request code 0 with
     * FLAG_UPDATE_CURRENT, so repeated builds update one pending intent instead of adding more.
     */
    private Notification getNotification(String channelId) {
        Intent intent = new Intent(this, ActorRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.yklive_icon_starlive)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.yklive_icon_starlive))
            .setContentTitle("优酷直播助手")
            .setContentText("正在录屏直播...")
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setDefaults(Notification.DEFAULT_ALL)
            .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // FLAG_NO_CLEAR is ORed onto the built flags so the user cannot clear the notification
        // with a swipe.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /**
     * The current display rotation is published as a FloatScreenRotateEvent on the default
     * EventBus, for whatever subscribers have registered.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int deviceRotation = ((WindowManager) getSystemService(WINDOW_SERVICE))
            .getDefaultDisplay().getRotation();
        FloatScreenRotateEvent event = new FloatScreenRotateEvent();
        event.rotate = deviceRotation;
        EventBus.getDefault().post(event);
    }

    public void setFloatMenuListner(FloatMenulListener listner) {
        this.mFloatMenulListener = listner;
    }

    public void setWidgetInstance(WidgetInstance instance) {
        // Detaches only when a listener was actually added to a different previous instance.
        // Passing the same instance again does nothing, because hasAddMessageListener is still
        // true. Passing null detaches the old listener and attaches nothing.
        if (mInstance != null && mInstance != instance && hasAddMessageListener) {
            IPlugin oldPlugin = mInstance.findPluginByName("DagoChannel");
            if (oldPlugin instanceof DagoChannelPlugin) {
                ((DagoChannelPlugin) oldPlugin).removeListener(this);
            }
            hasAddMessageListener = false;
        }
        mInstance = instance;
        if (mInstance != null) {
            IPlugin plugin = mInstance.findPluginByName("DagoChannel");
            // The listener is attached to one instance at a time. A different instance first
            // detaches it from the previous one, then listens to the new one.
            if (plugin instanceof DagoChannelPlugin && !hasAddMessageListener) {
                MyLog.d("liulei-chat", "float setWidgetInstance");
                hasAddMessageListener = true;
                ((DagoChannelPlugin) plugin).addListener(this);
            }
        }
    }

    /**
     * "usercount" messages only update the viewer count. Any other type is parsed into cells, and
     * each cell is added under the message's own type. A null message or a null cell list is
     * ignored.
     */
    @Override
    public void onMessage(DagoChannelPlugin.Message message) {
        MyLog.d("liulei-chat", "DagoChannelPlugin.Message = " + message);
        if (message != null) {
            if ("usercount".equals(message.msgType)) {
                String viewnerNum = FloatChatCellUtils.parseUsercount(message);
                mFloatballManager.setViewerNum(viewnerNum);
            } else {
                List<DagoCell> list = FloatChatCellUtils.parseCell(message);
                if (list != null) {
                    for (DagoCell item : list) {
                        mFloatballManager.addMessage(message.msgType, item);
                    }
                }
            }
        }
    }

    /**
     * Callback for menu actions; the camera item reports the new toggled state through
     * onCameraOpenClick.
     */
    public interface FloatMenulListener {
        void onDeviceRotate(int rotate);

        void onCameraOpenClick(boolean isCameraOpen);
    }

    /**
     * In-process binder only; getService returns the live service object, so callers reach its
     * setters directly.
     */
    public class LFFloatMenuBinder extends Binder {
        public LFFloatingMenuService getService() {
            return LFFloatingMenuService.this;
        }
    }

}
