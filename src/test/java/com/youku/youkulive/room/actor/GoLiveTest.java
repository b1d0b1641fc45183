package com.youku.youkulive.room.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.orange.OrangeConfig;
import com.taobao.weex.WXSDKInstance;
import com.youku.messagecenter.activity.MessageImSignIn;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.response.MessageSendResponse;
import com.youku.youkulive.room.dialog.AuthDialog;
import com.youku.youkulive.room.dialog.LiveToolsDialog;
import com.youku.youkulive.room.manager.LiveToolsManager;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;
import com.youku.youkulive.room.dialogfragment.ShowRecordMoreDialogFragment;
import com.youku.youkulive.room.host.ShadowFaceDetection;
import com.youku.youkulive.room.host.ShadowMediaEngineJNI;
import com.youku.youkulive.room.host.ShadowRtmpSender;
import com.youku.youkulive.room.host.ShadowRtmpUploaderJni;
import com.youku.youkulive.room.scan.ActorScanCaptureFragment;
import com.youku.youkulive.room.service.LFFloatingMenuService;
import com.youku.youkulive.room.service.LFFloatingVideoService;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.VerifyService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.serviceimpl.VerifyServiceImpl;
import com.youku.youkulive.weex.YKLSWeex;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The anchor's room against a local MTop gateway: going live and ending, the scan page and screen projection,
 * screen-record live with its floating services. The media engines run without their native libraries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaEngineJNI.class, ShadowFaceDetection.class, ShadowRtmpSender.class, ShadowRtmpUploaderJni.class})
public class GoLiveTest {
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();
    private HttpServer server;
    private final List<String> asked = new ArrayList<>();
    private final Map<String, String> answers = new HashMap<>();

    private static String answer(String api) {
        switch (api) {
            case "mtop.youku.yklive.yk.youlb.getBizInfo":
                return "{\"auth\":true,\"liveId\":777,\"name\":\"周末一起唱歌\",\"imgUrl\":\"http://127.0.0.1:1/c169.jpg\","
                        + "\"img11BUrl\":\"http://127.0.0.1:1/c11.jpg\",\"imgW9H16Url\":\"http://127.0.0.1:1/c916.jpg\","
                        + "\"mode\":{\"camera\":[{\"categoryId\":3,\"categoryName\":\"唱歌\",\"gear\":2,\"landscape\":[0]}],"
                        + "\"shareScreen\":[{\"categoryId\":5,\"categoryName\":\"游戏\",\"gear\":2}]},"
                        + "\"gearDes\":[{\"gear\":2,\"gearName\":\"高清\",\"width\":720,\"height\":1280,\"fps\":20}]}";
            case "mtop.youku.yklive.common.pugc.identification.list":
                return "[]";
            case "mtop.youku.yklive.yk.youlb.instanceRoom":
                return "{\"liveId\":777}";
            case "mtop.youku.live.com.pushStreamInfo":
                return "{\"liveId\":777,\"pushStreamDtoList\":[{\"streamType\":\"rtmp\",\"name\":\"s777\","
                        + "\"rtmpStreamUrl\":\"rtmp://127.0.0.1:1/live/s777\"}]}";
            case "mtop.youku.live.com.start":
                return "{\"screenId\":9001,\"startTime\":1700000000000}";
            case "mtop.youku.live.com.end":
                return "{}";
            case "mtop.youku.yklive.yk.youlb.getStatistics":
                return "{\"liveId\":777,\"allowRecordCode\":200,\"statInfos\":[{\"name\":\"观看人数\",\"stat\":\"1024\"}]}";
            default:
                return null;
        }
    }

