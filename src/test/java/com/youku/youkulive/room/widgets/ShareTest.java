package com.youku.youkulive.room.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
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

/** Sharing the room: the anchor's share dialog and the share panel, on a device without the share apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final ShareInfo info = new ShareInfo().setTitle("今晚直播").setUrl("https://live.example/room/88").setContentId("88");

    @Before
    public void setUp() {
        RoomServices.install();
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
    }

    @Test
    public void dialogAsksForWechatFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity, info);
        dialog.setData("s1", "88");
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.share_sina_weibo).getVisibility());

        dialog.findViewById(R.id.share_wechat_friends).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelCopiesTheLink() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SharePanel panel = SharePanel.newInstance(info, 100);
        activity.getSupportFragmentManager().beginTransaction().add(panel, "share").commitNow();
        ShadowLooper.idleMainLooper();
        GridView grid = panel.getDialog().findViewById(R.id.layout_share);
        int last = grid.getAdapter().getCount() - 1;
        View cell = grid.getAdapter().getView(last, null, grid);
        assertEquals("复制链接", ((TextView) cell).getText().toString());

        grid.performItemClick(cell, last, last);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://live.example/room/88", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());
    }
}
