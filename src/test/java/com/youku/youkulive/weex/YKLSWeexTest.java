/*
 * Calls the show-room weex modules by their registered names on a bare WXSDKInstance, the way a
 * page would. It checks that the user module reports a signed-out user, and that the alert module
 * shows a dialog, answers the confirm tap, and is dismissed when its page is destroyed. Each test
 * starts from setUp, which registers the modules before any page exists, because callModuleMethod
 * resolves the module by name at call time.
 */
package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;
import com.youku.weex.module.Answers;
import com.youku.youkulive.room.actor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The show-room weex modules as MainProcess registers them (YKLSWeex.registerAll), called by name from a page. */
@RunWith(RobolectricTestRunner.class)
public class YKLSWeexTest {

    /**
     * The host activity and the page share one Activity, so the page's dialogs attach to it and
     * ShadowDialog sees them.
     */
    private Activity activity;
    private WXSDKInstance page;

    @Before
    public void setUp() throws Exception {
        YKLSWeex.registerAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
    }

    @Test
    public void signedOutUserInfoSaysNotSignedIn() throws Exception {
        Answers info = new Answers();
        page.callModuleMethod("ykls-user", "getInfoCallback", info);
        assertEquals(false, info.get(0).get("isLogin"));
        assertNull(info.get(0).get("id"));
    }

    /**
     * Binds a fresh WidgetInstance, with the activity as its context, to the page before opening,
     * because the alert needs a context to build its dialog from. The dialog the call opened is
     * returned as the most recent one ShadowDialog saw.
     */
    private Dialog openAlert(Answers taps) throws Exception {
        WidgetInstance engine = new WidgetInstance();
        engine.setContext(activity);
        WeexHelper.bindWidgetEngineInstance(page, engine);
        page.callModuleMethod("dago-alert", "open",
                JSONObject.parseObject("{\"titleLabel\":\"下播\",\"subTitle\":\"确定<b>下播</b>吗\",\"cancelButtonTitle\":\"再播会\"}"), taps);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void alertShowsTheTextAndAnswersTheConfirmTap() throws Exception {
        Answers taps = new Answers();
        Dialog dialog = openAlert(taps);
        // The subtitle's <b> markup is dropped from the text: "确定<b>下播</b>吗" shows as "确定下播吗".
        assertEquals("确定下播吗", ((TextView) dialog.findViewById(R.id.yklive_alter_dialog_content)).getText().toString());
        dialog.findViewById(R.id.yklive_alter_dialog_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        // The confirm tap both dismisses the dialog and answers the taps callback with isConfirm
        // true.
        assertEquals(true, taps.get(0).get("isConfirm"));
    }

    @Test
    public void closingThePageDismissesEveryAlert() throws Exception {
        Dialog first = openAlert(new Answers());
        openAlert(new Answers());
        // Two alerts are open on the same page; destroying the page has to dismiss the earlier one
        // too, not just the latest.
        page.destroy();
        assertFalse(first.isShowing());
    }
}
