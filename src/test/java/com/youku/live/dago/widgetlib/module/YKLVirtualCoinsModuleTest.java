/*
 * Opens the ykl-virtual-coins module's dialog from a Weex page and checks that it shows the two
 * balances and closes on the exchange tap. It also checks that a second open replaces the dialog
 * and that close shuts it. The page helper registers the modules and builds the page but does not
 * bind it, so each test binds the page itself.
 */
package com.youku.live.dago.widgetlib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.youku.live.livesdk.R;
import com.youku.live.livesdk.dago.DagoSDK;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YKLVirtualCoinsModuleTest {

    /**
     * Returns an unbound page; the engine only gets the activity as its context.
     */
    private static WXSDKInstance page(WidgetInstance engine) {
        // As the app starts: DagoSDK -> IDagoManangerImp -> DagoWidgetLib registers the modules.
        DagoSDK.registerAll(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.setContext(activity);
        return new WXSDKInstance(activity);
    }

    @Test
    public void showsBothBalancesAndClosesAfterTheExchangeTap() throws Exception {
        WidgetInstance engine = new WidgetInstance();
        WXSDKInstance page = page(engine);

        // Not inside a widget engine: nothing opens.
        page.callModuleMethod("ykl-virtual-coins", "open", "{\"ucoins\":\"120\",\"starcoins\":\"7\"}");
        assertNull(ShadowDialog.getLatestDialog());

        // Once the page is bound to the engine, the same call opens the dialog.
        WeexHelper.bindWidgetEngineInstance(page, engine);
        page.callModuleMethod("ykl-virtual-coins", "open", "{\"ucoins\":\"120\",\"starcoins\":\"7\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each balance is shown after its own label, taken from the ucoins and starcoins strings.
        assertEquals("U币：120", ((TextView) dialog.findViewById(R.id.dago_virtual_coins_ucoins)).getText().toString());
        assertEquals("星币：7", ((TextView) dialog.findViewById(R.id.dago_virtual_coins_starcoins)).getText().toString());
        dialog.findViewById(R.id.dago_virtual_coins_exchange).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSecondOpenReplacesTheShownDialogAndCloseShutsTheNewOne() throws Exception {
        WidgetInstance engine = new WidgetInstance();
        WXSDKInstance page = page(engine);
        WeexHelper.bindWidgetEngineInstance(page, engine);

        page.callModuleMethod("ykl-virtual-coins", "open", "{\"ucoins\":\"120\",\"starcoins\":\"7\"}");
        Dialog first = ShadowDialog.getLatestDialog();
        page.callModuleMethod("ykl-virtual-coins", "open", "{\"ucoins\":\"80\",\"starcoins\":\"9\"}");
        Dialog second = ShadowDialog.getLatestDialog();
        // The second open hides the first dialog and shows its own.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // close with an empty argument string shuts the dialog that is showing now.
        page.callModuleMethod("ykl-virtual-coins", "close", "");
        assertFalse(second.isShowing());
    }
}