    @Before
    public void gateway() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", ex -> {
            String api = ex.getRequestURI().getPath().split("/")[2];
            synchronized (asked) {
                asked.add(api);
            }
            String data = answer(api);
            data = answers.containsKey(api) ? answers.get(api) : data == null ? "{}" : "{\"status\":200,\"msg\":\"ok\",\"data\":" + data + "}";
            byte[] b = ("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        MessageImSignIn.signOut();
        server.stop(0);
        System.clearProperty("mtop.gateway");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static Fragment shown(ActorRoomActivity room, String tag) {
        return room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The pre-show page's scan button opens the screen-projection scan page. */
    private static ActorScanCaptureFragment scanPage(ActorRoomActivity room) throws InterruptedException {
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.iv_scan_qrcode).performClick();
        until(() -> shown(room, "tag_scan") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (ActorScanCaptureFragment) shown(room, "tag_scan");
    }

    /** The phone creates the floating menu service for a bind (BIND_AUTO_CREATE) and hands over its binder. */
    private static ServiceController<LFFloatingMenuService> bindable(Context room) {
        Intent service = new Intent(room, LFFloatingMenuService.class);
        ServiceController<LFFloatingMenuService> menu = Robolectric.buildService(LFFloatingMenuService.class, service).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                service.getComponent(), menu.get().onBind(service));
        return menu;
    }

    /** The view of this id in the windows the app has added (floating ball, share panel, camera). */
    private static View window(Context context, int id) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.findViewById(id) != null) return v.findViewById(id);
        }
        return null;
    }

    /** Taps the view showing this text in the top dialog's window. */
    private static void tap(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue(text, v != null);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Start: business info, identity, room, push stream, countdown, start; the live page replaces the
     * pre-show page. Its toolbar's more button (the page's ykls-toolBar module) opens the tools, whose
     * mute button mutes. Back asks to end; 结束 ends the live and the post-show page shows the statistics;
     * 返回首页 goes back to the pre-show page.
     */
    @Test
    public void goLiveUseToolsAndEnd() throws Exception {
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> shown(room, "tag_liveing") != null);
        assertTrue(asked.toString(), shown(room, "tag_liveing") instanceof WidgetFragment);
        assertTrue(asked.toString(), asked.contains("mtop.youku.live.com.start"));

        YKLSWeex.registerAll();
        new WXSDKInstance(room).callModuleMethod("ykls-toolBar", "showToolBar");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveToolsDialog);
        boolean muted = LiveToolsManager.getInstance().isMute();
        ShadowDialog.getLatestDialog().findViewById(R.id.tools_muted).performClick();
        assertEquals(!muted, LiveToolsManager.getInstance().isMute());

        room.onBackPressed();
        tap("结束");
        until(() -> shown(room, "tag_post") != null && asked.contains("mtop.youku.yklive.yk.youlb.getStatistics"));
        shadowOf(Looper.getMainLooper()).idle();
        PostActorInfoFragment post = (PostActorInfoFragment) shown(room, "tag_post");
        GridView stats = post.getView().findViewById(R.id.gv);
        until(() -> stats.getAdapter().getCount() > 0);
        View cell = stats.getAdapter().getView(0, null, stats);
        assertEquals("1024", ((TextView) cell.findViewById(R.id.statTv)).getText().toString());
        assertEquals("观看人数", ((TextView) cell.findViewById(R.id.descTv)).getText().toString());

        post.getView().findViewById(R.id.backBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(room, "tag_pre") instanceof PreShowFragment);
    }

    /**
     * A signed-in anchor goes live: the live page starts the IM with the user (its database off in Orange,
     * as this host lacks it), so a message the user sends is the user's and goes to the server.
     */
    @Test
    public void goingLiveStartsTheImWithTheSignedInUser() throws Exception {
        MessageImSignIn.imDbOff(orangeDir);
        MessageImSignIn.signIn(answers, "42");
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> shown(room, "tag_liveing") != null);

        MessageSendRequest message = new MessageSendRequest();
        message.setChatId(IMSDKUtils.getChatId("1", "1", 1, "42", 1, "200", 1));
        message.setMsgContent("{\"text\":\"在吗\"}");
        message.setMsgContentType(1);
        message.setMsgTemplateId(1);
        List<String> senders = new ArrayList<>();
        IMManager.getInstance().sendMessage(message, new IMCallback<MessageSendResponse>() {
            public void onSuccess(MessageSendResponse response) { senders.add(response.getMessageEntity().getSenderId()); }
            public void onFail(String code, String msg) { senders.add(msg); }
        });
        until(() -> !senders.isEmpty() && asked.contains("mtop.youku.im.message.send"));
        assertEquals("42", senders.get(0));
        assertTrue(asked.toString(), asked.contains("mtop.youku.im.message.send"));
    }

    /**
     * The scan button opens the screen-projection scan page; a code that is not a screen link is
     * refused, a screen link is tried (nothing answers here, so it fails and the scan view returns);
     * back goes to the pre-show page.
     */
    @Test
    public void scanPageTriesAScreenLinkAndBackReturns() throws Exception {
        ActorRoomActivity room = ActorRoomTest.open();
        ActorScanCaptureFragment scan = scanPage(room);

        scan.onResultCallback("https://example.com/not-a-screen");
        assertEquals("二维码无效，请重新扫码", ShadowToast.getTextOfLatestToast());
        scan.onResultCallback("rtmp://127.0.0.1/screen/s1");
        TextView state = scan.getView().findViewById(R.id.tv_connect_state);
        assertEquals("连接中", state.getText().toString());
        until(() -> "投屏失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("投屏失败，请重试", ShadowToast.getTextOfLatestToast());

        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(room, "tag_pre") instanceof PreShowFragment);
    }

    /**
     * Screen projection from the scan page: a screen link whose host answers, 开始投屏, the phone grants the
     * screen capture; the projection starts the floating menu service, which goes foreground with its
     * notification and gets the room; 结束投屏 stops it.
     */
    @Test
    public void projectionRunsTheFloatingMenuService() throws Exception {
        ActorRoomActivity room = ActorRoomTest.open();
        ActorScanCaptureFragment scan = scanPage(room);
        TextView state = scan.getView().findViewById(R.id.tv_connect_state);
        try (ServerSocket screen = new ServerSocket(1933, 1, InetAddress.getByName("127.0.0.1"))) {
            scan.onResultCallback("rtmp://127.0.0.1/screen/s1");
            until(() -> "连接成功".contentEquals(state.getText()));
        }
        assertEquals("连接成功", state.getText().toString());

        ServiceController<LFFloatingMenuService> menu = bindable(room);
        scan.getView().findViewById(R.id.tv_start_screen_projection).performClick();
        Intent ask = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(ask, Activity.RESULT_OK, new Intent());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LFFloatingMenuService.class.getName(), start.getComponent().getClassName());
        menu.withIntent(start).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Notification note = shadowOf(menu.get()).getLastForegroundNotification();
        assertEquals("正在录屏直播...", shadowOf(note).getContentText().toString());
        assertEquals("返回手机桌面", ((TextView) scan.getView().findViewById(R.id.tv_start_screen_projection)).getText().toString());

        scan.getView().findViewById(R.id.tv_stop_screen_projection).performClick();
        assertEquals(LFFloatingMenuService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals("开始投屏", ((TextView) scan.getView().findViewById(R.id.tv_start_screen_projection)).getText().toString());
        menu.destroy(); // stopped and unbound, the phone destroys it
    }

    /** Orange's definition switch off hides the pre-show page's definition button, even for a category with gears. */
    @Test
    public void definitionSwitchOffHidesTheDefinitionButton() throws Exception {
        System.setProperty(OrangeConfig.DIR_PROPERTY, orangeDir.getRoot().getPath());
        File config = new File(orangeDir.getRoot(), LFActorDataUtil.SERVER_NAME + ".json");
        Files.write(config.toPath(), "{\"definition_swtich_open\":\"0\"}".getBytes("UTF-8"));
        OrangeConfig.getInstance().forceCheckUpdate();
        answers.put("mtop.youku.yklive.yk.youlb.getBizInfo", "{\"status\":200,\"data\":"
                + answer("mtop.youku.yklive.yk.youlb.getBizInfo").replace("\"gear\":2,\"landscape\"", "\"gear\":2,\"showGears\":true,\"landscape\"") + "}");
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> room.getActorRoomController().getBizInfo() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, room.findViewById(R.id.tv_definition_selection).getVisibility());
        Files.delete(config.toPath());
        OrangeConfig.getInstance().forceCheckUpdate();
    }

    /** On the scan page, a definition picked stays when the definition list is closed with 取消. */
    @Test
    public void scanDefinitionCancelKeepsThePickedDefinition() throws Exception {
        ActorScanCaptureFragment scan = scanPage(ActorRoomTest.open());
        TextView definition = scan.getView().findViewById(R.id.tv_definition_selection);
        definition.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lf_dialog_definition_hd).performClick();
        definition.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lf_dialog_definition_cancel).performClick();
        assertEquals("高清", definition.getText().toString());
    }

    /**
     * Screen-record live: the record tab, start, the phone grants drawing over apps and the screen
     * capture; the live page runs the floating menu service. Its more button opens the record tools,
     * whose camera item opens the floating camera window (LFFloatingVideoService).
     */
    @Test
    public void screenRecordLiveOpensTheFloatingCamera() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActorRoomActivity room = ActorRoomTest.open();
        ServiceController<LFFloatingMenuService> menu = bindable(room);
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.tv_live_type_record).performClick();
        room.findViewById(R.id.btn_start_live).performClick();
        shadowOf(room).getNextStartedActivityForResult(); // this room's own start, from JumpActivity
        until(() -> shadowOf(room).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(room).getNextStartedActivityForResult().intent;
        Bundle projection = new Bundle();
        projection.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        shadowOf(room).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtras(projection));
        until(() -> shown(room, "tag_liveing") != null);
        assertTrue(asked.toString(), shown(room, "tag_liveing") instanceof WidgetFragment);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LFFloatingMenuService.class.getName(), start.getComponent().getClassName());
        menu.withIntent(start).startCommand(0, 1);

        YKLSWeex.registerAll();
        new WXSDKInstance(room).callModuleMethod("ykls-toolBar", "showToolBar");
        shadowOf(Looper.getMainLooper()).idle();
        ShowRecordMoreDialogFragment more = (ShowRecordMoreDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag("ShowMoreDialogFragment");
        more.getDialog().findViewById(R.id.lf_actor_open_camera).performClick();
        Intent camera;
        do { // the menu service's own commands come first
            camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (camera != null && !camera.getComponent().getClassName().equals(LFFloatingVideoService.class.getName()));
        assertTrue(camera != null);
        ServiceController<LFFloatingVideoService> videoService = Robolectric.buildService(LFFloatingVideoService.class, camera).create().startCommand(0, 1);
        LFFloatingVideoService video = videoService.get();
        assertTrue(LFFloatingVideoService.isStarted);
        assertTrue(window(video, R.id.root_view) != null);
        videoService.destroy();
        menu.destroy();
    }

    /** A floating menu service that already runs (as after a restart) still hands its binder to a page that binds it. */
    @Test
    public void aRunningFloatingMenuServiceIsStillBound() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LFFloatingMenuService> menu = bindable(app).startCommand(0, 1);
        List<LFFloatingMenuService> bound = new ArrayList<>();
        LFFloatingMenuService.startAndBind(app, new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) { bound.add(((LFFloatingMenuService.LFFloatMenuBinder) service).getService()); }
            public void onServiceDisconnected(ComponentName name) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bound.size());
        menu.destroy();
    }

    /** The floating ball's share, answered without a link: 复制链接 copies the room's own link, by its live id. */
    @Test
    public void floatingShareWithoutALinkCopiesTheRoomsLink() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        answers.put("mtop.youku.yklive.yk.youlb.getShareInfo", "{\"status\":200,\"data\":{\"name\":\"周末一起唱歌\"}}");
        ActorRoomActivity room = ActorRoomTest.open();
        ServiceController<LFFloatingMenuService> menu = bindable(room);
        menu.get().setActivity(room);
        menu.get().setRoomInfo(777, "周末一起唱歌");
        menu.withIntent(new Intent().putExtra("id", LFFloatingMenuService.START_SERVICE_SHOW_FLOAT)).startCommand(0, 1);
        window(room, R.id.lf_float_ball_share).performClick();
        until(() -> window(room, R.id.layout_share) != null);
        GridView targets = (GridView) window(room, R.id.layout_share);
        targets.performItemClick(null, targets.getAdapter().getCount() - 1, 0); // 复制链接, always the last
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://vku.youku.com/live/ilproom?id=777", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu.destroy();
    }

    /**
     * Screen-record start without the overlay grant: 确定 opens the phone's overlay settings, which come back
     * with no result data once granted; the start goes on to ask for the screen capture.
     */
    @Test
    public void overlayGrantFromSettingsGoesOnToTheScreenCapture() throws Exception {
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.tv_live_type_record).performClick();
        room.findViewById(R.id.btn_start_live).performClick();
        shadowOf(room).getNextStartedActivityForResult(); // this room's own start, from JumpActivity
        until(() -> ShadowDialog.getLatestDialog() != null);
        tap("确定");
        Intent settings = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(room).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent capture = RuntimeEnvironment.getApplication().getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
        assertEquals(capture.getComponent(), shadowOf(room).getNextStartedActivityForResult().intent.getComponent());
    }

    /** A business-info answer without its data is refused with its toast, and the room stays up. */
    @Test
    public void bizInfoWithoutDataIsRefused() throws Exception {
        answers.put("mtop.youku.yklive.yk.youlb.getBizInfo", "null");
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> "result is null".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("result is null", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(room, "tag_pre") instanceof PreShowFragment);
    }

    /**
     * The start rules: without covers, and with a title under five characters, the start stops with
     * its toast and asks the server nothing; a title typed long enough starts the room.
     */
    @Test
    public void startRulesStopAStartWithoutCoverOrWithAShortTitle() throws Exception {
        answers.put("mtop.youku.yklive.yk.youlb.getBizInfo", "{\"status\":200,\"data\":{\"auth\":true,\"liveId\":777,\"name\":\"唱歌\","
                + "\"mode\":{\"camera\":[{\"categoryId\":3,\"categoryName\":\"唱歌\",\"gear\":2}]}}}");
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请上传封面才能开播哦", ShadowToast.getTextOfLatestToast());

        answers.put("mtop.youku.yklive.yk.youlb.getBizInfo", "{\"status\":200,\"data\":"
                + answer("mtop.youku.yklive.yk.youlb.getBizInfo").replace("周末一起唱歌", "唱歌") + "}");
        room.getActorRoomController().requestYKBizInfo(null);
        until(() -> room.getActorRoomController().getLiveCoverW16H9Url() != null);
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> "直播标题最少五个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("直播标题最少五个字", ShadowToast.getTextOfLatestToast());
        assertTrue(asked.toString(), !asked.contains("mtop.youku.yklive.yk.youlb.instanceRoom"));

        ((TextView) room.findViewById(R.id.et_live_title)).setText("周末一起来唱歌");
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> asked.contains("mtop.youku.yklive.yk.youlb.instanceRoom"));
        assertTrue(asked.toString(), asked.contains("mtop.youku.yklive.yk.youlb.instanceRoom"));
    }

    /** The room is already live from another device: the push stream answer 400601 stops the start with its dialog. */
    @Test
    public void liveOnAnotherDeviceStopsTheStart() throws Exception {
        answers.put("mtop.youku.live.com.pushStreamInfo", "{\"status\":400601,\"msg\":\"已开播\"}");
        ActorRoomActivity room = ActorRoomTest.open();
        until(() -> room.getActorRoomController().getBizInfo() != null);
        room.findViewById(R.id.btn_start_live).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在其他端已经开播，需要结束正在进行的开播，才能执行此操作") != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在其他端已经开播，需要结束正在进行的开播，才能执行此操作") != null);
        assertTrue(asked.toString(), !asked.contains("mtop.youku.live.com.start"));
        assertTrue(shown(room, "tag_pre") instanceof PreShowFragment);
    }

    /**
     * The real-name verification answers on the route the room gave it (yklive://actor?result=…): it comes
     * back to this room (single task), which shows the answer: the failure with its reason, the success
     * with the anchor's card marked certified.
     * (Still uncertified, the room has asked for the verification from its business info.)
     */
    @Test
    public void verificationAnswerComesBackToTheRoom() throws Exception {
        answers.put("mtop.youku.yklive.yk.youlb.getBizInfo", "{\"status\":200,\"data\":"
                + answer("mtop.youku.yklive.yk.youlb.getBizInfo").replace("\"auth\":true", "\"auth\":false") + "}");
        ActivityController<ActorRoomActivity> room = ActorRoomTest.start();
        until(() -> room.get().getActorRoomController().getBizInfo() != null);
        Application app = RuntimeEnvironment.getApplication();
        YKLiveService.getService(RouterService.class).go(app, Uri.parse("yklive://actor?result=false&uuid=u1&verify=认证未通过&error=0"));
        Intent back = shadowOf(app).getNextStartedActivity();
        ActivityInfo target = app.getPackageManager().resolveActivity(back, 0).activityInfo;
        assertEquals(ActorRoomActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        room.newIntent(back);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthDialog);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textContent)).getText().toString();
        assertTrue(shown, shown.contains("认证未通过"));

        YKLiveService.getService(RouterService.class).go(app, Uri.parse("yklive://actor?result=true"));
        room.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("已认证", ((TextView) room.get().findViewById(R.id.tv_medal)).getText().toString());
    }

    /** The room's retry (再试一次) refused by the server without a reason: the room shows the default reason. */
    @Test
    public void verificationRefusedWithoutAReasonShowsTheDefaultOne() throws Exception {
        answers.put("mtop.youku.yklive.common.identification.start",
                "{\"status\":500,\"data\":{\"certifyId\":\"c1\",\"certifyUrl\":\"http://127.0.0.1:1/v\"}}");
        ActivityController<ActorRoomActivity> room = ActorRoomTest.start();
        Application app = RuntimeEnvironment.getApplication();
        YKLiveService.getService(VerifyService.class).doVerifyWithAlipay(room.get(), Uri.parse("yklive://actor?result=true"),
                Uri.parse("yklive://actor?result=false"));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        room.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals(VerifyServiceImpl.STATUS_ERROR_START_FAIL_WITH_START_INFO,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textContent)).getText().toString());
    }
}
