/*
 * Checks HotwordPanel selection. start prepares the app context holders and the image loader, and
 * show attaches a panel with two labels and forces layout so its GridView has item views. tap
 * clicks a grid item the way a user would. The first case covers picking, unpicking and the banner
 * shown to a viewer whose VIP level is 0. The second shows that a pick made in one panel appears
 * checked in a new panel's fresh labels.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.dago.widgetlib.R;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.youkulive.serviceimpl.YKLImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotwordPanelTest {

    /**
     * Depth-first search that returns the first GridView under v, or null.
     */
    private static GridView grid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = grid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the item at position, using the child view at the same index and the position as the
     * id; that child exists only after show has laid the grid out.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The context holders and the image loader are set before the activity and any panel are
        // built.
        AppContextUtils.init(app);
        UIUtil.setApplicationContext(app);
        AILPImageLoader.setImageLoader(new YKLImageLoader());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds fresh labels on each call, one per image URL, so isChecked starts false unless the
     * panel sets it.
     */
    private static List<HotwordLabel> labels() {
        List<HotwordLabel> words = new ArrayList<>();
        for (String w : new String[]{"file:///hot/a.png", "file:///hot/b.png"}) {
            HotwordLabel label = new HotwordLabel();
            label.content = w;
            words.add(label);
        }
        return words;
    }

    private static GridView show(Activity activity, HotwordPanel panel, List<HotwordLabel> words) {
        activity.setContentView(panel);
        panel.setPanelDatas(null, null, 3, "202020", null, words, null, "");
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the decor at its current size and idles the looper, so the grid
        // has built both item views before it is returned.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        ShadowLooper.idleMainLooper();
        return grid(panel);
    }

    @Test
    public void aMemberPicksOneHotwordAndUnpicksItWithASecondTapAViewerWhoIsNoneGetsTheBanner() {
        Activity activity = start();
        HotwordPanel panel = new HotwordPanel(activity);
        final List<String> banner = new ArrayList<>();
        panel.setOnVipBannerClick(() -> banner.add("vip"));
        List<HotwordLabel> words = labels();
        GridView grid = show(activity, panel, words);
        assertEquals(2, grid.getChildCount());

        tap(grid, 1);
        assertEquals("file:///hot/b.png", panel.getSelectedUrl());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.checkIv).getVisibility());
        tap(grid, 1);
        // A second tap on the picked word clears the selection to an empty string and hides its
        // check mark.
        assertEquals("", panel.getSelectedUrl());
        assertFalse(words.get(1).isChecked);
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.checkIv).getVisibility());

        // At VIP level 0 a tap picks nothing; it calls the banner listener once and shows the
        // banner view.
        panel.setVipLevel(0);
        tap(grid, 0);
        assertEquals("", panel.getSelectedUrl());
        assertEquals(1, banner.size());
        assertTrue(panel.findViewById(R.id.vipBannerView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNewPanelShowsTheSavedHotwordPickedAndATapOnItUnpicksIt() {
        Activity activity = start();
        HotwordPanel first = new HotwordPanel(activity);
        tap(show(activity, first, labels()), 1);
        assertEquals("file:///hot/b.png", first.getSelectedUrl());

        HotwordPanel second = new HotwordPanel(activity);
        List<HotwordLabel> words = labels();
        GridView grid = show(activity, second, words);
        // The new panel gets new label objects, yet the word picked in the first panel arrives
        // checked, so the pick outlives the panel that made it.
        assertTrue(words.get(1).isChecked);
        tap(grid, 1);
        assertEquals("", second.getSelectedUrl());
        assertFalse(words.get(1).isChecked);
    }
}
