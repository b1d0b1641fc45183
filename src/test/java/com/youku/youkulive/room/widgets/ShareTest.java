/*
 * Robolectric tests that show the ShareDialog and the SharePanel fragment in bare activities, tap
 * their cells, and check the resulting toasts, clipboard contents and EventBus share events. setUp
 * runs before each test, so every dialog and panel is built after the room services and the base
 * widget configuration are in place. The panel tests add the fragment with commitNow and then idle
 * the main looper, so its dialog and grid exist before they are read. The WeChat test registers a
 * package with the shadow package manager. It then sends the channel's response broadcast by hand
 * and checks that a cancelled send posts no success event.
 */
package com.youku.youkulive.room.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.share.sdk.sharechannel.BaseShareWeixinChannel;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.room.RoomServices;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.dialog.ShareDialog;
import com.youku.youkulive.room.widgets.share.SharePanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Sharing the room: the anchor's share dialog and the share panel, on a device without the share apps (or one test's WeChat). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Shared by the dialog test and the copy-link test; the copy test expects exactly this URL on
     * the clipboard, so changing it means changing that assertion too.
     */
    private final ShareInfo info = new ShareInfo().setTitle("今晚直播").setUrl("https://live.example/room/88").setContentId("88");

    @Before
    public void setUp() {
        // Runs before every test, ahead of the base widget setup below; the cast relies on
        // RuntimeEnvironment's application being an Application.
        RoomServices.install();
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
    }

    @Test
    public void dialogAsksForWechatFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity, info);
        dialog.setData("s1", "88");
        dialog.show();
        // No Weibo app is installed on the test device, and the dialog is expected to hide the
        // Weibo cell.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_sina_weibo).getVisibility());

        // With no WeChat package installed, tapping the WeChat-friends cell is expected only to
        // toast the install prompt.
        dialog.findViewById(R.id.share_wechat_friends).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelCopiesTheLink() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharePanel panel = SharePanel.newInstance(info, 100);
        activity.getSupportFragmentManager().beginTransaction().add(panel, "share").commitNow();
        // commitNow adds the fragment synchronously, and idling the main looper then runs any
        // posted work, so getDialog and its grid are ready to read.
        ShadowLooper.idleMainLooper();
        GridView grid = panel.getDialog().findViewById(R.id.layout_share);
        // The copy-link cell is expected to be the grid's last cell; for a grid of n cells that is
        // position n - 1, and getView builds that cell fresh from the adapter.
        int last = grid.getAdapter().getCount() - 1;
        View cell = grid.getAdapter().getView(last, null, grid);
        assertEquals("复制链接", ((TextView) cell).getText().toString());

        // performItemClick reaches the grid's item-click listener with position and id both set to
        // last, as a tap on that cell would.
        grid.performItemClick(cell, last, last);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the share info's URL unchanged as its first item.
        assertEquals("https://live.example/room/88", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
    }

    /** What the room hears of a share: each share-success event posted. */
    public static class Heard {
        /**
         * The mType of each ViewerShareSuccessEvent, in posting order; the EventBus default
         * instance finds the handler by its onEvent name.
         */
        final List<Integer> shares = new ArrayList<>();

        public void onEvent(ViewerLiveEvents.ViewerShareSuccessEvent event) {
            shares.add(event.mType);
        }
    }

    /**
     * A room share to WeChat that does not go out is no share of the room: WeChat here refuses the send (it is
     * not the signed app), then answers that the user cancelled.
     */
    @Test
    public void panelShareCancelledInWechatIsNoSuccess() {
        // Registering this package info with the shadow package manager makes a com.tencent.mm
        // package appear installed, carrying a one-byte signature.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("roomId", "88");
        // Unlike info, this share carries a source id, a web output type and a roomId extra
        // alongside the same title, URL and content id.
        ShareInfo room = new ShareInfo().setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                .setTitle("今晚直播").setUrl("https://live.example/room/88").setContentId("88").setExtraInfo(extra);
        Heard heard = new Heard();
        // Registered before the panel opens so that any success event from the click or from the
        // response is caught; the finally block unregisters it so the default bus does not keep
        // this receiver into later tests.
        EventBus.getDefault().register(heard);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SharePanel panel = SharePanel.newInstance(room, 100);
            activity.getSupportFragmentManager().beginTransaction().add(panel, "share").commitNow();
            ShadowLooper.idleMainLooper();
            GridView grid = panel.getDialog().findViewById(R.id.layout_share);
            View cell = grid.getAdapter().getView(0, null, grid);
            assertEquals("微信", ((TextView) cell).getText().toString());

            grid.performItemClick(cell, 0, 0);
            ShadowLooper.idleMainLooper();
            // No event may arrive from the click alone, before any response comes back.
            assertEquals("[]", heard.shares.toString());
            // sendBroadcastSync delivers the user-cancel response at once on this thread to any
            // local receiver for the channel's response action; the looper is idled afterwards to
            // run work the receiver posts.
            LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(BaseShareWeixinChannel.ACTION_ON_RESPONSE)
                    .putExtra(BaseShareWeixinChannel.EXTRA_ERROR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL));
            ShadowLooper.idleMainLooper();
            assertEquals("[]", heard.shares.toString());
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }
}
