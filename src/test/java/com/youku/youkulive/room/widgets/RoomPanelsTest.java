/*
 * Shows panels of the anchor's room inside a fragment activity and checks what they display and
 * report: the contribution dialog with a weex page served by a local HTTP server, the sticker and
 * background panels driven by grid item clicks, and the tips popup. Panel listeners write into one
 * list, and the main looper is idled so shown fragments build their dialogs before their views are
 * looked up.
 */
package com.youku.youkulive.room.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.room.RoomServices;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.dialog.GoldTotalDialog;
import com.youku.youkulive.room.preview.model.ActorBgModel;
import com.youku.youkulive.room.preview.model.ActorStickerModel;
import com.youku.youkulive.room.widgets.popupwindow.LFTipsPopupWindow;

import com.youku.youkulive.serviceimpl.YKLImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Panels the anchor's room opens: contribution list, sticker panel, tips bubble. */
@RunWith(RobolectricTestRunner.class)
public class RoomPanelsTest {
    private FragmentActivity activity;
    /**
     * Listener events in call order; a new list for each test.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        RoomServices.install();
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The image loader is set after the activity exists and before any panel shows, so panels
        // that load images have one.
        AILPImageLoader.setImageLoader(new YKLImageLoader());
    }

    /** The contribution list renders its weex page into the dialog and closes on the close button. */
    @Test
    public void goldTotalShowsThePageAndCloses() throws Exception {
        // the page's bundle comes from a local server (the weex.server setting)
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request gets status 200 with length 0, which this server sends as a chunked
        // response, ended at once by close, so the body is empty.
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            x.close();
        });
        server.start();
        // The port is read back after start, since binding to port 0 took any free one.
        System.setProperty("weex.server", "http://127.0.0.1:" + server.getAddress().getPort());
        GoldTotalDialog dialog = new GoldTotalDialog(activity, "88");
        dialog.show();
        ViewGroup container = (ViewGroup) dialog.findViewById(R.id.container);
        // Waits at most 250 rounds of 20 ms, about 5 seconds, for the container's first child,
        // idling the main looper each round so posted results land.
        for (int i = 0; i < 250 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The property and the server are cleared before any assert, so a failing assert leaves
        // neither behind for later tests.
        System.clearProperty("weex.server");
        server.stop(0);
        assertEquals(1, container.getChildCount());
        // Once the page is in, the progress bar is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.progressbar).getVisibility());

        dialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.isShowing());
    }

    /** A sticker tap reports its URL once; the same sticker again is ignored. */
    @Test
    public void stickerPanelReportsANewSticker() {
        ActorStickerModel a = new ActorStickerModel();
        a.url = "https://img.example/s1.png";
        ActorStickerModel b = new ActorStickerModel();
        b.url = "https://img.example/s2.png";
        ActorStickPanel panel = ActorStickPanel.newInstance();
        // Sticker data is set before show; the listener below is set before the looper idles and
        // before any click.
        panel.setRemoteUrlData(Arrays.asList(a, b));
        panel.show(activity.getSupportFragmentManager(), "ActorStickPanel");
        panel.setOnStickItemClickListener(new ActorStickPanel.OnStickItemClickListener() {
            public void onStickClick(String url) {
                picked.add(url);
            }
        });
        ShadowLooper.idleMainLooper();
        GridView grid = panel.getDialog().findViewById(R.id.actor_stick_list);
        // A null view with position 1 picks the second sticker, s2; the repeated tap on it reports
        // nothing.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 1, 1);
        assertEquals("[https://img.example/s2.png]", picked.toString());
    }

    /** The tips bubble shows its text above the view it points at, and lets touches through. */
    @Test
    public void tipsBubbleShowsAboveItsView() {
        View anchor = activity.findViewById(android.R.id.content);
        LFTipsPopupWindow tips = new LFTipsPopupWindow(activity, "点这里换封面");
        tips.showUp(anchor);
        assertTrue(tips.isShowing());
        assertFalse(tips.isTouchable());
        // The bubble's view comes from getLFTipsView and is cast to TextView to read its text.
        assertEquals("点这里换封面", ((TextView) tips.getLFTipsView()).getText().toString());
    }

    /** The background panel, shown with these remote backgrounds; its listener notes each step in picked. */
    private ActorPublishBgPanel backgroundPanel(ActorBgModel... remote) {
        ActorPublishBgPanel panel = ActorPublishBgPanel.newInstance();
        // The varargs backgrounds go in as a new ArrayList; with none, the panel gets an empty
        // list.
        panel.setRemoteUrlData(new ArrayList<>(Arrays.asList(remote)));
        panel.setOnActorBgItemClickListener(new ActorPublishBgPanel.OnActorBgItemClickListener() {
            public void onCustomBgItemClick(String path) { picked.add("custom " + path); }
            public void onAddCustomBgBtnClick() { picked.add("add"); }
            public void onRemoteBgItemClick(String path) { picked.add("remote " + path); }
            public void onBgCancel() { picked.add("cancel"); }
        });
        // Shown and idled before returning, so callers can use getDialog right away.
        panel.show(activity.getSupportFragmentManager(), "ActorPublishBgPanel");
        ShadowLooper.idleMainLooper();
        return panel;
    }

    /** The background panel: the camera cell asks for a custom picture; a remote background toggles on and off. */
    @Test
    public void backgroundPanelPicksAndClears() {
        ActorBgModel bg = new ActorBgModel();
        bg.url = "https://img.example/bg1.jpg";
        bg.name = "星空";
        ActorPublishBgPanel panel = backgroundPanel(bg);
        GridView grid = panel.getDialog().findViewById(R.id.actor_bg_list);
        // The remote background is the last cell; cell 1 is the one that asks for a custom
        // picture.
        int last = grid.getAdapter().getCount() - 1;

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // The first tap on the remote cell selects it and reports its URL; the second tap on the
        // same cell reports cancel.
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        assertEquals("[add, remote https://img.example/bg1.jpg, cancel]", picked.toString());
    }

    /** A custom background just added is in use; tapping its cell turns it off. */
    @Test
    public void addedCustomBackgroundTogglesOff() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActorPublishBgPanel panel = backgroundPanel();
        // Adds the written 4 by 4 PNG as a custom background; its cell is position 2 in the grid.
        panel.addCustomizeBg(picture.getPath(), 7L);
        GridView grid = panel.getDialog().findViewById(R.id.actor_bg_list);

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // After the add and a single tap, the listener holds the custom path and then cancel.
        assertEquals("[custom " + picture.getPath() + ", cancel]", picked.toString());
    }
}
