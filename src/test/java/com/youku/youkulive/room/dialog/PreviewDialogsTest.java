/*
 * Opens three pre-show dialogs with hand-built biz-info models, drives them by item and button
 * clicks, and records each listener callback in a shared list. The definition dialog filters and
 * orders gears by a category's gear list, the type dialog confirms a grid choice, and the
 * cover-deny dialog shows stripped HTML and reports its re-upload button.
 */
package com.youku.youkulive.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.room.actor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs of the pre-show page, opened with the data the page has from the biz-info call. */
@RunWith(RobolectricTestRunner.class)
public class PreviewDialogsTest {
    private Activity activity;
    /**
     * Callbacks append here in call order; JUnit builds a new test instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only the gear number and display name are set; the definition dialog picks rows by the
     * number.
     */
    private static GetBizInfo.Result.GearDes gear(int gear, String name) {
        GetBizInfo.Result.GearDes des = new GetBizInfo.Result.GearDes();
        des.gear = gear;
        des.gearName = name;
        return des;
    }

    private static GetBizInfo.Result.DataDataModeCategory category(int id, String name) {
        GetBizInfo.Result.DataDataModeCategory c = new GetBizInfo.Result.DataDataModeCategory();
        c.categoryId = id;
        c.categoryName = name;
        return c;
    }

    /** The category's gears pick and order the rows; a tap reports the gear and closes. */
    @Test
    public void definitionRowsFollowTheCategoryGears() {
        // Three gears are offered but the category allows only 3 then 1, so two rows appear, 超清
        // first and 标清 second, and gear 2 is left out.
        SelectDefinitionDialog dialog = new SelectDefinitionDialog(activity,
                Arrays.asList(gear(1, "标清"), gear(2, "高清"), gear(3, "超清")), Arrays.asList(3, 1));
        dialog.setOnSelectDefinitionClickListener(new SelectDefinitionDialog.OnSelectDefinitionListener() {
            public void onSelectDefinition(int value, String alias) {
                picked.add(value + " " + alias);
            }
        });
        dialog.show();
        // The window lays out its views, then they are drawn, as on the screen.
        ShadowLooper.idleMainLooper();
        View window = dialog.getWindow().getDecorView();
        // The bitmap is at least 1 by 1 because Bitmap.createBitmap rejects a zero width or
        // height, which the window may still report.
        window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
        ListView list = dialog.findViewById(R.id.lf_dialog_definition_list);
        assertEquals(2, list.getChildCount());
        assertEquals("超清", ((TextView) list.getChildAt(0).findViewById(R.id.lf_dialog_definition_item)).getText().toString());

        // Row position 1 is gear 1, so the listener gets 1 and 标清, and the same tap closes the
        // dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("[1 标清]", picked.toString());
        assertFalse(dialog.isShowing());
    }

    /** The current category is marked; picking another and confirming hands it back. */
    @Test
    public void typeChoiceIsConfirmed() {
        GetBizInfo.Result.DataDataModeCategory game = category(1, "游戏");
        GetBizInfo.Result.DataDataModeCategory music = category(2, "音乐");
        // The last argument marks 游戏 as the current category.
        SelectTypeDialog dialog = new SelectTypeDialog(activity, Arrays.asList(game, music), game);
        dialog.setOnDialogClickListener(new SelectTypeDialog.OnDialogClickListener() {
            public void onCallback(GetBizInfo.Result.DataDataModeCategory type) {
                picked.add(type.categoryName);
            }
        });
        dialog.show();
        GridView grid = dialog.findViewById(R.id.gv);
        // The adapter builds a fresh view for position 1, the 音乐 cell; the callback is only
        // checked after the OK button.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        dialog.findViewById(R.id.okBtn).performClick();
        // Runs any work the OK click posted to the main looper before the callback and the
        // dismissal are checked.
        ShadowLooper.idleMainLooper();

        assertEquals("[音乐]", picked.toString());
        assertFalse(dialog.isShowing());
    }

    /** A refused cover: the reason shows as text and "re-upload" goes back to the cover flow. */
    @Test
    public void coverDenialOffersReupload() {
        YKLCoverDenyDialog dialog = new YKLCoverDenyDialog(activity);
        // The content goes in as HTML; the shown text has the bold tags removed.
        dialog.setContent("封面<b>模糊</b>，请重新上传");
        dialog.setListener(new YKLCoverDenyDialog.OnDialogClickListener() {
            public void clickClose() { picked.add("close"); }
            public void clickReload() { picked.add("reload"); }
            public void clickConfirm() { picked.add("rules"); }
        });
        dialog.show();
        assertEquals("封面模糊，请重新上传", ((TextView) dialog.findViewById(R.id.yklive_live_info_tip_dialog_content)).getText().toString());

        // Only the reload callback fires, not close or confirm, and the dialog dismisses itself.
        dialog.findViewById(R.id.yklive_live_info_tip_dialog_reload_btn).performClick();
        assertEquals("[reload]", picked.toString());
        assertFalse(dialog.isShowing());
    }
}
