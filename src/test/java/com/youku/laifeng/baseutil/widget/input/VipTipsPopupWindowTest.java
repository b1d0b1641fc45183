package com.youku.laifeng.baseutil.widget.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.support.data.RestAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class VipTipsPopupWindowTest {
    /**
     * Collects every AppInnerProtocolEvent received while the test is registered.
     */
    private final List<AppEvents.AppInnerProtocolEvent> opened = new ArrayList<>();

    public void onEvent(AppEvents.AppInnerProtocolEvent event) {
        opened.add(event);
    }

    @Test
    public void tappingTheTipOpensTheVipPageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button send = new Button(activity);
        // Makes the button part of the activity's window before it serves as the popup's anchor.
        activity.setContentView(send);
        TextView tip = new TextView(activity);
        tip.setText("开通会员，发言不受限");
        VipTipsPopupWindow popup = new VipTipsPopupWindow(activity, tip, send);
        popup.show();
        assertTrue(popup.isShowing());
        // onEvent without a thread suffix is delivered on the posting thread, so the event is
        // recorded before unregister runs.
        EventBus.getDefault().register(this);
        try {
            tip.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(popup.isShowing());
        // Exactly one event, so a tap that posted twice would fail here.
        assertEquals(1, opened.size());
        assertEquals("lf://webview", opened.get(0).innerProtocolStr);
        assertEquals(RestAPI.getInstance().LF_VIP_PAGE, opened.get(0).params.get("url"));
    }
}
